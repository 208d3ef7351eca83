package hik.common.sight.uicommon.widget.util

import android.content.res.Resources
import android.util.TypedValue

object DpUtils {
    /**
     * dp -> px(using: android.util.TypedValue#applyDimension() method to
     * convert a certain value to a pixel value)
     *
     * @param value -> dp value to be converted
     * @return dp -> px
     */
    fun dpToPx(value: Float): Int {
        // Adding 0.5 rounds to the nearest pixel, so 1dp at density 1.5 gives 2. Uses system
        // metrics, not the app's.
        return (TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            value, Resources.getSystem().displayMetrics
        ) + 0.5f).toInt()
    }
}
