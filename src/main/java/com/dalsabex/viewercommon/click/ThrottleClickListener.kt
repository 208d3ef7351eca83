/*
 * Wraps a click callback so that clicks arriving within 500 ms of the last accepted click are
 * dropped.
 */
package com.dalsabex.viewercommon.click

import android.view.View

abstract class ThrottleClickListener(private val onThrottleClick: (View) -> Unit) :
    View.OnClickListener {
    private var lastClickTime = 0L
    override fun onClick(view: View) {
        if (System.currentTimeMillis() - lastClickTime > 500) {
            onThrottleClick.invoke(view)
            // The time is taken after the callback returns, so a slow callback pushes the 500 ms
            // window later.
            lastClickTime = System.currentTimeMillis()
            val clickMessage = "onClick: 点击 ${view}"
        } else {
            //重复点击
            val repeatClickMessage = "onThrottleClick: 重复点击 ${view}"
        }
    }

    companion object
}
