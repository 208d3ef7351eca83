/*
 * Dialog fragment with a title, an optional subtitle, an edit field and two buttons, set up
 * through chainable setters that only store values. onCreateView copies those values into the
 * views and wires the buttons, so the setters must run before the view is created. confirmButton
 * shows leftButtonText and fires cancelListener. cancelButton shows rightButtonText and passes the
 * field's text to confirmListener after optional validation. Neither click handler dismisses the
 * fragment.
 */
package hik.common.sight.uicommon.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import hik.common.sight.uicommon.binding.EditDialogBinding

class InputDialogFragment : DialogFragment() {
    private lateinit var binding: EditDialogBinding

    private var title: String? = null

    private var subtitle: String? = null

    private var input: String? = null

    private var leftButtonText: String? = null
    private var rightButtonText: String? = null

    private var cancelListener: ((InputDialogFragment) -> Unit)? = null

    private var confirmListener: ((InputDialogFragment, String) -> Unit)? = null
    /**
     * Optional check on the entered text; when set, confirmListener runs only for text it accepts.
     */
    private var validator: ((String) -> Boolean)? = null
    fun setValidator(callback: ((String) -> Boolean)) = this.apply {
        validator = callback
    }

    fun setInput(input: String) = this.apply {
        this.input = input
    }

    fun setLeftButtonText(leftButtonText: String) = this.apply {
        this.leftButtonText = leftButtonText
    }

    fun setCancelListener(listener: (InputDialogFragment) -> Unit) = this.apply {
        this.cancelListener = listener
    }

    fun setConfirmListener(listener: (InputDialogFragment, String) -> Unit) = this.apply {
        this.confirmListener = listener
    }

    fun setRightButtonText(rightButtonText: String) = this.apply {
        this.rightButtonText = rightButtonText
    }

    fun setSubtitle(subtitle: String?) = this.apply {
        this.subtitle = subtitle
    }

    fun setTitle(title: String) = this.apply {
        this.title = title
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EditDialogBinding.inflate(inflater, container, false)
        binding.apply {
            messageView.text = title
            editText.setText(input)
            // Puts the cursor after any prefilled text; with no input the field is empty and the
            // selection is 0.
            editText.setSelection(editText.text.length)
            confirmButton.text = leftButtonText
            confirmButton.setOnClickListener {
                cancelListener?.invoke(this@InputDialogFragment)
            }
            cancelButton.text = rightButtonText
            cancelButton.setOnClickListener {
                val content = editText.text.toString()
                // If validation passes and confirmListener is set, let yields Unit and the elvis
                // fallback is skipped, so the listener fires once. The fallback only matters when
                // validator is null. A rejected value turns titleView red and leaves the dialog
                // open.
                validator?.let {
                    val checkResult = it(content)
                    if (checkResult) {
                        confirmListener?.invoke(this@InputDialogFragment, content)
                    } else {
                        titleView.setTextColor(Color.RED)
                    }
                } ?: confirmListener?.invoke(this@InputDialogFragment, content)
            }
            // A null or empty subtitle hides titleView.
            if (TextUtils.isEmpty(subtitle)) {
                titleView.visibility = View.GONE
            } else {
                titleView.visibility = View.VISIBLE
                titleView.text = subtitle
            }
        }
        // dialog is null when the fragment is not shown as a dialog, and then the window
        // background is left alone.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return binding.root
    }

    companion object
}
