/*
 * Base for bottom dialogs: it applies the style StyleIds.styleResId on creation and, once started,
 * pins the window to the bottom edge at full width, with its height fitting the content.
 */
package com.hikvision.payment.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.hikvision.payment.StyleIds

abstract class BaseDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, StyleIds.styleResId)
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val params = window?.attributes
        params?.gravity = Gravity.BOTTOM // 设置对话框在底部显示
        params?.width = WindowManager.LayoutParams.MATCH_PARENT // 设置对话框的宽度为全屏宽度
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT // 设置对话框的高度为包裹内容
        // The edited attributes take effect only when assigned back to the window.
        window?.attributes = params
    }
}
