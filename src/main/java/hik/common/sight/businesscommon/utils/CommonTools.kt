/*
 * Formats dates as "MON D, YYYY", reads image sizes as "W*H", reads screen metrics, checks email
 * syntax and converts between millisecond timestamps and the SDK's NET_DVR_TIME struct. The
 * NET_DVR_TIME conversions both use UTC, so they mirror each other, while the Long formatter uses
 * the default time zone. resetViewLayoutParamsByPicSize combines the screen metrics with a picture
 * size to fit a view to the picture's aspect ratio.
 */
package hik.common.sight.businesscommon.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.util.PatternsCompat
import com.dalsabex.hcnetlib.HCNetSDKByJNA
import java.util.Calendar
import java.util.TimeZone

/**
 * Index 0 is January; callers with 1-based months subtract 1, and a month outside 1–12 throws.
 */
val MONTH_NAME_LIST = arrayOf(
    "JAN",
    "FEB",
    "MAR",
    "APR",
    "MAY",
    "JUN",
    "JUL",
    "AUG",
    "SEPT",
    "OCT",
    "NOV",
    "DEC"
)

fun getFormattedEngStr(netSdkTime: HCNetSDKByJNA.NET_DVR_TIME): String {
    // dwMonth is 1-based here, so dwMonth 9 gives "SEPT".
    return MONTH_NAME_LIST[netSdkTime.dwMonth - 1] + " " + netSdkTime.dwDay + ", " + netSdkTime.dwYear
}


fun getFormattedEngStr(date: String): String {
    var dateStrSplit = date.split('-')
    if (dateStrSplit.size != 3) {
        return ""
    }
    // Expects year-month-day; the day passes through toInt, so "07" prints as 7, non-numeric parts
    // throw, and any input that does not split into three parts gives "".
    return MONTH_NAME_LIST[dateStrSplit[1].toInt() - 1] + " " + dateStrSplit[2].toInt() + ", " + dateStrSplit[0]
}

fun getFormattedEngStr(dateStrSplit: List<String>): String {
    // The list order is day, month, year, unlike the string overload.
    return MONTH_NAME_LIST[dateStrSplit[1].toInt() - 1] + " " + dateStrSplit[0].toInt() + ", " + dateStrSplit[2]
}

fun getFormattedEngStr(timeMillis: Long): String {
    val calendarInstance = Calendar.getInstance()
    calendarInstance.timeInMillis = timeMillis
    // Calendar.MONTH is already 0-based, so no subtraction is needed.
    return MONTH_NAME_LIST[calendarInstance[Calendar.MONTH]] + " " + calendarInstance[Calendar.DATE] + ", " + calendarInstance[Calendar.YEAR]
}


fun getPictureSizeInfoString(jpegBuffer: ByteArray): String {
    val options = BitmapFactory.Options()
    // Without inJustDecodeBounds the pixels are fully decoded; an undecodable buffer leaves
    // outWidth and outHeight at -1.
    BitmapFactory.decodeByteArray(jpegBuffer, 0, jpegBuffer.size, options)
    val bmpWidth = options.outWidth
    val bmpHeight = options.outHeight
    return "${bmpWidth}*${bmpHeight}"
}


fun getPictureSizeInfoString(jpegPath: String): String {
    val options = BitmapFactory.Options()
    options.inJustDecodeBounds = true
    BitmapFactory.decodeFile(jpegPath, options)
    val bmpWidth = options.outWidth
    val bmpHeight = options.outHeight
    return "${bmpWidth}*${bmpHeight}"
}

fun getScreenHeightPixels(context: Context): Int {
    val wm: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val outMetrics = DisplayMetrics()
    wm.defaultDisplay.getMetrics(outMetrics)
    return outMetrics.heightPixels
}


fun getScreenWidthPixels(context: Context): Int {
    val wm: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val outMetrics = DisplayMetrics()
    wm.defaultDisplay.getMetrics(outMetrics)
    return outMetrics.widthPixels
}

fun isEmail(url: String): Boolean {
    // The whole string must match the pattern, not just a part of it.
    return PatternsCompat.EMAIL_ADDRESS.toRegex().matches(url)
}


/**
 * 毫秒时间戳转网消息NET_DVR_TIME
 * @param timeMillis 毫秒时间戳
 */
fun millisTimeToNetSDKTime(timeMillis: Long): HCNetSDKByJNA.NET_DVR_TIME =
    HCNetSDKByJNA.NET_DVR_TIME().also {
        // Fields are filled in UTC. netSDKTimeToMillisTime reads them back in UTC.
        val cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        cal.timeInMillis = timeMillis
        it.dwYear = cal[Calendar.YEAR]
        // Calendar months are 0-based while NET_DVR_TIME months are 1-based, hence +1 here and -1
        // in netSDKTimeToMillisTime.
        it.dwMonth = cal[Calendar.MONTH] + 1
        it.dwDay = cal[Calendar.DAY_OF_MONTH]
        it.dwHour = cal[Calendar.HOUR_OF_DAY]
        it.dwMinute = cal[Calendar.MINUTE]
        it.dwSecond = cal[Calendar.SECOND]
    }

/**
 *网消息NET_DVR_TIME转毫秒时间戳
 */
fun netSDKTimeToMillisTime(netSdkTime: HCNetSDKByJNA.NET_DVR_TIME): Long {
    val cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
    // Kotlin's indexed set calls Calendar.set(year, month, day, hour, minute, second).
    cal[netSdkTime.dwYear, netSdkTime.dwMonth - 1, netSdkTime.dwDay, netSdkTime.dwHour, netSdkTime.dwMinute] =
        netSdkTime.dwSecond
    return cal.timeInMillis
}

/**
 * 网消息NET_DVR_TIME转时间字符串 年-月-日
 */
fun netSDKTimeToDateStr(netSdkTime: HCNetSDKByJNA.NET_DVR_TIME): String {
    // Fields are not zero-padded, so month 3 prints as "3"; getFormattedEngStr(String) parses both
    // forms through toInt.
    return "${netSdkTime.dwYear}-${netSdkTime.dwMonth}-${netSdkTime.dwDay}"
}

/**
 * 调整view的尺寸
 * @param context 上下文
 * @param layoutParams view的LayoutParams
 * @param picWidth 图片的宽
 * @param picHeight 图片的高
 */
fun resetViewLayoutParamsByPicSize(
    context: Context,
    layoutParams: ViewGroup.LayoutParams,
    picWidth: Int,
    picHeight: Int
) {
    var pWidth = getScreenWidthPixels(context)
    var pHeight = getScreenHeightPixels(context)

    // A zero picture dimension leaves layoutParams unchanged.
    if (picWidth == 0 || picHeight == 0) {
        return
    }

    // 保持跟随图片宽高比，使用全屏宽或全屏高
    if (picWidth * pHeight > pWidth * picHeight) {
        pHeight = pWidth * picHeight / picWidth + 1
    } else {
        pWidth = picWidth * pHeight / picHeight + 1
    }
    layoutParams.width = pWidth
    layoutParams.height = pHeight
}
