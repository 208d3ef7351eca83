/*
 * A dismiss-only dialog opened with showPurchaseTip; its confirm button just closes it, and
 * because isCancelable keeps its default, back presses and outside taps close it too.
 */
package com.hikvision.payment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.hikvision.payment.databinding.ActionRowBindingBase

class PurchaseTipDialog : DialogFragment() {

    companion object

    private fun onCancelClick() {
        dismiss()
    }

    fun showPurchaseTip(manager: FragmentManager) {
        show(manager, "PurchaseTip1Dialog")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ActionRowBindingBase.inflate(inflater, container, false)
        binding.confirmButton.setOnClickListener{ onCancelClick() }
        // The window background is applied during onCreateView and is skipped if no dialog window
        // exists.
        dialog?.window?.setBackgroundDrawableResource(com.hikvision.payment.ColorIds.colorResId)
        return binding.root
    }
}
