/*
 * Confirm/cancel tip dialog with a toggleable "skip" checkbox drawn by an image view's selected
 * state. The tip text and listeners are set through chainable setters before showing;
 * onViewCreated then applies the size, click handlers and text. Either button dismisses the dialog
 * first and then passes the dialog itself to its listener, which can read the checkbox through
 * isChecked.
 */
package hik.pm.sight.widget

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import hik.common.sight.businesscommon.utils.getDp
import hik.common.sight.uicommon.widget.BaseDialog
import hik.common.sight.uicommon.widget.setDebouncedClickListener
import hik.pm.sight.AppLayouts
import hik.pm.sight.binding.SkipDownloadTipsDialogBinding

class SkipDownloadTipsDialog : BaseDialog<SkipDownloadTipsDialogBinding>() {

    override fun getLayoutId2(): Int = AppLayouts.skipDownloadTipsDialog
    private var onConfirmListener: ((SkipDownloadTipsDialog) -> Unit)? = null
    private var onCancelListener: ((SkipDownloadTipsDialog) -> Unit)? = null
    private var tipText: String? = null

    /**
     * Reads the view's selected flag, so it depends on the binding being available.
     */
    fun isChecked() = binding.ivSkipDownloadTips.isSelected

    fun setOnConfirmListener(listener: (SkipDownloadTipsDialog) -> Unit): SkipDownloadTipsDialog {
        this.onConfirmListener = listener
        return this
    }

    fun setOnCancelListener(listener: (SkipDownloadTipsDialog) -> Unit): SkipDownloadTipsDialog {
        this.onCancelListener = listener
        return this
    }

    fun setTipText(tipText: String): SkipDownloadTipsDialog {
        this.tipText = tipText
        return this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setSize(303.getDp(), ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.confirmButton.setOnClickListener(this::onConfirmClick)
        binding.cancelButton.setOnClickListener(this::onCancelClick)
        binding.ivSkipDownloadTips.setDebouncedClickListener(onClick = this::onCheckboxClick)
        // The text is applied only when the view is created, so setTipText must be called before
        // showing; leaving it null keeps the layout's default text.
        tipText?.let { binding.tipText.text = it }
    }

    private fun onConfirmClick(view: View) {
        dismiss()
        onConfirmListener?.invoke(this)
    }

    private fun onCancelClick(view: View) {
        dismiss()
        onCancelListener?.invoke(this)
    }

    /**
     * Debounced, so rapid repeated taps do not flip the state several times.
     */
    private fun onCheckboxClick(view: View) {
        binding.ivSkipDownloadTips.isSelected = !binding.ivSkipDownloadTips.isSelected
    }

}
