/*
 * Converts dp and sp to whole pixels and detects right-to-left layout from a Resources object.
 */
package hik.common.sight.uicommon.widget.fastscroll.util

import android.content.res.Resources
import android.os.Build
import android.util.TypedValue
import android.view.View

//dp/sp对像素点的转换
object ResourceUtils {
    fun isRtl(res: Resources): Boolean {
        // Before API 17 this always returns false.
        return (Build.VERSION.SDK_INT >= 17) && (res.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL)
    }

    fun dpToPx(res: Resources, dp: Float): Int {
        // Truncates: 2.5dp at density 1.5 gives 3.
        return (dp * res.displayMetrics.density).toInt()
    }

    fun spToPx(res: Resources, sp: Float): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, res.displayMetrics).toInt()
    }
}
