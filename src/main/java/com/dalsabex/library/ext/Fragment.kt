/*
 * Fragment helpers that register back-press callbacks and show toasts through ToastUtils.
 */
package com.dalsabex.library.ext

import androidx.fragment.app.Fragment
import com.dalsabex.library.backpress.FragmentBackPressedCallback
import com.dalsabex.library.image.ToastUtils

/**
 * 监听返回键
 */
fun Fragment.addBackPressedCallback(onBackPressedCallbackFixed: FragmentBackPressedCallback) {
	// With the fragment as owner, the callback is active only while the fragment is started and is
	// removed when it is destroyed.
	requireActivity()
		.onBackPressedDispatcher.addCallback(this, onBackPressedCallbackFixed)
}


/**
 * 显示 Toast
 *
 * 确保在主线程调用
 */
fun Fragment.showToast(sequence: CharSequence?, duration: Int = 0) {
	// Null or empty text returns before requireContext, which would throw for a detached fragment.
	if (sequence.isNullOrEmpty()) return
	val context = this.requireContext()
	ToastUtils.show(context, sequence, duration)
}
