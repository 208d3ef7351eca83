package hik.pm.sight.utils

import android.content.Context
import android.content.res.Configuration
import android.util.DisplayMetrics
import android.view.WindowManager
import app.log.Logger

/**
 * 将 dp 转为 px
 *
 * @param dp   dp 单位的数值
 * @param context 上下文句柄
 *
 * @return 对应 px 单位的数值
 */
fun dpToPx(context: Context, dp: Int): Int {
    val scale = context.resources.displayMetrics.density
    // Rounds half away from zero, because toInt truncates toward zero. Example: 3dp at density
    // 2.625 gives 7.875+0.5, so 8. Then -3dp gives -8.
    return (dp * scale + if (dp >= 0) 0.5f else -0.5f).toInt()
}

/**
 * 返回屏幕宽度 单位 px
 *
 * @param context 上下文句柄
 *
 * @return 对应 px 单位屏幕宽度
 */
fun getScreenWidth(context: Context): Int {
    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val displayMetrics = DisplayMetrics()
    wm.defaultDisplay.getMetrics(displayMetrics)
    Logger.debug("屏幕宽度（不包含导航栏）：${displayMetrics.widthPixels} px")
    return displayMetrics.widthPixels
}

/**
 * 是否是平板
 *
 * @param context 上下文句柄
 *
 * @return true 是平板 false 不是平板
 */
fun isLargeScreen(context: Context): Boolean {
    // Infix `and` binds tighter than `>=`, so the masked size is compared. LARGE and XLARGE both
    // count.
    return context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE
}
