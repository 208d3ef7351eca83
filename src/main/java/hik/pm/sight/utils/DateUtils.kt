package hik.pm.sight.utils

import android.content.Context
import hik.common.sight.businesscommon.utils.LanguageUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * 获取系统当前月份的最后一天
 *
 * @return yyyy-MM-dd
 */
fun getLastDayOfMonth(): String {
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    val calendar = Calendar.getInstance()
    // Example: February in a leap year gives 29. The time of day is kept, but only the date is
    // formatted.
    calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
    return simpleDateFormat.format(calendar.time)
}

/**
 * 获取系统当前月份的第一天
 *
 * @return yyyy-MM-dd
 */
fun getFirstDayOfMonth(): String {
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    val calendar = Calendar.getInstance()
    calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH))
    return simpleDateFormat.format(calendar.time)
}

/**
 * 获取本周最后一天，中文环境周日为最后一天，否则为周六
 *
 * @param context 上下文句柄
 *
 * @return yyyy-MM-dd
 */
fun getWeekEndDate(context: Context): String {
    // Uses the app locale, whereas the month functions use Locale.getDefault().
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd",  LanguageUtils.getAppLocale(context))
    val calendar = Calendar.getInstance( LanguageUtils.getAppLocale(context))
    if (LanguageUtils.isCn( LanguageUtils.getAppLocale(context))) {//中文系统展示周日
        // Maps Sunday to 7 and Monday..Saturday to 1..6, giving a Monday–Sunday week. Example:
        // Wednesday gives value 3, so add 4 to reach Sunday. On Sunday it adds 0.
        val value = calendar[Calendar.DAY_OF_WEEK] - 1
        calendar.add(Calendar.DAY_OF_MONTH, 7 - if (value == 0) 7 else value)
    } else {
        // Setting DAY_OF_WEEK moves within the calendar's current week, which starts on Sunday here.
        calendar.firstDayOfWeek = Calendar.SUNDAY
        calendar[Calendar.DAY_OF_WEEK] = Calendar.SATURDAY
    }
    return simpleDateFormat.format(calendar.time)
}

/**
 * 获取本周第一天，中文环境周一为第一天，否则为周日
 *
 * @param context 上下文句柄
 *
 * @return yyyy-MM-dd
 */
fun getWeekStartDate(context: Context): String {
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd",  LanguageUtils.getAppLocale(context))
    val calendar = Calendar.getInstance( LanguageUtils.getAppLocale(context))
    if (LanguageUtils.isCn( LanguageUtils.getAppLocale(context))) {//中文系统从周一开始
        val value = calendar[Calendar.DAY_OF_WEEK] - 1
        // Example: Wednesday gives 1-3=-2, which is Monday. Sunday gives 1-7=-6, the Monday
        // before.
        calendar.add(Calendar.DAY_OF_MONTH, 1 - if (value == 0) 7 else value)
    } else {
        // The week is taken to start on Sunday whatever the locale's first day of week.
        calendar.firstDayOfWeek = Calendar.SUNDAY
        calendar[Calendar.DAY_OF_WEEK] = Calendar.SUNDAY
    }
    return simpleDateFormat.format(calendar.time)
}
