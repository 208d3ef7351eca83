/*
 * Carries one camera's reported status, such as battery, storage, picture counts, temperature and
 * identity, as a mutable Serializable bean whose fields are set after construction. The only
 * computed value is temperatureText, which joins the Celsius and Fahrenheit strings into one
 * display label and falls back to a zero label when parsing fails. toString gives a flat text dump
 * of most fields.
 */
package com.jalvotec.commonsdk.data

import android.text.TextUtils

import java.io.Serializable

class CameraStatus : Serializable {
    var did = 0
    var id = 0
    var battery: Int? = null
    var csq: Int? = null
    var loginTime: String? = null
    var day: String? = null
    var pictotal: Int? = null
    var readflag: Int? = null
    var sdcap: Int? = null
    var sdfree: Int? = null
    var sendpics: Int? = null
    var temperature: String? = null
    var fahrenheit: String? = null
    var imei: String? = null
    var mobile: String? = null
    var pointName: String? = null

    var remoteControlflag = 0
    var remoteControlvalue: String? = null

    //计算温度
    val temperatureText: String
        get() {
            // Starts at "0" so a missing temperature still yields a Celsius part; for example,
            // temperature null and fahrenheit "77" give "0℃/77℉".
            var cText = "0"
            var fText = ""
            try {
                if (!TextUtils.isEmpty(temperature)) {
                    cText = temperature.toString()
                }

                if (!TextUtils.isEmpty(fahrenheit)) {
                    fText = fahrenheit.toString()
                }
                if (!TextUtils.isEmpty(cText)) {
                    // toInt accepts only whole numbers, so a temperature of "25.5" throws and the
                    // catch leads to "0℃/0℉".
                    val cIntValue = cText.toInt()
                    // With no Fahrenheit string, the value is derived: 25 gives
                    // round(1.8*25+32)=77, so the label is "25℃/77℉". Otherwise the given
                    // Fahrenheit text is used as it stands.
                    return if (TextUtils.isEmpty(fText)) {
                        "$cIntValue℃/" + Math.round(1.8 * cIntValue + 32).toString() + "℉"
                    } else {
                        "$cIntValue℃/$fText" + "℉"
                    }
                } else {
                    return if (TextUtils.isEmpty(fText)) {
                        "0℃/0℉"
                    } else {
                        val cInt = (Math.round((fText.toDouble() - 32) / 1.8)
                            .toString() + "").toInt()
                        "$cInt℃/$fText" + "℉"
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Reached only after an exception, such as a non-numeric temperature or fahrenheit
            // string, because every path inside the try returns.
            return "0℃/0℉"
        }

    /**
     * Prefixes the dump with DeviceDailyReport and leaves out fahrenheit and the remote-control
     * fields.
     */
    override fun toString(): String {
        return "DeviceDailyReport{" +
                "did=" + did +
                ", id=" + id +
                ", battery=" + battery +
                ", csq=" + csq +
                ", loginTime='" + loginTime + '\'' +
                ", day='" + day + '\'' +
                ", pictotal=" + pictotal +
                ", readflag=" + readflag +
                ", sdcap=" + sdcap +
                ", sdfree=" + sdfree +
                ", sendpics=" + sendpics +
                ", temperature=" + temperature +
                ", imei='" + imei + '\'' +
                ", mobile='" + mobile + '\'' +
                ", pointName='" + pointName + '\'' +
                '}'
    }
}
