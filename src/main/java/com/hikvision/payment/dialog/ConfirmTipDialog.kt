/*
 * A non-cancelable dialog whose single button only dismisses it; the view is inflated in
 * onCreateView, and the window background is set in onStart, when the dialog window exists.
 */
package com.hikvision.payment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.hikvision.payment.databinding.ButtonBinding

class ConfirmTipDialog : DialogFragment() {

    companion object

    private fun onCancelClick() {
        dismiss()
    }

    private lateinit var binding: ButtonBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ButtonBinding.inflate(inflater, container, false)
        binding.button.setOnClickListener{ onCancelClick() }
        // Back presses and outside taps no longer close it, so the button is the only way out.
        isCancelable = false
        return binding.root

    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawableResource(com.hikvision.payment.ColorIds.colorResId)
    }
}
