/*
 * Sends analytics click events and shows two confirmation dialogs in the fragment's child fragment
 * manager, tagged with the fragment's own tag. In each dialog, only the right button runs the
 * caller's callback. The clear-cache confirmation is tracked before that.
 */
package com.hikvision.b_sight_setting.utils

import android.view.View
import androidx.fragment.app.Fragment
import com.hikvision.b_sight_setting.R
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.uicommon.widget.CommonAlertDialog

/**
 * 埋点
 */
fun trackClick(entrance: String, event: String) {
    // Passes both values to trackEvent unchanged.
    trackEvent(entrance, event)
}

/**
 * The entrance is sent as the event's only parameter.
 */
private fun trackEvent(entrance: String, event: String) {
    // A new map is built on each call, so parameters never carry over from one event to the next.
    val params: HashMap<String, String> = HashMap()
    params["entrance"] = entrance
    Analytics.trackEventWithParams(event, params)
}

/**
 * 清除缓存确认弹窗
 */
fun Fragment.showClearCacheDialog(listener: () -> Unit) {
    // The left button cancels through NotClearedAction, and the right button confirms.
    CommonAlertDialog()
        .setContent(resources.getString(R.string.SureToClearTheCache))
        .setTitleVisibility(View.GONE)
        .setSecondaryText(resources.getString(R.string.Sure))
        .setLeftClickListener(NotClearedAction)
        .setRightClickListener {
            // Tracking and dismissal happen before the listener, so clearing runs with the dialog
            // already closed.
            trackClick("Cleared", "Setting_ClearCache")
            it.dismiss()
            listener.invoke()
        }
        .show(childFragmentManager, tag)
}

/**
 * Asks before deleting. The right button uses its own background drawable and the delete label,
 * and the left button closes through DismissAction. The callback runs only after dismissal.
 */
fun Fragment.showDeleteCacheDialog(confirmListener: () -> Unit) {
    CommonAlertDialog()
        .setTitleVisibility(View.GONE)
        .setContent(getString(R.string.PRDeleteTip))
        .setButtonBackground(R.drawable.deleteButtonBackground)
        .setSecondaryText(getString(R.string.MediaDelete))
        .setLeftClickListener(DismissAction)
        .setRightClickListener {
            // Unlike the clear-cache dialog, neither button here is tracked.
            it.dismiss()
            confirmListener.invoke()
        }
        .show(childFragmentManager, tag)
}
