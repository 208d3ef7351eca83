/*
 * Keeps three TextViews within one row: it measures each view's text, and when the sum exceeds the
 * screen width minus 116.getDp(), it narrows each counted view in proportion and turns on uniform
 * auto-sizing from 14 to 20 sp.
 */
package hik.pm.sight.utils

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import hik.common.sight.businesscommon.utils.getDp

/**
 * 文字总宽度超出可用宽度时，按比例缩小各 TextView 的宽度并开启自动字号
 */
fun fitTextViews(context: Context, localTextView: TextView, cloudTextView: TextView, remoteTextView: TextView) {
    val adapterWidth = getScreenWidth(context) - 116.getDp()
    val shortRangeWidth = localTextView.paint.measureText(localTextView.text.toString()).toInt()
    val longRangeWidth = remoteTextView.paint.measureText(remoteTextView.text.toString()).toInt()
    // cloudTextView counts only when VISIBLE; otherwise it is neither measured nor resized.
    val totalWidth = if (cloudTextView.visibility == View.VISIBLE) {
        val cloudTextWidth = cloudTextView.paint.measureText(cloudTextView.text.toString()).toInt()
        (shortRangeWidth + cloudTextWidth + longRangeWidth).also {
            if (it > adapterWidth) {
                cloudTextView.width = cloudTextWidth * adapterWidth / it
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(cloudTextView, 14, 20, 1, 2)
            }
        }
    } else {
        shortRangeWidth + longRangeWidth
    }
    // Example: available 900 with widths 300, 400 and 500 gives a total of 1200, so the views get
    // 225, 300 and 375 px; integer division rounds down.
    if (totalWidth > adapterWidth) {
        localTextView.width = shortRangeWidth * adapterWidth / totalWidth
        remoteTextView.width = longRangeWidth * adapterWidth / totalWidth
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(localTextView, 14, 20, 1, 2)
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(remoteTextView, 14, 20, 1, 2)
    }
}
