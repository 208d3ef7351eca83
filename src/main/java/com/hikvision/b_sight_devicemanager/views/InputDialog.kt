/*
 * Text-entry dialog that callers configure through setters (title, tip, input type, initial text
 * and length limit) and then show. onViewCreated applies these values once, so setter calls made
 * after that point do not change the visible dialog. The field opens with the keyboard shown and
 * the cursor at the end, and it has two watchers: one limits the length and one enables confirm
 * only for non-blank input. Confirm hands the EditText to the text listener and does not dismiss,
 * leaving that to the caller; cancel hides the keyboard, notifies the cancel listener and
 * dismisses.
 */
package com.hikvision.b_sight_devicemanager.views

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.hikvision.b_sight_devicemanager.R
import com.hikvision.b_sight_devicemanager.databinding.DialogInputBinding
import com.hikvision.b_sight_devicemanager.dialog.MaxLengthTextWatcher
import hik.common.sight.businesscommon.utils.getDp
import hik.common.sight.uicommon.widget.BaseDialog
import hik.common.sight.uicommon.widget.util2.hideKeyboard
import hik.common.sight.uicommon.widget.util2.showKeyboard

class InputDialog : BaseDialog<DialogInputBinding>() {
    private var textListener: ((EditText) -> Unit)? = null
    private var inputType: Int = 1
    private var text: String = ""
    private var maxLength: Int = 32
    private var tip: String? = null
    /**
     * 0 is View.VISIBLE, so the tip shows unless the caller passes another visibility.
     */
    private var tipVisibility: Int = 0
    private var title: String? = null
    private var cancelListener: ((InputDialog) -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setSize(getDp(303), -2)
        title?.let { binding.titleText.setText(it) }
        tip?.let { binding.messageText.setText(it) }
        binding.messageText.visibility = tipVisibility

        val editText = binding.inputField
        editText.inputType = inputType
        editText.setText(text)
        showKeyboard(editText)
        // This must come after setText so the cursor lands after the preset text, for example at
        // position 5 for "Cam01".
        editText.setSelection(editText.text.length)
        editText.addTextChangedListener(MaxLengthTextWatcher(editText, maxLength))
        // Confirm is enabled only while the input is not blank
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Reads and trims the field itself rather than s, so input of only spaces such as
                // "   " keeps confirm disabled, while " a " enables it.
                val content = editText.text.toString().trim()
                binding.confirmButton.isEnabled = content.isNotBlank()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.confirmButton.setOnClickListener { onTextConfirmClick(binding.confirmButton) }
        binding.cancelButton.setOnClickListener { onCancelClick(binding.cancelButton) }
    }

    override fun getLayoutId2(): Int = R.layout.dialog_input_name

    /**
     * Returns the dialog so the call can be chained.
     */
    fun setTextListener(listener: (EditText) -> Unit): InputDialog {
        textListener = listener
        return this
    }

    fun setInputType(inputType: Int) {
        this.inputType = inputType
    }

    fun setText(value: String) {
        text = value
    }

    fun setMaxLength(value: Int) {
        maxLength = value
    }

    fun setTip(value: String) {
        tip = value
    }

    fun setTipVisibility(visibility: Int) {
        tipVisibility = visibility
    }

    fun setTitle(value: String) {
        title = value
    }

    private fun onTextConfirmClick(view: View) {
        hideKeyboard(binding.inputField)
        textListener?.invoke(binding.inputField)
    }

    private fun onCancelClick(view: View) {
        hideKeyboard(binding.inputField)
        cancelListener?.invoke(this)
        dismiss()
    }
}
