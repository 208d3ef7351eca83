/*
 * Shows a toast-like dialog with one line of text, sized to wrap its content, with a custom
 * background and 0f passed to setDimAmount. setMessage and setGravity2 only store values, which
 * onViewCreated applies, so they must be called before the view is created.
 */
package hik.common.sight.uicommon.widget

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import hik.common.sight.uicommon.R
import hik.common.sight.uicommon.binding.TextOnlyBinding

class ToastDialog : BaseDialog<TextOnlyBinding>() {

    private var message: String = ""

    /**
     * Defaults to Gravity.BOTTOM and is passed to setGravity when the view is created.
     */
    private var gravity2 = Gravity.BOTTOM

    override fun getLayoutId2(): Int {
        return R.layout.dialog_error_toast
    }

    fun setMessage(message: String) {
        this.message = message
    }

    fun setGravity2(gravity: Int) {
        this.gravity2 = gravity
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        setBackgroundRes(R.drawable.uicommon_toast_background)

        setGravity(this.gravity2)

        setDimAmount(0f)

        binding.titleView.text = this.message

        return
    }
}
