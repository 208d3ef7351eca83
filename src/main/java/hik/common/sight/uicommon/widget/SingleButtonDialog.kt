/*
 * Shows a dialog with a title and one button, both set by chained setters before display.
 * onViewCreated copies title into textView and text into the button label, then wires the button
 * to dismiss the dialog and call listener. Both strings start empty, so an unset one shows as
 * blank.
 */
package hik.common.sight.uicommon.widget

import android.os.Bundle
import android.view.View
import hik.common.sight.businesscommon.utils.getDp
import hik.common.sight.uicommon.R
import hik.common.sight.uicommon.binding.ButtonTextBinding

class SingleButtonDialog : BaseDialog<ButtonTextBinding>() {

    private var text = ""

    private var title = ""

    override fun getLayoutId2(): Int {
        return R.layout.dialog_title_with_one_button
    }

    private var listener: ((SingleButtonDialog) -> Unit)? = null

    /**
     * Dismisses before invoking the callback, so the callback runs after the dialog has been asked
     * to close.
     */
    private fun onOkClick(dialog: SingleButtonDialog, view: View) {
        this.dismiss()

        this.listener?.invoke(dialog)

        return
    }

    fun setText(text: String): SingleButtonDialog {
        this.text = text

        return this
    }

    fun setListener(listener: ((SingleButtonDialog) -> Unit)): SingleButtonDialog {
        this.listener = listener

        return this
    }

    fun setTitleText(title: String): SingleButtonDialog {
        this.title = title

        return this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // -2 is WRAP_CONTENT, so only the width is fixed.
        setSize(getDp(256), -2)

        binding.textView.text = this.title
        binding.button.text = this.text

        val dialog = this

        binding.button.setOnClickListener {
            onOkClick(dialog, it)
            return@setOnClickListener
        }

        return
    }
}
