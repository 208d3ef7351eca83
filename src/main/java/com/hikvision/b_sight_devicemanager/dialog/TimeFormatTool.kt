/*
 * Static helpers that turn day strings, compact time digits, sizes and timestamps into display
 * text; each catches exceptions and falls back to -1, 00, 0, an empty string or true instead of
 * throwing.
 */
package com.hikvision.b_sight_devicemanager.dialog

import app.log.Logger
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.utils.getFormatTimeEndDay
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object TimeFormatTool {
    /**
     * 去掉日期字符串中的"-"后转为int，失败时返回-1
     */
    @JvmStatic
    fun parseDayNumber(day: String): Int {
        return try {
            // A day with its dashes removed is read as one integer; text that still holds
            // non-digits, or that overflows Int, gives -1.
            day.replace("-", "").toInt()
        } catch (e: Exception) {
            -1
        }
    }

    /**
     * 将数字格式化为两位字符串
     */
    @JvmStatic
    fun formatTwoDigits(digits: Int): String {
        return try {
            String.format("%02d", digits)
        } catch (e: Exception) {
            Logger.log("StringTool", "$e")
            "00"
        }
    }

    /**
     * 格式化0000-2359输入到00:00-23:59
     */
    @JvmStatic
    fun formatTimeRange(time: String): String {
        return try {
            var result = ""
            time.split("-").forEach {
                // Each part is padded to four digits and a colon is inserted before every pair:
                // 0800-1730 gives :08:00 and :17:30, and after the leading colon and dash are
                // dropped the result is 08:00-17:30.
                val temp = String.format("%04d", it.toInt())
                val formatTemp = temp.replace("(.{2})".toRegex(), ":$1")
                result = "$result-${formatTemp.substring(1)}"
            }
            result.substring(1)
        } catch (e: Exception) {
            Logger.log("StringTool", "$e")
            ""
        }
    }

    /**
     * 格式化000000输入到00:00:00
     */
    @JvmStatic
    fun formatHourMinuteSecond(time: String): String {
        return try {
            // 93005 pads to 093005 and becomes 09:30:05.
            val temp = String.format("%06d", time.toInt())
            temp.replace("(.{2})".toRegex(), ":$1").substring(1)
        } catch (e: Exception) {
            Logger.log("StringTool", "$e")
            ""
        }
    }

    @JvmStatic
    fun formatTimeForLocale(time: String): String {
        // When GlobalState.getLogEnabled is false, the input is returned unchanged without
        // reformatting.
        if (!GlobalState.getLogEnabled()) {
            return time
        }
        return try {
            val sdf = SimpleDateFormat("yyyy-M-d HH:mm:ss", Locale.getDefault())
            val afterDate = sdf.parse(time)
            val newSdf = SimpleDateFormat("MMM dd, yyyy HH:mm:ss", Locale.ENGLISH)
            newSdf.format(afterDate)
        } catch (e: Exception) {
            Logger.log("StringTool", "$e")
            ""
        }
    }

    @JvmStatic
    fun formatSizeMb(size: String): String {
        return "${size}MB"
    }

    @JvmStatic
    fun formatSizeInGb(storeSize: Int): String {
        return try {
            // Integer division by 1024 first drops any remainder; the float division and two-digit
            // format then give text such as 3 for 3145728 or 1.5 for 1572864.
            val gb = storeSize / 1024
            val format = NumberFormat.getInstance()
            format.maximumFractionDigits = 2
            format.format(gb / 1024f)
        } catch (e: Exception) {
            Logger.log("StringTool", "e:$e")
            "0"
        }
    }

    /**
     * 将UTC日期转换为本地日期
     */
    @JvmStatic
    fun utcToSystemTime(time: String): String {
        try {
            val sdfUtc = SimpleDateFormat("yyyy-M-d HH:mm:ss", Locale.getDefault())
            // The input is read as UTC and printed by a formatter in the default time zone, which
            // shifts it to local time; a failure returns an empty string.
            sdfUtc.timeZone = TimeZone.getTimeZone("UTC")
            val dateStr = sdfUtc.parse(time)
            val sdfLocal = SimpleDateFormat("MMM d, yyyy HH:mm:ss", Locale.ENGLISH)
            return sdfLocal.format(dateStr)
        } catch (e: Exception) {
            val message = "getSystemFormatTimeFromUTCTime: $e"
        }
        return ""
    }

    @JvmStatic
    fun isNotExpired(warrantyEndDay: String): Boolean {
        try {
            // Ordering by the dash-stripped numbers matches day order only when both strings come
            // from the same getFormatTimeEndDay format, which is why the current date is passed
            // through it too.
            val endDay = parseDayNumber(getFormatTimeEndDay(warrantyEndDay))
            val nowDay = parseDayNumber(getFormatTimeEndDay(Date()))
            // 任一日期无法解析，或截止日早于今天，都返回true
            if (endDay <= 0 || nowDay <= 0) {
                return true
            }
            return endDay < nowDay
        } catch (e: Exception) {
            Logger.log("StringTool", "$e")
        }
        return true
    }
}
