/*
 * Platform dialog that inflates dialog_custom with data binding in onCreate and fills it from
 * values stored by chained setters. Since onCreate reads them once, the setters must run before
 * the dialog is first shown.
 */
package hik.common.sight.uicommon.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import hik.common.sight.uicommon.R
import hik.common.sight.uicommon.binding.ActionRowBinding

/**
 * Plain dialog (not a fragment) with a title, a content text and left and right buttons. The
 * setters chain and are read in onCreate; a click only calls its listener.
 */
class CommonDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    private var title: String? = null
    private var content: String? = null
    /**
     * 0 keeps the button text from the layout; a non-zero id replaces it.
     */
    @StringRes
    private var leftTextRes = 0
    @StringRes
    private var rightTextRes = 0
    private var leftClickListener: ((CommonDialog) -> Unit)? = null
    private var rightClickListener: ((CommonDialog) -> Unit)? = null

    fun setTitle(title: String) = apply { this.title = title }

    fun setContent(content: String) = apply { this.content = content }

    fun setLeftButtonText(@StringRes resId: Int) = apply { leftTextRes = resId }

    fun setRightButtonText(@StringRes resId: Int) = apply { rightTextRes = resId }

    fun setLeftClickListener(listener: (CommonDialog) -> Unit) = apply { leftClickListener = listener }

    fun setRightClickListener(listener: (CommonDialog) -> Unit) = apply { rightClickListener = listener }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActionRowBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_custom, null, false)
        setContentView(binding.root)
        binding.title.text = title
        // A null or empty title hides the title view instead of leaving a blank line.
        binding.title.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.content.text = content
        // btnSingle is the left button and btnConfirm the right one, matching the setter names.
        if (leftTextRes != 0) binding.btnSingle.setText(leftTextRes)
        if (rightTextRes != 0) binding.btnConfirm.setText(rightTextRes)
        // The dialog itself is passed in so a listener can dismiss it, because a click alone does
        // not.
        binding.btnSingle.setOnClickListener { leftClickListener?.invoke(this) }
        binding.btnConfirm.setOnClickListener { rightClickListener?.invoke(this) }
    }
}
