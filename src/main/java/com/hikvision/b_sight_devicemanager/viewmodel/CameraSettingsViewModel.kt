/*
 * Holds the state of a camera settings screen for data binding: fixed option lists, observable
 * display texts and a stream of clicked view ids. Option lists are filled once in init. Each entry
 * carries a type key and a value string that match what updateSetting switches on, e.g.
 * "pirsentivity" with "6". updateSetting writes the chosen value into cameraConfig and logs an
 * analytics event for most keys. cameraConfig must be assigned before any updateSetting call, or
 * the change is silently dropped.
 */
package com.hikvision.b_sight_devicemanager.viewmodel

import android.view.View
import androidx.databinding.ObservableField
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.hikvision.b_sight_devicemanager.data.DeviceConfig
import com.jalvotec.commonsdk.data.CameraConfig
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.EventParams

class CameraSettingsViewModel : ViewModel() {
    /**
     * The object updateSetting changes in place; while it is null, every updateSetting call
     * returns at once without logging or changing anything.
     */
    var cameraConfig: CameraConfig? = null
    
    companion object
    val title = ObservableField<String>()
    val subtitle = ObservableField<String>()

    // Camera settings options
    val videoModeOptions =
        mutableListOf<DeviceConfig>()
    val imageSizeOptions = mutableListOf<DeviceConfig>()
    val dailyReportOptions = mutableListOf<DeviceConfig>()
    val multishotOptions = mutableListOf<DeviceConfig>()
    val videoSizeOptions = mutableListOf<DeviceConfig>()
    val pirSensitivityOptions =
        mutableListOf<DeviceConfig>()
    val nightModeOptions = mutableListOf<DeviceConfig>()
    val ledNumberOptions = mutableListOf<DeviceConfig>()
    val dateStyleOptions = mutableListOf<DeviceConfig>()

    // Camera settings values
    val timelapseText = ObservableField<String>()
    val displayValue = ObservableField<String>()
    val dailyReportText = ObservableField<String>()
    val delayText = ObservableField<String>()
    val timerText = ObservableField<String>()
    val videoSizeText = ObservableField<String>()
    val workingTimeText1 = ObservableField<String>()
    /**
     * Time-lapse interval in hh:mm:ss form, starting at five seconds.
     */
    val timerValue1 = ObservableField<String>("00:00:05")
    val timerFlag1 = ObservableBoolean()
    val pirText = ObservableField<String>()
    val timerValue2 = ObservableField<String>("00:00:05")
    val timerFlag2 = ObservableBoolean()
    val sdCycleText = ObservableField<String>()
    /**
     * Working window as hh:mm-hh:mm, starting at the whole day so an untouched timer covers every
     * minute.
     */
    val workingTime1 = ObservableField<String>("00:00-23:59")
    val workingTimeFlag1 = ObservableBoolean()
    val timelapseFlagText = ObservableField<String>()
    val workingTime2 = ObservableField<String>("00:00-23:59")
    val workingTimeFlag2 = ObservableBoolean()
    val delayValueText = ObservableField<String>()
    val gpsText = ObservableField<String>()
    val dateStyleText = ObservableField<String>()
    val timerFlagSwitch1 = ObservableBoolean()
    val timerFlagSwitch2 = ObservableBoolean()
    val gpsFlagSwitch = ObservableBoolean()
    /** Daily report (remote control) choice as shown, e.g. "Delay 1H". */
    val sdCycleText2 = ObservableField<String>()
    /** Pictures per day at most, as shown and edited. */
    val dailyReportText2 = ObservableField<String>()
    /** Time-lapse interval being edited (hh:mm:ss). */
    val timerValue1Text = ObservableField<String>("00:00:05")
    /** Working timer 1 as shown: "OFF" or its hh:mm-hh:mm range. */
    val timerFlagSwitch1Text = ObservableField<String>()

    /**
     * Emits the id of each clicked view, wrapped in Event, for the screen to observe and branch
     * on.
     */
    val clickEvent = MutableLiveData<Event<Int>>()

