/*
 * Turns millisecond timestamp strings and ISO-style date strings into display strings with fixed
 * patterns. Timestamp strings go through getDateFromTimeStamp first, and each function builds its
 * own formatter, so no SimpleDateFormat instance is shared between threads.
 */
package hik.common.sight.businesscommon.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A string that is not a whole number, such as "abc", gives Date(0), so callers format the epoch
 * rather than return an empty string.
 */
fun getDateFromTimeStamp(timeStamp: String): Date {
    return try {
        Date(timeStamp.toLong())
    } catch (e: Exception) {
        Date(0)
    }

}

fun getFormatTimeEndSecond(dateTime: String): String {
    val output = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    return try {
        // The input must carry milliseconds and a zone offset after the 'T'; a parse failure or a
        // null result gives an empty string, and the output is rendered in the default zone.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", Locale.getDefault())
        sdf.parse(dateTime)?.let {
            output.format(it)
        } ?: kotlin.run {
            ""
        }
    } catch (e: Exception) {
        ""
    }
}

fun getEnglishFormatTimeEndDay(time: String): String {
    return try {
        val simpleDateFormat =
            SimpleDateFormat(
                "MMM dd, yyyy",
                Locale.ENGLISH
            )
        simpleDateFormat.format(getDateFromTimeStamp(time))
    } catch (e: Exception) {
        ""
    }
}

fun getEnglishFormatTimeEndSecond(time: String): String {
    return try {
        val simpleDateFormat =
            SimpleDateFormat(
                "MMM dd, yyyy HH:mm:ss",
                Locale.ENGLISH
            )
        simpleDateFormat.format(getDateFromTimeStamp(time))
    } catch (e: Exception) {
        ""
    }
}

fun getFormatTimeEndDay(date: Date): String {
    val simpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    return try {
        simpleDateFormat.format(date)
    } catch (e: Exception) {
        ""
    }
}

fun getFormatTimeEndMinNoYear(time: String): String {
    return try {
        val simpleDateFormat =
            SimpleDateFormat(
                "MM.dd HH:mm",
                Locale.getDefault()
            )
        simpleDateFormat.format(getDateFromTimeStamp(time))
    } catch (e: Exception) {
        ""
    }
}

/**
 * Overload for timestamp strings that delegates to the Date version.
 */
fun getFormatTimeEndDay(dateTime: String): String {
    return getFormatTimeEndDay(getDateFromTimeStamp(dateTime))
}
