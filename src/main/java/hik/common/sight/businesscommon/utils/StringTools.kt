/*
 * Stateless helpers that map device charset codes to charsets, shorten serial numbers, reformat
 * FPGA and firmware version strings, substitute defaults for blanks and format string resources.
 * parseFpgaVersion relies on isString2Int to keep only the numeric version segments, and the
 * Fragment overload of getFormatString delegates to the Context one.
 */
package hik.common.sight.businesscommon.utils

import android.content.Context

import androidx.fragment.app.Fragment

import java.nio.charset.Charset

import app.log.Logger

private const val TAG = "StringTools"

/**
 * 获取字符串编码格式
 */
fun charCodeTypeToCharset(charCodeType: Int? = -1): Charset {
    // Codes 0 and 6 both give UTF-8; null, the default -1 and any unlisted code such as 16 fall
    // through to GBK.
    return when (charCodeType) {
        0 -> Charset.forName("UTF-8")
        1 -> Charset.forName("GB2312")
        2 -> Charset.forName("GBK")
        3 -> Charset.forName("BIG5")
        4 -> Charset.forName("Shift_JIS")
        5 -> Charset.forName("EUC_KR")
        6 -> Charset.forName("UTF-8")
        7 -> Charset.forName("ISO8859-1")
        8 -> Charset.forName("ISO8859-2")
        9 -> Charset.forName("ISO8859-3")
        10 -> Charset.forName("ISO8859-4")
        11 -> Charset.forName("ISO8859-5")
        12 -> Charset.forName("ISO8859-6")
        13 -> Charset.forName("ISO8859-7")
        14 -> Charset.forName("ISO8859-8")
        15 -> Charset.forName("ISO8859-9")
        19 -> Charset.forName("ISO8859-13")
        21 -> Charset.forName("ISO8859-15")
        else -> Charset.forName("GBK")
    }
}

/**
 * Keeps the last nine characters once there are at least nine, e.g. "ABC123456789" gives
 * "123456789"; shorter strings come back unchanged and null gives an empty string.
 */
fun getSerialNum(source: String?): String {
    var result = source
    if (result != null) {
        if (result.length >= 9) {
            result = result.substring(result.length - 9)
        }
        return result
    }
    return ""
}

/**
 * Values that overflow Int, such as "3000000000", also return false because toInt rejects them.
 */
fun isString2Int(string: String): Boolean {
    return try {
        string.toInt()
        true
    } catch (e: NumberFormatException) {
        false
    }
}

fun String.parseFpgaVersion(): String {
    return try {
        // Example: "V1.02.03BUILD201203" splits into "V1.02.03" and "1203", and the numeric
        // segments lose their leading zeros, giving "V1.2.3_1203"; the BUILD00 replacement keeps
        // an extra 0 on the version part before the split.
        val versionInfo = replace("BUILD20", "_").replace("BUILD00", "0_").split("_")
        if (versionInfo.size >= 2) {
            var formatVersion = ""
            versionInfo[0].replace("V", "").split(".").forEach {
                if (isString2Int(it)) {
                    formatVersion += it.toInt().toString() + "."
                }

            }
            // Drops the trailing dot; if no segment was numeric the string is empty, substring
            // throws and the catch returns the input unchanged.
            formatVersion = formatVersion.substring(0, formatVersion.length - 1)
            "V${formatVersion}_${versionInfo[1]}"
        } else {
            this
        }
    } catch (e: Exception) {
        Logger.e(TAG, "e$e")
        this
    }
}

fun String.parseFirmwareVersion(): String {
    return replace(" build ", "_").replace("build", "_")
}

/**
 * Same last-nine-character rule and null handling as getSerialNum.
 */
fun subSerialNum(source: String?): String {
    var result = source
    if (result != null) {
        if (result.length >= 9) {
            result = result.substring(result.length - 9)
        }
        return result
    }
    return ""
}

/**
 * Null, empty and whitespace-only input all give the default.
 */
fun setNullDefault(version: String?, default: String = "-"): String {
    return if (version?.isNotBlank() == true) {
        version
    } else {
        default
    }
}

/**
 * With no arguments, string[0] throws and the raw resource string is returned. With more than two,
 * only the first two are passed to format. A single array argument holds the format arguments.
 */
fun <T> getFormatString(context: Context, id: Int, vararg string: T): String {
    return try {
        when (string.size) {
            1 -> String.format(context.resources.getString(id), *((string[0] as? Array<*>) ?: arrayOf<Any?>(string[0])))
            2 -> String.format(context.resources.getString(id), string[0], string[1])
            else -> String.format(context.resources.getString(id), string[0], string[1])
        }
    } catch (e: Exception) {
        context.resources.getString(id)
    }
}

/**
 * requireContext throws when the fragment is not attached; an array passed as string is spread
 * into the format arguments.
 */
fun <T> Fragment.getFormatString(id: Int, string: T): String {
    return getFormatString(requireContext(), id, string)
}
