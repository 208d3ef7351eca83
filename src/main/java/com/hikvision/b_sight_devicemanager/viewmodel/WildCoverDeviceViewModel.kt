/*
 * Holds the display state of one camera's detail page as observable fields, and turns raw camera
 * status and plan values into display text: SD-card sizes and percentages, signal level, picture
 * counts, temperature, timestamps and delay labels. The camera's serial, stored with setSerial, is
 * what isOffline looks up in the shared camera list in GlobalState. Closing the page and delayed
 * navigation reach the screen through LiveData carrying Event objects. Navigation is posted from
 * viewModelScope 300 ms after delayNavigationUp is called.
 */
package com.hikvision.b_sight_devicemanager.viewmodel

import android.location.Location
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.hikvision.b_sight_devicemanager.data.ListPlanInfo
import com.jalvotec.commonsdk.data.CameraStatus
import com.jalvotec.commonsdk.data.PlanInfo
import app.log.Logger
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.utils.LanguageUtils
import hik.common.sight.businesscommon.wildcover.repository.WildCoverCameraRepository
import java.text.NumberFormat
import java.text.SimpleDateFormat
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The constructor argument has a default, so Kotlin also emits a no-argument constructor; a caller
 * can still pass its own repository.
 */
class WildCoverDeviceViewModel(private val wildCoverDeviceRepository: WildCoverCameraRepository = WildCoverCameraRepository()) : ViewModel() {
    val isConnected = ObservableField(false)
    /** Whether the plan card is opened out. */
    val isEnabled = ObservableField(false)
    var isLoading: Boolean = false
    var location: Location? = null
    /**
     * Read only by toLatLng. Both start at 0.0, so a position that is never set maps to 0,0.
     */
    var latitude: Double = 0.0
    var longitude: Double = 0.0

    val deviceName = ObservableField("")
    val isPlanExpired = ObservableField(false)

    val deviceStats = ListPlanInfo()
    val isSelected = ObservableField(false)

    var navigationDelayed: Boolean = false

    /** Set while the warranty page the user opened from here is shown. */
    var isQualityGuarantee = false
    var iccId: String = ""
    /** The firmware version the user last acted on (clicked to check or upgrade). */
    private var clickedUpdateVersion: String = ""
    val showUpgrade = ObservableField(false)
    val updateAvailable = ObservableField(false)
    val network = ObservableField("")
    val imei = ObservableField("")
    val planName = ObservableField("")
    val warrantyText = ObservableField("")
    val registerStatus = ObservableField(false)
    val imeiNumber = ObservableField("")
    val statusText = ObservableField("")
    val remoteControlText = ObservableField("")
    val loginTime = ObservableField("")
    val loginTimeVisible = ObservableField(false)

    /**
     * Written only by closeAfterDelete through postValue, so the event can be raised from any
     * thread.
     */
    private val mutableCloseEvent = MutableLiveData<Event<Unit>>()
    /** Posted once the camera is deleted here, so the page closes. */
    val closeEvent: LiveData<Event<Unit>> = mutableCloseEvent

    /**
     * Written only by delayNavigationUp, after its 300 ms wait.
     */
    private val mutableNavigationEvent = MutableLiveData<Event<Unit>>()
    val navigationEvent: LiveData<Event<Unit>> = mutableNavigationEvent

    var startTime: String = ""
    var endTime: String = ""
    var isRecording: Boolean = false
    var sensorTemp: String = ""
    val tempText = ObservableField("0")
    val usedPercentText = ObservableField("0")
    val storageTotalText = ObservableField("0")
    /**
     * This default is the same text formatTemperature returns when it cannot parse a reading.
     */
    val temperatureText = ObservableField("0℃/0℉")
    val sdFreeText = ObservableField("0")
    val sdTotalText = ObservableField("0")
    val planType = ObservableField("Supreme/monthly")
    val validUntilText = ObservableField("有效期   ")
    val planText = ObservableField("")
    val sdStatusText = ObservableField("")
    val sdCapacityText = ObservableField("")
    val sdUsedText = ObservableField("")
    val sdLevelText = ObservableField("")
    val expireText = ObservableField("")
    val planValid = ObservableField(false)
    val deviceModelText = ObservableField("")
    val tempDisplay = ObservableField("")
    val storageLevelText = ObservableField("")
    val isShowing = ObservableField(true)
    val ipText = ObservableField("")
    val isPlanInfoVisible = ObservableField(false)
    val planNameText = ObservableField("")
    /** True shows the plan type line of the plan card, false its plan name line. */
    val visibilityFlag = ObservableField(false)
    /**
     * Holds the id given to setDeviceId; getDeviceId returns it as a string.
     */
    var selectedIndex: Int = 0

