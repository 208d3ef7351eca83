/*
 * Data-binding adapters for TextView: serialNo shortens long serial numbers, and textResource sets
 * the text from a string resource id.
 */
@file:JvmName("DeviceTextBinder")

package com.hikvision.b_sight_setting.adapter

import android.widget.TextView
import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter

// Long serial numbers are shown by their last 9 characters only.
@BindingAdapter("serialNo")
fun bindSerialNo(view: TextView, serialNo: String) {
    var sn = serialNo
    // For example, a 12-character serial keeps its last 9 characters; a serial of exactly 9
    // characters stays whole.
    if (sn.length >= 9) {
        sn = sn.substring(sn.length - 9)
    }
    view.text = sn
}

@BindingAdapter("textResource")
fun TextView.setTextResource(@StringRes id: Int) {
    setText(context.getString(id))
}
