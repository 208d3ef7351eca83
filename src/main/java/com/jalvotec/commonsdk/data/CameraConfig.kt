/*
 * Mutable camera settings object that Gson reads from and writes to JSON, with SerializedName
 * mapping JSON keys whose spelling differs from the property names. Because every property has a
 * default and the class has a no-argument constructor, keys missing from the JSON leave those
 * defaults in place.
 */
package com.jalvotec.commonsdk.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CameraConfig : Serializable {
  var did = 0
  var gpsFlag = 0

  @SerializedName("nightmode")
  var nightMode = 0
  var setFlag = 0
  var antiTheft = 0
  var sendVideo = 0
  @SerializedName("Timerflag")
  var timerFlag = 0

  @SerializedName("Timerflag2")
  var timerFlag2 = 0
  @SerializedName("delayflag")
  var delayFlag = 0

  @SerializedName("Timelapseflag")
  var timeLapseFlag = 0

  @SerializedName("Dailyreportflag")
  var dailyReportFlag = 0
  @SerializedName("Sdcycle")
  var sdCycle = 0
  var captureMode = 0
  @SerializedName("Timervalue")
  var timerValue: String = ""

  @SerializedName("Timervalue2")
  var timerValue2: String = ""
  @SerializedName("Delayvalue")
  var delayValue: String = ""

  @SerializedName("Timelapsevalue")
  var timeLapseValue: String = ""

  @SerializedName("Dailyreportvalue")
  var dailyReportValue: String = ""

  var stamp = 0
  /**
   * Defaults to 1, unlike the other integer settings, which start at 0.
   */
  var timezoneType = 1
  var timezone: String = ""
  var batteryType = 0
  var frequency = 0
  /**
   * Nullable, so a missing key leaves null here rather than empty text.
   */
  var sendBrustPic: String? = null
  var ledNumber = 0
  var synchTime: String? = null

  var video = 0

  @SerializedName("videosize")
  var videoSize = 0

  @SerializedName("Multishot")
  var multishot :Int = 0

  var videolength = 0

  var image = 0
  var pirsensitivity = 0
  var pirswitch = 0

  var smsctrl = 0
  var mobile: String? = null

   var sendPhoto = 0

   var dateStyle = 0
   var picSort = 0
   /**
    * Example: a stored 150 or -3 reads as 0, while 42 reads as 42. Gson reads the field directly,
    * so serialisation writes the raw value, not the clamped one.
    */
   @SerializedName("Maxnum")
   var maxNum = 0

        // 超出 0..99 范围的值按 0 处理
        get() {
            val ms = field
            if (ms < 0) {
                return 0;
            }
            return if (ms > 99) {
                0
            } else ms
        }
}