    /**
     * Sizes from the camera are made positive before any arithmetic, e.g. -512 becomes 512.
     */
    private fun absoluteSize(value: Int): Int = if (value < 0) -value else value

    /**
     * Returns b minus a, not a minus b, and never less than 0; a null argument gives 0. Callers
     * pass (free, total), so the result is used space: (300, 1000) gives 700 and (1200, 1000)
     * gives 0.
     */
    private fun subtractSizesInMb(a: Int?, b: Int?): Int {
        if (a == null || b == null) return 0
        val result = b - a
        return if (result < 0) 0 else result
    }

    // Percentage of sdFree over sdTotal, made positive and capped at 100
    private fun formatFreePercent(sdFree: Int?, sdTotal: Int?): String {
        try {
            // A zero on either side short-circuits to "0" before any division.
            if ((sdTotal != null && sdTotal == 0) || (sdFree != null && sdFree == 0)) {
                return "0"
            }
            val nf = NumberFormat.getInstance()
            nf.maximumFractionDigits = 2
            // A null size is not checked above, so the !! throws here and the catch returns "0".
            // Example: 300 of 1000 gives 30.0, which prints as "30". Only the whole part is
            // formatted, so the two-digit limit has no effect.
            val ratio = sdFree!!.toDouble() / sdTotal!!.toDouble() * 100
            val absRatio = if (ratio < 0) -ratio else ratio
            val capped = if (absRatio > 100.0) 100.0 else absRatio
            return nf.format(capped.toInt())
        } catch (e: Exception) {
            Logger.error("WildCoverDeviceViewMode", "e:$e")
            return "0"
        }
    }

    fun formatSdFreeText(status: CameraStatus): String {
        val total = status.sdcap
        val totalAbs = absoluteSize(total ?: 0)
        val remaining = status.sdfree
        val remainingAbs = absoluteSize(remaining ?: 0)
        // Example: sdcap 1000 and sdfree 300 give "700MB/1000MB". A null size counts as 0.
        val usedAbs = subtractSizesInMb(remainingAbs, totalAbs)
        return "${usedAbs}MB/${totalAbs}MB"
    }

    fun formatSdUsedPercent(status: CameraStatus): String {
        val total = status.sdcap
        val totalAbs = absoluteSize(total ?: 0)
        val remaining = status.sdfree
        val remainingAbs = absoluteSize(remaining ?: 0)
        val used = subtractSizesInMb(remainingAbs, totalAbs)
        // Used over total: sdcap 1000 and sdfree 300 give "70".
        return formatFreePercent(used, totalAbs)
    }

    fun formatSdFreePercent(status: CameraStatus): String {
        val total = status.sdcap
        val totalAbs = absoluteSize(total ?: 0)
        val remaining = status.sdfree
        val remainingAbs = absoluteSize(remaining ?: 0)
        // Free over total: sdcap 1000 and sdfree 300 give "30".
        return formatFreePercent(remainingAbs, totalAbs)
    }

    fun checkPlanExpired(info: PlanInfo?): Boolean {
        // A missing plan counts as expired.
        if (info == null) return true
        val current = System.currentTimeMillis()
        // The check is strictly greater than, so a plan whose expiry equals the current
        // millisecond is still valid.
        return current > info.expireTimeStamp
    }

    fun toLatLng(): LatLng = LatLng(latitude, longitude)

    fun setSerial(serial: String) {
        // The serial is kept in endTime, which isOffline compares with each serial in
        // GlobalState's camera list.
        endTime = serial
    }

    /** The cloud id of the camera shown. */
    fun getDeviceId(): String = selectedIndex.toString()

