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
    var buildType: String = "release"
    val deviceEnabled:Boolean get() = false
    var contextRef: WeakReference<Context>? = null
    var cachedToken: String? = null
    val sadpDevices = mutableListOf<SADPDevice>()
    var logEnabled: Boolean = true

    /**
     * Throws NullPointerException if contextRef was never set or its Context has been
     * garbage-collected.
     */
    val context: Context get() = contextRef?.get()!!

    /**
     * app版本
     */
    var versionInfo: String? = null

    // Version text before the first "(", without the "V" prefix
    val versionNumber: String get() {
        // For example, "V1.2.3(45)" becomes "1.2.3". split never returns an empty list, so only a
        // null versionInfo yields "".
        val strings = versionInfo?.split("(") ?: emptyList()
        if (strings.isNotEmpty()) {
            // replace removes every "V" in the text, not just a leading one.
            return strings[0].replace("V", "")
        }
        return ""
    }

    var rawSerial: String? = null

    val serialNumber get() = getSerialNum(rawSerial)

    val sdkEventLiveData = MutableLiveData<Event<Boolean>>()

    /**
     * Both sides go through getSerialNum, the same way serialNumber is derived from rawSerial.
     */
    fun isSerialMatch(serialNum:String):Boolean = serialNumber == getSerialNum(serialNum)

    val loginResultLiveData = MutableLiveData<Event<Boolean>>()

    fun updateDeviceSerialMatches(status: SadpDeviceStatus) {
        // The result is stored, not recomputed, so this must be called again whenever
        // currentDevice or rawSerial changes.
        deviceSerialMatches = status == SadpDeviceStatus.LoggedOn && serialNumber == getSerialNum(currentDevice?.serialNo)
    }

    /**
     * 设备序列号是否匹配
     */
    var deviceSerialMatches: Boolean = false
    var currentDevice: DeviceInfoEntry? = null
    var loginType: Int = 0
    var hasCameraList = false
    val cameraInfoList = mutableListOf<CameraInfo>()
    var deviceModel = ""


    /**
     * 是否4g网络
     */
    var isMobileNetwork = false

    /**
     * 是否支持WiFi观看vod/livePreview
     */
    var canWiFiVodAndLive = false

    var recordingEnabled = true

    var previewEnabled = true

    var offline = false

    var currentOfflineFile: OfflineFileModel? = null

    var deviceName: String = ""

    var lastErrorCode = -1

    private val offlineFiles = mutableListOf<OfflineFileModel>()

    val offlineFileList: List<OfflineFileModel>
        get() {
            // Returns the same list object, so later changes to offlineFiles show through this
            // view.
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

    var autoRefresh: Boolean = false

    var online: Boolean = true

    var keepAlive: Boolean = false

    var retryCount: Int = 0

    var selectedIndex: Int = -1
}
