/*
 * Keeps app-wide state in one singleton: build and version info, the selected device and its
 * serial, login and network flags, shared lists of devices, cameras and offline files, and
 * LiveData channels for SDK, login and membership events. Values are written through setters or
 * properties and can be read anywhere for the life of the process. Several names read one field,
 * and renamed JVM accessors let explicit getX/setX functions sit beside their properties without
 * clashing.
 */
package hik.common.sight.businesscommon

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.jalvotec.commonsdk.data.CameraInfo
import hik.common.sight.businesscommon.entry.DeviceInfoEntry
import hik.common.sight.businesscommon.entry.OfflineFileModel
import hik.common.sight.businesscommon.login.SADPDevice
import hik.common.sight.businesscommon.login.SadpDeviceStatus
import hik.common.sight.businesscommon.utils.getSerialNum
import java.lang.ref.WeakReference

object GlobalState {
    /**
     * debug/release
     */
    @get:JvmName("buildType") @set:JvmName("buildType")
    var buildType: String = "release"
    /**
     * The property accessors are renamed to buildType, so this getter and setter keep the JVM
     * names getBuildType and setBuildType with no signature clash.
     */
    fun getBuildType() = buildType
    fun setBuildType(value: String) { buildType = value }
    /**
     * The getter always returns false, so deviceEnabled, getDeviceEnabled() and isEnabled all read
     * false.
     */
    @get:JvmName("deviceEnabled")
    val deviceEnabled:Boolean get() = false
    fun getDeviceEnabled() = deviceEnabled
    /** Read by the online viewer as its "global enabled" switch: the same flag as deviceEnabled. */
    val isEnabled: Boolean get() = deviceEnabled
    /**
     * This is held weakly, and context below needs it set and its referent still alive.
     */
    var contextRef: WeakReference<Context>? = null
    /**
     * Also holds the USB module serial: setUsbSerialNumber writes here, and getCachedToken and
     * getUsbDeviceSerial return this same value.
     */
    @get:JvmName("cachedToken")
    var cachedToken: String? = null
    fun getCachedToken() = cachedToken
    /**
     * It is a val, so the list can only be changed in place, never replaced.
     */
    @get:JvmName("sadpDevices")
    val sadpDevices = mutableListOf<SADPDevice>()
    fun getSadpDevices() = sadpDevices

    /** The WildCover (cloud trail camera) version flag, read under several names. */
    @get:JvmName("logEnabled")
    var logEnabled: Boolean = true
    /**
     * getLogEnabled, isLogEnabled and cloudEnabled all return this one field, which
     * setWildCoverVersion writes.
     */
    fun getLogEnabled() = logEnabled
    val isLogEnabled: Boolean get() = logEnabled
    val cloudEnabled: Boolean get() = logEnabled
    fun setWildCoverVersion(value: Boolean) { logEnabled = value }

    /**
     * Throws a NullPointerException if contextRef was never set or its context was collected, and
     * application inherits this.
     */
    @get:JvmName("context")
    val context: Context get() = contextRef?.get()!!
    fun getContext() = context
    val application: android.app.Application get() = context.applicationContext as android.app.Application

    /**
     * app版本
     */
    var versionInfo: String? = null
    fun setAppVersionName(name: String) { versionInfo = name }

    // Version text before the first "(", without the "V" prefix
    @get:JvmName("versionNumber")
    val versionNumber: String get() {
        // For example, "V1.2.3(45)" splits into "V1.2.3" and "45)", and removing every "V" gives
        // "1.2.3". A null versionInfo gives an empty list, so the result is "".
        val strings = versionInfo?.split("(") ?: emptyList()
        if (strings.isNotEmpty()) {
            return strings[0].replace("V", "")
        }
        return ""
    }

    fun getVersionNumber() = versionNumber

    /**
     * The setter is renamed to free the setRawSerial name, and serialNumber is derived from this
     * value on each read.
     */
    @set:JvmName("rawSerial")
    var rawSerial: String? = null
    fun setRawSerial(value: String?) { rawSerial = value }
    /** The serial of the device picked in the device list. */
    fun getSelectedSerial() = rawSerial

    val serialNumber get() = getSerialNum(rawSerial)

    val sdkEventLiveData = MutableLiveData<Event<Boolean>>()

    /**
     * Both sides go through getSerialNum, so the given serial is compared in the same form as the
     * selected one.
     */
    fun isSerialMatch(serialNum:String):Boolean = serialNumber == getSerialNum(serialNum)

    val loginResultLiveData = MutableLiveData<Event<Boolean>>()

    fun updateDeviceSerialMatches(status: SadpDeviceStatus) {
        // Sets the flag true only when the status is LoggedOn and the current device's serial
        // matches the selected one. The result is a snapshot, so call this after currentDevice and
        // rawSerial are set, because later changes to them do not refresh it.
        deviceSerialMatches = status == SadpDeviceStatus.LoggedOn && serialNumber == getSerialNum(currentDevice?.serialNo)
    }