    fun setDeviceId(devId: Int) {
        selectedIndex = devId
    }

    fun setDeviceModel(version: String) {
        // Stored in tempDisplay and read back by getTempDisplay.
        tempDisplay.set(version)
    }

    /** The firmware version shown: the latest one the cloud reported, else the camera's own. */
    fun getTempDisplay(): String = tempDisplay.get() ?: ""

    fun setLatestVersion(version: String) {
        // Kept only so getClickedUpdateVersion can return it later.
        clickedUpdateVersion = version
    }

    fun getClickedUpdateVersion(): String = clickedUpdateVersion

    /** Offline when the cloud list says the camera has not reported lately. */
    fun isOffline(): Boolean = GlobalState.getCameraInfoList().find { it.serial == endTime }?.online != 1

    /** Signal strength (csq 0..31) as a share out of 100, e.g. 22 gives "100". */
    fun formatSdFreeText(csq: Int): String = levelToPercent(csq)

    /** Signal level 0..100 from the status's csq. */
    fun getNetworkLevel(status: CameraStatus): String = levelToPercent(status.csq ?: 0)

    fun isPlanExpired(info: PlanInfo?): Boolean = checkPlanExpired(info)

    /** Pictures today and in all, e.g. "3/120". */
    fun formatStatus(status: CameraStatus): String = "${status.sendpics ?: 0}/${status.pictotal ?: 0}"

    fun formatRemoteControl(flag: Int, delay: String?): String = formatDelayLabel(flag, delay)

    /** The camera is gone from this phone: the page closes. */
    fun closeAfterDelete() {
        mutableCloseEvent.postValue(Event(Unit))
    }

    fun delayNavigationUp() {
        // The coroutine is tied to viewModelScope. If the ViewModel is cleared within the 300 ms,
        // no navigation event is posted.
        viewModelScope.launch {
            delay(300L)
            mutableNavigationEvent.postValue(Event(Unit))
        }
    }

    fun formatTemperature(sensorTemp: String?): String {
        try {
            if (sensorTemp != null) {
                // Integer arithmetic truncates: "25" gives 225/5+32 = 77, so "25℃/77℉", and "37"
                // gives 98, not 98.6. Text that is not a whole number, such as "25.5", makes toInt
                // throw and falls through to the default.
                val currentFarenheit = (((sensorTemp.toInt()) * 9) / 5) + 32
                return sensorTemp + "℃" + "/" + currentFarenheit + "℉"
            }
        } catch (e: Exception) {
            "getDetailTemp: $e"
        }
        return "0℃/0℉"
    }

    fun formatTimeStamp(timeStamp: Long?): String {
        if (timeStamp != null) {
            // A non-null Long is formatted as milliseconds since the epoch, in the locale from
            // LanguageUtils.
            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", LanguageUtils.getSysPreferredLocale())
            return formatter.format(timeStamp)
        }
        return ""
    }

    fun levelToPercent(level: Int): String {
        // The checks run in order, so each branch covers the range above the previous bound: 12
        // gives "60" and 21 or more gives "100". A negative level reaches the "20" branch.
        return when {
            level == 0 -> "0"
            level <= 5 -> "20"
            level <= 10 -> "40"
            level <= 15 -> "60"
            level <= 20 -> "80"
            else -> "100"
        }
    }

    fun formatDelayLabel(flag: Int, delay: String?): String {
        // A null delay gives an empty label.
        if (delay != null) {
            if (flag == 0 && delay == "0000") return "Real Time"
            // Delay codes map to fixed labels, e.g. "0030" gives "Delay 0.5H" and "1200" gives
            // "Delay 12H". "0000" gives "Real Time" whatever the flag, and any code not listed
            // gives "".
            return when (delay) {
                "0030" -> "Delay 0.5H"
                "0100" -> "Delay 1H"
                "0200" -> "Delay 2H"
                "0300" -> "Delay 3H"
                "0400" -> "Delay 4H"
                "0600" -> "Delay 6H"
                "1200" -> "Delay 12H"
                "2400" -> "Delay 24H"
                "0000" -> "Real Time"
                else -> ""
            }
        }
        return ""
    }

    companion object
}
