/*
 * Fixed-width text input dialog that caps input at 20 characters and shows a clear button only
 * while there is text. It closes on confirm or cancel; on confirm it passes the trimmed text to
 * the listener.
 */
package hik.pm.sight.widget

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import hik.common.sight.businesscommon.utils.getDp
import hik.common.sight.uicommon.widget.BaseDialog
import hik.common.sight.uicommon.widget.setDebouncedClickListener
import hik.pm.sight.AppLayouts
import hik.pm.sight.binding.InputDialogBinding

class EditTextDialog : BaseDialog<InputDialogBinding>() {

    override fun getLayoutId2(): Int = AppLayouts.editTextDialog
    private var onConfirmListener: ((String) -> Unit)? = null

    fun setOnConfirmListener(listener: ((String) -> Unit)?) {
        this.onConfirmListener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fixed width of 303 dp converted to pixels; height follows the content.
        setSize(303.getDp(), ViewGroup.LayoutParams.WRAP_CONTENT)
        // Replaces any filters set in the layout with a single 20-character limit.
        binding.inputEdit.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(20))
        binding.confirmButton.setOnClickListener(this::onConfirmClick)
        binding.cancelButton.setDebouncedClickListener(onClick = this::onCancelClick)
        binding.inputEdit.addTextChangedListener(object : TextWatcher {
            // Keeps the clear button visible only while the field holds text. A null Editable
            // leaves visibility as it was.
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    if (s.isNotEmpty()) {
                        binding.clearButton.visibility = View.VISIBLE
                    } else {
                        binding.clearButton.visibility = View.GONE
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        binding.clearButton.setDebouncedClickListener(onClick = this::onClearClick)
    }

    /**
     * Dismisses before calling the listener. Surrounding whitespace is trimmed, so input made only
     * of spaces arrives as an empty string.
     */
    private fun onConfirmClick(view: View) {
        dismiss()
        onConfirmListener
            ?.invoke(binding.inputEdit.text.toString().trim())
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onClearClick(view: View) {
        binding.inputEdit.text.clear()
    }

    companion object
}
