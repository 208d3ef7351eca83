package com.hikvision.payment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.hikvision.payment.ColorIds
import com.hikvision.payment.databinding.DialogAddressTipBinding

class ImproveDialog(
    private val onImproveClick: () -> Unit = {}
) :
    DialogFragment() {

    private lateinit var binding: DialogAddressTipBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Restored after a rotation or process death, it was made without its callback: it
        // closes, and the screen shows it again on the next refusal for a missing address.
        if (savedInstanceState != null) dismiss()
        binding = DialogAddressTipBinding.inflate(inflater, container, false)
        // 设置按钮点击事件
        binding.confirmButton.setOnClickListener {
            onConfirmClick()
        }
        binding.cancelButton.setOnClickListener {
            onCancelClick()
        }
        // Back and outside taps cannot close it. Only the two buttons do.
        setCancelable(false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // A colour resource replaces the default window frame behind the layout.
        dialog?.window?.setBackgroundDrawableResource(ColorIds.colorResId)
    }

    /**
     * Dismissal is requested before the callback, so the callback runs with the dialog already
     * closing.
     */
    private fun onConfirmClick() {
        // 用户点击了确定按钮
        dismiss()
        onImproveClick()
    }

    private fun onCancelClick() {
        // 用户点击了取消按钮
        dismiss()
    }

    companion object
}
