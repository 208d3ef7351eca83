/*
 * Dialog with two actions: the action button opens a fixed web address through an ACTION_VIEW
 * intent and leaves the dialog open, while tapping the message text runs the optional confirm
 * listener and then dismisses. setButtonVisibility controls the message text's visibility. Like
 * the listener, it must be set before the view is created, because onViewCreated reads it once.
 */
package com.hikvision.b_sight_devicemanager.views

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.hikvision.b_sight_devicemanager.R
import com.hikvision.b_sight_devicemanager.databinding.ButtonTextBinding
import hik.common.sight.businesscommon.utils.getDp
import hik.common.sight.uicommon.widget.BaseDialog

class RatingDialog : BaseDialog<ButtonTextBinding>() {
    private var confirmListener: (() -> Unit)? = null
    /**
     * Defaults to 0, which is View.VISIBLE, so the message text shows unless the caller changes
     * it.
     */
    private var buttonVisibility = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setBackgroundRes(R.drawable.dialogBackground)
        setSize(getDp(300), -2)
        setCancelOnTouchOutside(false)
        binding.messageText.visibility = buttonVisibility
        binding.actionButton.setOnClickListener { openStorePage(binding.actionButton) }
        binding.messageText.setOnClickListener { onConfirmClick(binding.messageText) }
    }

    override fun getLayoutId2(): Int = R.layout.dialog_app_update

    fun setConfirmListener(listener: () -> Unit) {
        confirmListener = listener
    }

    fun setButtonVisibility(visibility: Int) {
        buttonVisibility = visibility
    }

    private fun openStorePage(view: View) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.sightviewer&hl=en_US&gl=US")))
    }

    private fun onConfirmClick(view: View) {
        confirmListener?.invoke()
        dismiss()
    }
}
