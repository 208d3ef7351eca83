/*
 * Shows a password entry dialog whose tip, prefilled password and callbacks are set through
 * chainable setters. onViewCreated sizes the dialog, fills and focuses the input from the stored
 * fields, wires the buttons and adds a watcher that enables confirmation only for trimmed input of
 * at least eight characters. The confirm button hands the typed text to the onPasswordChanged
 * callback, and the toggle switches between masked and plain text.
 */
package com.hikvision.b_sight_home.password

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import com.hikvision.b_sight_home.R
import com.hikvision.b_sight_home.binding.DialogPasswordBinding
import hik.common.sight.businesscommon.utils.getDp
import hik.common.sight.uicommon.widget.BaseDialog
import hik.common.sight.uicommon.widget.util2.showKeyboardInDialog

class PasswordDialog : BaseDialog<DialogPasswordBinding>() {

    /**
     * These are read only in onViewCreated, so setPassword and setTip change what is shown only
     * when called before the view is created.
     */
    private var password: String? = null
    private var tip: String? = null
    /**
     * onSubmitClick invokes this with the input text; when it is null, a confirm click does
     * nothing.
     */
    private var onPasswordChanged: ((String) -> Unit)? = null
    private var onConfirmListener: (() -> Unit)? = null

    override fun getLayoutId2(): Int = R.layout.home_dialog_password

    /**
     * Each setter returns this dialog through apply, so calls can be chained, as in
     * setTip(t).setPassword(p).
     */
    fun setTip(tip: String) = apply {
        this.tip = tip
    }

    fun setOnConfirmListener(listener: () -> Unit) = apply {
        onConfirmListener = listener
    }

    fun setPassword(password: String) = apply {
        this.password = password
    }

    fun setOnPasswordChanged(listener: ((String) -> Unit)?) = apply {
        onPasswordChanged = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setSize(getDp(303), ViewGroup.LayoutParams.WRAP_CONTENT)
        val binding = binding
        binding.visibilityButton.setOnClickListener { clearText(binding, it) }
        binding.passwordToggle.setOnCheckedChangeListener { buttonView, isChecked ->
            onPasswordVisibilityChanged(
                binding,
                buttonView,
                isChecked,
            )
        }
        binding.confirmButton.setOnClickListener { onSubmitClick(binding, it) }
        binding.cancelButton.setOnClickListener { onCancelClick(it) }
        val text = binding.passwordInput
        // The input is marked selected only for a non-blank tip; a null, empty or spaces-only tip
        // leaves it unselected.
        text.isSelected = tip.isNullOrBlank().not()
        text.setText(password)
        text.requestFocus()
        showKeyboardInDialog(this, text)
        // This places the cursor after the prefilled text; with no password the cursor goes to
        // index 0.
        text.setSelection(password?.length ?: 0)
        // The watcher is added after setText, so the prefilled password does not run this check,
        // and the confirm button keeps its earlier enabled state until the first edit.
        text.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The check reads the view's text and trims it, so ' abcdefg ' counts as 7 and
                // keeps confirm disabled, while 'abcdefgh' enables it.
                val pwd = text.text.toString().trim()
                val pwdLengthMoreThanEight = 8 <= pwd.length
                binding.confirmButton.isEnabled = pwdLengthMoreThanEight
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // A null tip shows as empty text.
        binding.tipText.text = tip
    }

    private fun clearText(binding: DialogPasswordBinding, view: View) {
        binding.passwordInput.setText("")
    }

    private fun onPasswordVisibilityChanged(
        binding: DialogPasswordBinding,
        buttonView: CompoundButton,
        isChecked: Boolean,
    ) {
        // When checked, the input shows the characters as typed; when unchecked, it masks them.
        if (isChecked) {
            binding.passwordInput.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            binding.passwordInput.transformationMethod = PasswordTransformationMethod.getInstance()
        }
    }

    private fun onSubmitClick(binding: DialogPasswordBinding, view: View) {
        // The callback receives the untrimmed text, so surrounding spaces reach it even though the
        // length check ignored them.
        onPasswordChanged?.invoke(binding.passwordInput.text.toString())
    }

    private fun onCancelClick(view: View) {
        onConfirmListener?.invoke()
    }

    companion object
}
