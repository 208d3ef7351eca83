/*
 * Passes intervalTime, 500 ms by default, to DebouncedClickListener2 and forwards its
 * onDebouncedClick to the lambda; setOnClickListener replaces any earlier listener.
 */
package hik.common.sight.businesscommon.utils

import android.view.View
import hik.common.sight.uicommon.widget.DebouncedClickListener2

/**
 *  @description:双击点击的防抖动方案
 */
fun View.setDebounceClickListener(intervalTime: Long = 500L, listener: (View) -> Unit) {
    val debounceTool = object : DebouncedClickListener2(intervalTime) {
        override fun onDebouncedClick(v: View) {
            listener.invoke(v)
        }
    }
    this.setOnClickListener(debounceTool)
}
