/*
 * Shows a plain platform Dialog with a title, a message and one action button, configured through
 * chained setters. The setters only store values, which onCreate copies into the views, so they
 * must be called before the dialog is first shown. The dialog cannot be cancelled by back or by an
 * outside touch, and the button only calls confirmListener, so that callback has to dismiss the
 * dialog.
 */
package hik.common.sight.uicommon.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import hik.common.sight.uicommon.binding.TextPairBinding

class ConfirmDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    private lateinit var binding2: TextPairBinding

    private var title : String = ""

    private var message: String = ""

    private var confirmListener: ((ConfirmDialog) -> Unit)? = null

    private fun onButtonClick(dialog: ConfirmDialog, view: View) {

        this.confirmListener?.invoke(dialog)

        return
    }

    fun setTitleRes(resId: Int): ConfirmDialog {
        this.title = this.context.getString(resId)

        return this
    }

    fun setConfirmListener(listener: ((ConfirmDialog) -> Unit)): ConfirmDialog {
        this.confirmListener = listener

        return this
    }

    fun setMessageRes(resId: Int): ConfirmDialog {
        this.message = this.context.getString(resId)

        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding  = TextPairBinding.inflate(layoutInflater)

        this.binding2 = binding

        setContentView(binding.root)

        // title goes into subtitleText and message into titleText.
        binding.subtitleText.setText(this.title)
        binding.titleText.setText(this.message)

        setCanceledOnTouchOutside(false)

        setCancelable(false)

        val dialog = this

        binding.actionButton.setOnClickListener {
            onButtonClick(dialog, it)
            return@setOnClickListener
        }

        return
    }
}