    /**
     * Runs once per ViewModel instance, so the lists keep their order and contents as long as the
     * instance lives. In each entry the second string is the type key passed to updateSetting and
     * the third is its value.
     */
    init {
        // Initialize camera settings options
        videoModeOptions.addAll(
            listOf(
                DeviceConfig("Photo", "video", "1", "config"),
                DeviceConfig("Video", "video", "2", "config"),
                DeviceConfig("Photo And Video", "video", "3", "config")
            )
        )

        imageSizeOptions.addAll(
            listOf(
                DeviceConfig("10MP", "image", "4", "config"),
                DeviceConfig("3MP", "image", "5", "config")
            )
        )

        // Values are "realTime" or four-digit codes shown with their labels, e.g. "Delay 0.5H" as
        // "0030". updateSetting stores these codes as strings, not numbers.
        dailyReportOptions.addAll(
            listOf(
                DeviceConfig("Real Time", "dailyreportFlag", "realTime", "model"),
                DeviceConfig("Delay 0.5H", "dailyreportFlag", "0030", "model"),
                DeviceConfig("Delay 1H", "dailyreportFlag", "0100", "model"),
                DeviceConfig("Delay 2H", "dailyreportFlag", "0200", "model"),
                DeviceConfig("Delay 3H", "dailyreportFlag", "0300", "model"),
                DeviceConfig("Delay 6H", "dailyreportFlag", "0600", "model"),
                DeviceConfig("Delay 12H", "dailyreportFlag", "1200", "model"),
                DeviceConfig("Delay 24H", "dailyreportFlag", "2400", "model")
            )
        )

        multishotOptions.addAll(
            listOf(
                DeviceConfig("1", "multishot", "1", "config"),
                DeviceConfig("2", "multishot", "2", "config"),
                DeviceConfig("3", "multishot", "3", "config")
            )
        )

        videoSizeOptions.addAll(
            listOf(
                DeviceConfig("FHD-1080P(10sec)", "videosize", "1", "config"),
                DeviceConfig("HD-720P(20sec)", "videosize", "2", "config"),
                DeviceConfig("WVGA(30sec)", "videosize", "3", "config")
            )
        )

        // Only 0, 3, 6 and 9 are offered; updateSetting converts the chosen one with toInt.
        pirSensitivityOptions.addAll(
            listOf(
                DeviceConfig("OFF", "pirsentivity", "0", "model"),
                DeviceConfig("Low", "pirsentivity", "3", "model"),
                DeviceConfig("Middle", "pirsentivity", "6", "model"),
                DeviceConfig("High", "pirsentivity", "9", "model")
            )
        )

        nightModeOptions.addAll(
            listOf(
                DeviceConfig("Max.Range", "neightMode", "0", "model"),
                DeviceConfig("Balance", "neightMode", "1", "model"),
                DeviceConfig("Min.Blur", "neightMode", "2", "model")
            )
        )

        ledNumberOptions.addAll(
            listOf(
                DeviceConfig("High", "ledNumber", "0", "model"),
                DeviceConfig("Low", "ledNumber", "1", "model")
            )
        )

        dateStyleOptions.addAll(
            listOf(
                DeviceConfig("MM-DD-YYYY", "dateStyle", "1", "other"),
                DeviceConfig("DD-MM-YYYY", "dateStyle", "2", "other")
            )
        )
    }

    fun onClick(view: View) {
        // postValue may be called from any thread and delivers on the main thread; if several
        // clicks are posted before delivery, observers see only the last one.
        clickEvent.postValue(Event(view.id))
    }

