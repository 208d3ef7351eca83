/*
 * Shows a result dialog with a message label and a success or failure icon, optionally rotated by
 * direction. Chained setters store the message, success flag and direction; onViewCreated applies
 * them, so they must be set before the view is created. onStart chooses a 142 by 203 dp size for
 * VR and VL and 203 by 142 otherwise, then scales it by screen density for the window layout.
 */
package hik.common.sight.uicommon.widget

import android.os.Bundle
import android.view.View
import hik.common.sight.uicommon.R
import hik.common.sight.uicommon.binding.ConstraintTextImageBinding
import hik.common.sight.uicommon.widget.util.RotateDirection
import hik.common.sight.uicommon.widget.util.rotateView

class MessageDialog2 : BaseDialog<ConstraintTextImageBinding>() {

    private var direction: RotateDirection? = null

    private var width = 203

    private var height = 142

    /**
     * If left null, the label receives null, which a TextView shows as empty text.
     */
    private var message: String? = null

    /**
     * Defaults to true, so the success icon shows unless setSuccess(false) is called.
     */
    private var success = true

    override fun getLayoutId2(): Int {
        return R.layout.dialog_success
    }

    override fun onStart() {
        super.onStart()

        val direction = this.direction

        // Vertical directions swap the dialog's width and height
        if (direction != null) {
            when (direction) {
                RotateDirection.VR -> {
                    this.width = 142
                    this.height = 203
                }
                RotateDirection.VL -> {
                    this.width = 142
                    this.height = 203
                }
                else -> {
                    this.width = 203
                    this.height = 142
                }
            }
        }

        val dialog = this.dialog

        if (dialog != null) {
            val window = dialog.window

            if (window != null) {
                val scale = resources.displayMetrics.density

                // Example: at density 1.5, 142 dp becomes 213 pixels and 203 dp becomes 304, since
                // toInt truncates 304.5.
                val width = (width * scale).toInt()
                val height = (height * scale).toInt()

                window.setLayout(width, height)
            }
        }

        return
    }

    fun setSuccess(success: Boolean): MessageDialog2 {
        this.success = success

        return this
    }

    fun setMessage(message: String): MessageDialog2 {
        this.message = message

        return this
    }

    /**
     * Unlike the other setters it returns Unit, so it cannot be chained.
     */
    fun setDirection(direction: RotateDirection) {
        this.direction = direction
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (this.direction != null) {
            binding.container.rotateView(false, this.direction!!)
        }

        binding.label.text = this.message

        if (this.success) {
            binding.icon.setImageResource(R.drawable.uicommon_ic_success)
        } else {
            binding.icon.setImageResource(R.drawable.uicommon_ic_failure)
        }

        return
    }
}
