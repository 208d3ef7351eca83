/*
 * A fragment-bound back callback that steps aside and passes the back press on to the activity's
 * other callbacks.
 */
package com.dalsabex.library.backpress

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment

/**
 * Fragment 的返回键事件处理
 */
abstract class FragmentBackPressedCallback(
	private val fragment: Fragment,
	enabled: Boolean = true
) : OnBackPressedCallback(enabled) {

	override fun handleOnBackPressed() {
		dispatchBackPress()
	}

	private fun dispatchBackPress() {
		// 获取宿主 Activity
		val activity: ComponentActivity = fragment.requireActivity()

		// 暂时停用当前 OnBackPressedCallback，让其他回调或 Activity 处理返回事件
		isEnabled = false

		// Runs while disabled, or the dispatcher would choose this callback again and recurse.
		activity.onBackPressedDispatcher.onBackPressed()

		// Re-enabled so the next back press reaches it again.
		isEnabled = true
	}
}
