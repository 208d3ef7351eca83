/*
 * Shows one text message in a dialog sized to its content. setMessage only stores the text, which
 * onViewCreated copies into the title view, so it must be called before the view is created;
 * onStart resizes the window once the dialog exists.
 */
package hik.common.sight.uicommon.widget

import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

import hik.common.sight.uicommon.R
import hik.common.sight.uicommon.binding.ImageTextBinding2

class MessageDialog : BaseDialog<ImageTextBinding2>() {

    private var message: String? = null

    override fun getLayoutId2(): Int = R.layout.dialog_error

    fun setMessage(message: String): MessageDialog {
        this.message = message
        return this
    }

    override fun onStart() {
        super.onStart()
        val attributes = dialog?.window?.attributes
        attributes?.width = WRAP_CONTENT
        attributes?.height = WRAP_CONTENT

        dialog?.window?.setAttributes(attributes)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleView.text = message
    }
}