    /**
     * 更新相机设置
     */
    fun updateSetting(type: String, value: String) {
        // Exits before any analytics call, so nothing is logged when no config is loaded.
        val config = cameraConfig ?: return
        
        // Keys must match the option lists exactly, including their spelling, e.g. "neightMode".
        // Any unknown key reaches the empty else branch and is ignored.
        when (type) {
            "video" -> {
                Analytics.trackEventWithParams(
                    "Home_Camera_CameraMode",
                    EventParams.createStringParam("type", value)
                )
                // toInt throws NumberFormatException on non-numeric text. Option values such as
                // "3" for "Photo And Video" become 3.
                config.video = value.toInt()
            }
            "image" -> {
                Analytics.trackEventWithParams(
                    "Home_Camera_ImageSize",
                    EventParams.createStringParam("type", value)
                )
                config.image = value.toInt()
            }
            "dailyreportFlag" -> {
                // Real time means flag 0 and value "0000". Any other value, e.g. "0200" from
                // "Delay 2H", sets flag 1 and stores the code as given. The delay branch logs no
                // analytics event.
                if (value == "realTime") {
                    Analytics.trackEventWithParams(
                        "Home_Camera_RemoteControl",
                        EventParams.createStringParam("type", value)
                    )
                    config.apply {
                        dailyReportFlag = 0
                        dailyReportValue = "0000"
                    }
                } else {
                    config.apply {
                        dailyReportFlag = 1
                        dailyReportValue = value
                    }
                }
            }
            "multishot" -> {
                Analytics.trackEventWithParams(
                    "Home_Camera_MultiShot",
                    EventParams.createStringParam("type", value)
                )
                config.multishot = value.toInt()
            }
            "videosize" -> {
                Analytics.trackEventWithParams(
                    "Home_Camera_VideoSize",
                    EventParams.createStringParam("type", value)
                )
                config.videoSize = value.toInt()
            }
            "pirsentivity" -> {
                Analytics.trackEventWithParams(
                    "Home_Camera_PIRSensitivity",
                    EventParams.createStringParam("type", value)
                )
                config.pirsensitivity = value.toInt()
            }
            "neightMode" -> {
                // Stores the mode number, e.g. "1" (Balance) becomes 1, and logs no analytics
                // event.
                config.nightMode = value.toInt()
            }
            "ledNumber" -> {
                Analytics.trackEventWithParams(
                    "Home_Camera_FlashPower",
                    EventParams.createStringParam("type", value)
                )
                config.ledNumber = value.toInt()
            }
            "dateStyle" -> {
                Analytics.trackEventWithParams(
                    "Home_Camera_DateStyle",
                    EventParams.createStringParam("type", value)
                )
                config.dateStyle = value.toInt()
            }
            "maxnum" -> {
                Analytics.trackEventWithParams(
                    "Home_Camera_MaxNum/Day",
                    EventParams.createStringParam("type", value)
                )
                // Pictures per day at most, set from edited text, so non-numeric input throws
                // here.
                config.maxNum = value.toInt()
            }
            "timelapseFlag" -> {
                Analytics.trackEventWithParams(
                    "Home_Camera_TimeLapse",
                    EventParams.createStringParam("type", value)
                )
                // "off" only clears the flag and leaves timeLapseValue as it was. Any other value,
                // e.g. "00:00:05", turns the flag on and is stored as the interval.
                if (value == "off") {
                    config.timeLapseFlag = 0
                } else {
                    config.timeLapseFlag = 1
                    config.timeLapseValue = value
                }
            }
            "delayFlag" -> {
                Analytics.trackEventWithParams(
                    "Home_Camera_Delay",
                    EventParams.createStringParam("type", value)
                )
                // Same pattern as time-lapse: "off" clears delayFlag and keeps the old delayValue.
                if (value == "off") {
                    config.delayFlag = 0
                } else {
                    config.delayFlag = 1
                    config.delayValue = value
                }
            }
            "timerFlag" -> {
                Analytics.trackEventWithParams(
                    "Home_Camera_WorkingTimer1",
                    EventParams.createStringParam("type", value)
                )
                // "off" disables working timer 1 and keeps timerValue. Any other value, e.g.
                // "00:00-23:59", enables it and becomes the range.
                if (value == "off") {
                    config.timerFlag = 0
                } else {
                    config.timerFlag = 1
                    config.timerValue = value
                }
            }
            "timerFlag2" -> {
                Analytics.trackEventWithParams(
                    "Home_Camera_WorkingTimer2",
                    EventParams.createStringParam("type", value)
                )
                // Same rule as timer 1, applied to the second timer's flag and value.
                if (value == "off") {
                    config.timerFlag2 = 0
                } else {
                    config.timerFlag2 = 1
                    config.timerValue2 = value
                }
            }
            "dailyReportValue" -> {
                Analytics.trackEventWithParams(
                    "Home_Camera_RemoteControl",
                    EventParams.createStringParam("type", value)
                )
                // Replaces only the value and leaves dailyReportFlag unchanged, unlike the
                // dailyreportFlag branch, which sets both.
                config.dailyReportValue = value
            }
            "sdcycleFlag" -> {
                Analytics.trackEventWithParams(
                    "Home_Camera_SDCycle",
                    EventParams.createStringParam("type", value)
                )
                // Expects a numeric string; the result is stored as an int in sdCycle.
                config.sdCycle = value.toInt()
            }
            "gpsFlag" -> {
                Analytics.trackEventWithParams(
                    "Home_Camera_gps",
                    EventParams.createStringParam("type", value)
                )
                // The numeric string is stored as gpsFlag, so "1" gives 1.
                config.gpsFlag = value.toInt()
            }
            "antiTheft" -> {
                // Stored without an analytics event; non-numeric input throws as in the other
                // numeric branches.
                config.antiTheft = value.toInt()
            }
            else -> {
            }
        }
    }

}
