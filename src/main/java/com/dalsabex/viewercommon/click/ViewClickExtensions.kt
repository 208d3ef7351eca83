/*
 * Puts a throttled click listener, a new instance per call, on a View.
 */
package com.dalsabex.viewercommon.click

import android.view.View

/**
 * 重复点击屏蔽
 */
fun View.setThrottleClickListener(onThrottleClick: (View) -> Unit) {
    setOnClickListener(object : ThrottleClickListener(onThrottleClick) {})
}
