package com.hikvision.b_sight_devicemanager.ui.usb

import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.hikvision.b_sight_devicemanager.R
import hik.common.sight.uicommon.binding.ImageTextItemBinding

/**
 * When waiting, the dialog shows the animated icon and cannot be cancelled. Otherwise it shows a
 * static tip icon and can be cancelled.
 */
class LoadingDialogFragment(
    private var message: String = "", private val waiting: Boolean = true
) : DialogFragment() {
    private lateinit var binding: ImageTextItemBinding
    /**
     * Call only after onCreateView, since binding is lateinit. The tip appears after 600 ms and
     * the dialog closes 500 ms later, about 1.1 s in all.
     */
    fun showTipAfterDelay(tipMessage: String) {
        val currentBinding = binding
        currentBinding.root.postDelayed({ showTipThenDismiss(currentBinding, tipMessage, this) }, 600)
    }

    /** Before the view is made (the dialog still being added), the tip waits for onViewCreated. */
    fun setTipMessage(tipMessage: String) {
        message = tipMessage
        if (::binding.isInitialized) binding.label.text = tipMessage
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Restored after a rotation or process death, it was made without its text and its page
        // holds no reference to it: it closes, and the page shows the state it observes anew.
        if (savedInstanceState != null) dismiss()
        binding = ImageTextItemBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(!waiting)
        isCancelable = !waiting
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0)) // 透明背景
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.label.text = message
        if (waiting) {
            (binding.icon.drawable as AnimationDrawable).start()
        } else {
            binding.icon.setImageResource(R.drawable.tipIcon)
        }
    }

    companion object {
        private fun showTipThenDismiss(
            binding: ImageTextItemBinding,
            tipMessage: String,
            fragment: LoadingDialogFragment,
        ) {
            binding.label.text = tipMessage
            binding.root.postDelayed({ dismissDialog(fragment) }, 500)
        }

        private fun dismissDialog(fragment: LoadingDialogFragment) {
            // State loss is allowed because the delayed dismiss may fire after state is saved. A
            // dialog already gone with its page (a rotation, the module unplugged) is left alone.
            if (fragment.isAdded) fragment.dismissAllowingStateLoss()
        }
    }
}
