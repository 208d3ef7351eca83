/*
 * Converts dp to pixels by the attached fragment's screen density, adding 0.5 before truncating to
 * round: 10 dp at density 2.75 gives 28.
 */
package com.hikvision.payment.utils

import androidx.fragment.app.Fragment

fun Fragment.dpToPx(dp: Float): Int {
    val scale: Float = requireContext().resources.displayMetrics.density
    return (dp * scale + 0.5f).toInt()
}
fun Fragment.dpToPxInt(dp: Int): Int {
    val scale: Float = requireContext().resources.displayMetrics.density
    return (dp * scale + 0.5f).toInt()
}
