/*
 * Holds the state of a device-settings page and turns each request into a repository call through
 * a trigger LiveData. A request method sets a private MutableLiveData, and a switchMap on it swaps
 * in the LiveData that DeviceApi or LoginRepository returns. A result therefore arrives only while
 * its switchMap output is observed. Data-binding observables carry the connection and display
 * flags. The date-time overlay sits in dateTimeOverlay: the toggle methods edit it in place and
 * then send it through putDateTimeOverlayRequest.
 */
package hik.business.sight.tvisiononline.devicesetting

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import app.log.Logger
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.DataResource
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.Resource
import hik.common.sight.businesscommon.devicesetting.DeviceApi
import hik.common.sight.businesscommon.device.DateTimeOverlay
import hik.common.sight.businesscommon.device.DeviceTime
import hik.common.sight.businesscommon.entry.LoginInfoModel
import hik.common.sight.businesscommon.login.LoginRepository
import hik.common.sight.businesscommon.login.deviceability.ThermalDeviceType
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.HashMap

/**
 * All device calls go through settingRepository, except login and logout, which use
 * loginRepository.
 */
class DeviceSettingViewModel(
    private val settingRepository: DeviceApi, private val loginRepository: LoginRepository) :
    ViewModel() {
    companion object {
        private const val TAG = "DeviceSettingViewModel"
        /**
         * A single instance in the companion is shared by every view model. The pattern has no
         * zone field, so it uses the JVM default time zone.
         */
        private val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
    }

    //登录信息
    var loginInfo: LoginInfoModel? = null
    val isConnected = ObservableBoolean(false)
    val isStreaming = ObservableBoolean(false)
    val deviceType = ObservableField<ThermalDeviceType>()
    val channelNames = ObservableField<String>()
    private val deviceNames = ObservableField<String>()
    val statusText = ObservableField<String>()
    private val liveLogoutAction = MutableLiveData<Unit>()
    private val _connectionResult = MutableLiveData<Event<Boolean>>()
    private val connectionTrigger = MutableLiveData<Unit>()
    /**
     * userHandler and mChannel start at -1. The laser calls use userHandler only when GlobalState
     * has no current device.
     */
    var userHandler = -1
    var mChannel = -1
    var mSerialNumber = ""
    var ipAddress = ""
    private var autoLogin = true
    /**
     * If loginInfo is null when the trigger fires, the lambda returns null. The previous login
     * source is then dropped and nothing new is emitted.
     */
    private val loginResult: LiveData<Event<DataResource<LoginInfoModel>>> =
        connectionTrigger.switchMap {
            loginInfo?.let {
                loginRepository.loginDevice(it)
            }
        }
    /**
     * userHandler is read when the trigger fires, not when this property is built.
     */
    private val logoutResult: LiveData<Event<DataResource<Boolean>>> = liveLogoutAction.switchMap {
        Logger.d(TAG, "DeviceSettingViewModel userHandler:$userHandler")
        loginRepository.deviceLogout(userHandler)
    }
    private val setLaserTrigger = MutableLiveData<Boolean>()
    /**
     * The handle of the app's current login (the app may have logged in again since the page
     * copied userHandler) and mChannel are read when the trigger fires. They start at -1.
     */
    val setLaserResult = setLaserTrigger.switchMap {
        settingRepository.setFocusMode(GlobalState.getCurrentDevice()?.handle ?: userHandler, mChannel, it)
    }
    private val getLaserTrigger = MutableLiveData<Unit>()
    /**
     * This uses the same handle fallback as setLaserResult. Both values are read when
     * requestLaserState fires the trigger.
     */
    val getLaserResult = getLaserTrigger.switchMap {
        settingRepository.isSupported(GlobalState.getCurrentDevice()?.handle ?: userHandler, mChannel)
    }

    var laserMode = "once"
    //人体测距状态
    val isManualRangingMode = ObservableBoolean(false)
    //时间戳状态
    private val isDisplayDate = ObservableBoolean(false)
    //24小时格式状态
    private val is24Hour = ObservableBoolean(false)
    val isTimeRanging = MutableLiveData<Boolean>(false)

    //仅在已连接时请求
    fun requestLaserState() {
        // isConnected starts false, so nothing is requested until a caller sets it to true.
        if (isConnected.get()) {
            getLaserTrigger.value = Unit
        }
    }

    val previewViewData = MutableLiveData<View>()
    /**
     * setValue must run on the main thread.
     */
    fun setPreviewView(view: View) = previewViewData.setValue(view)

    //人体测距使能请求
    private val manualRangingTrigger = MutableLiveData<Unit>()
    val manualRangingResult = manualRangingTrigger.switchMap {
        settingRepository.getFeatureSupported()
    }

    private val _setManualRangingMode = MutableLiveData<Boolean>()
    val setManualRangingResult = _setManualRangingMode.switchMap {
        settingRepository.setDeviceEnabled(it)
    }

    //人体测距设置
    fun setManualRangingMode(enabled: Boolean) = _setManualRangingMode.setValue(enabled)

    /**
     * This returns the last value passed to setManualRangingMode, not a value the device
     * confirmed. It returns false before the first call.
     */
    fun getManualRangingMode(): Boolean = _setManualRangingMode.value ?: false

    //测距模式
    private val putRangingModeString = MutableLiveData<String>()
    private val putRangingModTrigger = MutableLiveData<Unit>()
    val getRangingModeResult = putRangingModTrigger.switchMap {
        settingRepository.getImageChannel()
    }
    private val setRangingModeRequest = MutableLiveData<String>()
    /**
     * The mode string is passed unchanged to setDeviceName.
     */
    val putRangingModeResult = setRangingModeRequest.switchMap { mode ->
        settingRepository.setDeviceName(mode)
    }

    //测距时间能力获取
    private val getRangingTimeTrigger = MutableLiveData<Unit>()
    val getRangingTimeResult = getRangingTimeTrigger.switchMap {
        settingRepository.getLaserCap()
    }

    //时间戳状态
    val displayDate = MutableLiveData<Boolean>()
    private val getTimeAbilityTrigger = MutableLiveData<Unit>()
    //数字叠加能力获取
    val getTimeAbilityResult = getTimeAbilityTrigger.switchMap {
        settingRepository.isLaserEnabled()
    }

    val dateTimeOverlay = MutableLiveData<DateTimeOverlay>()
    /**
     * map returns a MediatorLiveData, so the cast to MutableLiveData succeeds. For example,
     * "24hour" maps to true, while "12hour" or any other string maps to false. The value updates
     * only while this LiveData is observed.
     */
    val is24HourStyle: MutableLiveData<Boolean> = dateTimeOverlay.map { it.timeStyle == "24hour" } as MutableLiveData<Boolean>
    private val refreshDateTimeTrigger = MutableLiveData<Unit>()
    //数字叠加获取
    val dateTimeOverlayResult = refreshDateTimeTrigger.switchMap {
        settingRepository.getDateTimeOverlay()
    }
    private val putDateTimeOverlayRequest = MutableLiveData<DateTimeOverlay>()
    //数字叠加设置
    val putDateTimeOverlayResult = putDateTimeOverlayRequest.switchMap {
        settingRepository.setDateTimeOverlay(it)
    }

    private val deviceTime = MutableLiveData<DeviceTime>()
    private val getDeviceTimeTrigger = MutableLiveData<Unit>()
    //设备时间获取
    private val deviceTimeResult = getDeviceTimeTrigger.switchMap {
        settingRepository.getDeviceTime()
    }
    private val putDeviceTimeRequest = MutableLiveData<DeviceTime>()
    //设备时间设置
    private val putDeviceTimeResult = putDeviceTimeRequest.switchMap {
        settingRepository.setDeviceTime(it)
    }

    fun setRangingMode(value: String) = setRangingModeRequest.setValue(value)
    /**
     * This calls the repository directly, with no trigger, and returns whatever setChannelNo
     * returns.
     */
    fun setDeviceChannel(deviceChannel: Int) = settingRepository.setChannelNo(deviceChannel)
    fun requestManualRanging() = manualRangingTrigger.setValue(Unit)
    fun requestRangingMode() = putRangingModTrigger.setValue(Unit)
    /**
     * Both triggers fire in a single call, so the time-ability request and the device-time request
     * start together.
     */
    fun requestTimeAbility() {
        getTimeAbilityTrigger.value = Unit
        getDeviceTimeTrigger.value = Unit
    }
    fun requestDateTimeOverlay() = refreshDateTimeTrigger.setValue(Unit)
    /**
     * postValue works from any thread, but the new value lands later on the main thread. A read
     * right after this call can still see the old value.
     */
    fun setTimeRangingMode(timeRanging: Boolean) = isTimeRanging.postValue(timeRanging)
    fun requestRangingTime() = getRangingTimeTrigger.setValue(Unit)
    /**
     * Each event carries one parameter, "result", set to checkedEvent.
     */
    private fun reportEvent(checkedEvent: String, event: String) {
        val map = HashMap<String, String>()
        map["result"] = checkedEvent
        Analytics.trackEventWithParams(event, map)
    }

    //时间戳开关
    fun toggleTimestamp() {
        // The overlay object is edited in place, so dateTimeOverlay observers are not notified and
        // is24HourStyle is not recomputed. The same instance is then sent for saving. If no
        // overlay has been loaded, nothing happens.
        dateTimeOverlay.value?.let {
            it.enabled = !it.enabled
            if (it.enabled) {
                reportEvent("open", "Preview_Timestamp")
            } else {
                reportEvent("close", "Preview_Timestamp")
            }
            putDateTimeOverlayRequest.value = it
        }
    }

    //是否显示日期
    fun toggleDisplayDate() {
        dateTimeOverlay.value?.let {
            // This follows the same pattern as toggleTimestamp: flip the flag, report the new
            // state, then send the same instance.
            it.displayDate = !it.displayDate
            if (it.displayDate) {
                reportEvent("open", "Preview_DisplayDate")
            } else {
                reportEvent("close", "Preview_DisplayDate")
            }
            putDateTimeOverlayRequest.value = it
        }
    }

    //24小时格式设置
    fun toggleTimeStyle() {
        dateTimeOverlay.value?.let {
            // The reported result reflects the style before the change. If the overlay is
            // currently 24-hour, "open" is sent and the style becomes "12hour".
            if (is24HourStyle.value == true) {
                reportEvent("open", "Preview_24Hour")
                it.timeStyle = "12hour"
            } else {
                reportEvent("close", "Preview_24Hour")
                it.timeStyle = "24hour"
            }
            putDateTimeOverlayRequest.value = it
        }
    }

    fun revertDateTimeOverlay() {
        // This restores the object most recently sent for saving, or null if none was sent.
        // Because the toggles send the very instance they edit, this usually re-emits that same
        // instance, which notifies observers.
        dateTimeOverlay.value = putDateTimeOverlayRequest.value
    }

    /** The sound switch of the page's settings sheet. */
    val laserEnabled = MutableLiveData<Boolean>()

    fun setLaserEnabled(enabled: Boolean) {
        laserEnabled.value = enabled
    }

    var address = ""

    fun requestSetLaser() {
        // The current isStreaming flag becomes the Boolean argument that setLaserResult passes to
        // setFocusMode.
        setLaserTrigger.value = isStreaming.get()
    }

    override fun onCleared() {
        super.onCleared()
        // onCleared runs on the main thread, so setValue is allowed here. It leaves displayDate
        // false for any remaining observers.
        displayDate.value = false
    }

}
