/*
 * Holds two view helpers: one wraps a click listener in a 500 ms DebouncedClickListener2, and one
 * writes a serial number into a TextView.
 */
package com.hikvision.b_sight_devicemanager.adapter

import android.view.View
import android.widget.TextView
import androidx.databinding.ObservableField
import hik.common.sight.uicommon.widget.DebouncedClickListener2

fun View.setOnDebounceClickListener(onClickListener: View.OnClickListener) {
    setOnClickListener(object : DebouncedClickListener2(500L) {
        override fun onDebouncedClick(v: View) {
            onClickListener.onClick(v)
        }
    })
}

/**
 * 只显示序列号的最后9位
 */
fun setSerialNoSuffix(view: TextView, serialNo: ObservableField<String>) {
    // A null value is treated as an empty string.
    val tmpSerialNo = serialNo.get() ?: ""
    // "ABC123456789" (12 characters) shows "123456789". A value shorter than nine characters is
    // shown unchanged.
    view.text = if (tmpSerialNo.length < 9) tmpSerialNo else tmpSerialNo.substring(tmpSerialNo.length - 9)
}
