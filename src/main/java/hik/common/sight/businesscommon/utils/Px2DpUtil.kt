package hik.common.sight.businesscommon.utils

import android.content.res.Resources
import android.util.TypedValue

/**
 * Converts dp to px with system metrics; toInt truncates, e.g. 10.dp at density 2.75 gives 27.
 */
val Int.dp: Int
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics).toInt()

/**
 * Same conversion as [dp], callable as getDp(10) or 10.getDp().
 */
@JvmName("dpOf")
fun Int.getDp(): Int = dp

@JvmName("dpToPx")
fun getDp(value: Int): Int = value.dp
