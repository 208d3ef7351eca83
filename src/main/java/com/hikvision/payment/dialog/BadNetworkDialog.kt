package com.hikvision.payment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.hikvision.payment.ColorIds
import com.hikvision.payment.databinding.DialogBadNetworkBinding

class BadNetworkDialog :
    DialogFragment() {

    private lateinit var binding: DialogBadNetworkBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogBadNetworkBinding.inflate(inflater, container, false)
        // Not cancelable, so the timer below is its only way to close.
        setCancelable(false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawableResource(ColorIds.colorResId)
        // This is posted on every onStart, for example after returning from the background, so
        // each start schedules another dismiss 2000 ms later; the first to fire closes the dialog.
        binding.root.postDelayed({
            autoDismiss()
        }, 2000)
    }

    private fun autoDismiss() {
        // The timer may fire in the background (state saved) or after a rotation took this copy
        // away (no manager then): state loss is allowed, and a copy no longer added is left alone.
        if (isAdded) dismissAllowingStateLoss()
    }

    companion object {
        /**
         * 显示当前Dialog
         */
        fun show2(fragmentManager: FragmentManager) {
            val dialog = BadNetworkDialog()
            dialog.show(fragmentManager, "BadNetworkDialog")
        }
    }
}
