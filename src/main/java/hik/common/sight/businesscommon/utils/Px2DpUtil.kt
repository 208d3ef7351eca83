package hik.common.sight.businesscommon.utils

import android.content.res.Resources
import android.util.TypedValue

/**
 * Converts dp to px with system metrics; toInt truncates, e.g. 10.dp at density 2.75 gives 27.
 */
val Int.dp: Int
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics).toInt()

/** The same conversion, called as getDp(10) or 10.getDp(). */
fun getDp(value: Int): Int = value.dp

@JvmName("intGetDp")
fun Int.getDp(): Int = dp