    /**
     * 设备序列号是否匹配
     */
    var deviceSerialMatches: Boolean = false
    /**
     * The same field is read through the property, getCurrentDevice and currentDeviceInfo.
     */
    @get:JvmName("currentDevice") @set:JvmName("currentDevice")
    var currentDevice: DeviceInfoEntry? = null
    fun getCurrentDevice() = currentDevice
    fun setCurrentDevice(device: DeviceInfoEntry?) { currentDevice = device }
    fun currentDeviceInfo() = currentDevice
    @get:JvmName("loginType")
    var loginType: Int = 0
    fun getLoginType() = loginType
    @set:JvmName("hasCameraList")
    var hasCameraList = false
    fun setHasCameraList(value: Boolean) { hasCameraList = value }
    @get:JvmName("cameraInfoList")
    val cameraInfoList = mutableListOf<CameraInfo>()
    fun getCameraInfoList() = cameraInfoList
    @set:JvmName("deviceModel")
    var deviceModel = ""
    fun setDeviceModel(value: String) { deviceModel = value }


    /**
     * 是否4g网络
     */
    var isMobileNetwork = false

    /**
     * 是否支持WiFi观看vod/livePreview
     */
    var canWiFiVodAndLive = false

    var recordingEnabled = true

    @get:JvmName("previewEnabled")
    var previewEnabled = true
    fun getPreviewEnabled() = previewEnabled

    var offline = false

    var currentOfflineFile: OfflineFileModel? = null

    var deviceName: String = ""

    var lastErrorCode = -1

    val offlineFiles = mutableListOf<OfflineFileModel>()

    /**
     * Returns offlineFiles itself under a read-only type, not a copy, so later changes to
     * offlineFiles show through.
     */
    val offlineFileList: List<OfflineFileModel>
        get() {
            return offlineFiles
        }

    var lastRequestTag: String? = null

    var accountName: String = ""

    var deviceId: String = ""

    var versionTimes: Int = 0

    var refreshPending: Boolean = false

    /**
     * 设备列表索引
     */
    var deviceIndex: Int = 0

    @set:JvmName("autoRefresh")
    var autoRefresh: Boolean = false
    fun setAutoRefresh(value: Boolean) { autoRefresh = value }

    var online: Boolean = true

    var keepAlive: Boolean = false

    @set:JvmName("retryCount")
    var retryCount: Int = 0
    fun setRetryCount(value: Int) { retryCount = value }

    var selectedIndex: Int = -1

    /**
     * The getter is renamed so it does not clash with getRefreshPending2, and isRefreshPending2
     * returns the same field.
     */
    @get:JvmName("refreshPending2")
    var refreshPending2: Boolean = false
    fun isRefreshPending2() = refreshPending2
    fun getRefreshPending2() = refreshPending2

    var passwordSubmitCount: Int = 0

    private var wifiConnected = false
    fun isWifiConnected() = wifiConnected
    fun setWifiConnected(value: Boolean) { wifiConnected = value }

    /**
     * Returns the online flag rather than running any live connectivity check.
     */
    fun isNetworkAvailable() = online

    /** Serial number of the connected USB module; null when none is attached. */
    // the attached USB module's serial is the cached token
    fun setUsbSerialNumber(serial: String?) { cachedToken = serial }
    fun getUsbDeviceSerial() = cachedToken

    private var needNotifyUpgrade = false
    fun isNeedNotifyUpgrade() = needNotifyUpgrade
    fun setNeedNotifyUpgrade(value: Boolean) { needNotifyUpgrade = value }

    private var loginFailCount = 0
    fun getLoginFailCount() = loginFailCount
    fun setLoginFailCount(value: Int) { loginFailCount = value }

    /**
     * Both isAgm and useRotateAnimation read this field, so setting it changes both.
     */
    private var agm = false
    fun isAgm() = agm
    fun setAgm(value: Boolean) { agm = value }
    /** The refresh headers and footers spin one icon in the AGM build and play frames otherwise. */
    fun useRotateAnimation() = agm

    /**
     * The property setter is private, so only setCNHans can change it from outside.
     */
    var isChinese = false
        private set
    fun setCNHans(value: Boolean) { isChinese = value }

    private var canFetchCameraList = true
    fun canFetchCameraList() = canFetchCameraList
    fun setCanFetchCameraList(value: Boolean) { canFetchCameraList = value }

    private var membershipChecked = false
    fun isMembershipChecked() = membershipChecked
    fun setMembershipChecked(value: Boolean) { membershipChecked = value }
    /**
     * Callers reach this only through getMembershipCheckEvent.
     */
    private val membershipCheckEvent = MutableLiveData<Event<Boolean>>()
    fun getMembershipCheckEvent() = membershipCheckEvent

    private var showStudy = true
    fun isShowStudy() = showStudy
    fun setShowStudy(value: Boolean) { showStudy = value }

    var isGryphon = false

    private var screenRotation = 0
    fun setScreenRotation(rotation: Int) { screenRotation = rotation }
    fun getScreenRotation() = screenRotation

    private var languageChanged = false
    fun isLanguageChanged() = languageChanged
    fun setLanguageChanged(value: Boolean) { languageChanged = value }

    private var fullScreen = false
    fun setFullScreen(value: Boolean) { fullScreen = value }
    fun isFullScreen() = fullScreen

    private var initialized = false
    fun setInitialized(value: Boolean) { initialized = value }
    fun isInitialized() = initialized

    /**
     * sadpStatus has no state of its own: both names read and write this field, which stays null
     * until set.
     */
    var sadpDeviceStatus: SadpDeviceStatus? = null
    var sadpStatus: SadpDeviceStatus?
        get() = sadpDeviceStatus
        set(value) { sadpDeviceStatus = value }
}
