/*
 * Shows a loading dialog with an optional text label, sized and rotated according to a stored
 * direction. onViewCreated starts one of two animations chosen by UiFlags.DEFAULT_FLAG, fills the
 * label and rotates the container. onDismiss stops whichever animation is running. onStart sets
 * the window size in pixels on every start, from the dp width and height. setTips and setDirection
 * must run before the view is created.
 */
package hik.common.sight.uicommon.widget

import android.content.DialogInterface
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import hik.common.sight.uicommon.R
import hik.common.sight.uicommon.LayoutIds
import hik.common.sight.uicommon.UiFlags
import hik.common.sight.uicommon.binding.ConstraintImageTextBinding
import hik.common.sight.uicommon.widget.util.RotateDirection
import hik.common.sight.uicommon.widget.util.rotateView

class TipsDialog : BaseDialog<ConstraintImageTextBinding>() {

    /**
     * Null leaves the layout's own label text in place, because onViewCreated overwrites the label
     * only when tips is set.
     */
    private var tips: String? = null

    private var direction: RotateDirection? = null

    private var width = 203

    private var height = 142

    /**
     * Holds the frame animation only when DEFAULT_FLAG is false; onDismiss uses it to stop that
     * animation.
     */
    private var drawable: AnimationDrawable? = null

    fun setTips(tips: String): TipsDialog {
        this.tips = tips

        return this
    }

    fun setDirection(direction: RotateDirection) {
        this.direction = direction
    }

    override fun getLayoutId2(): Int {
        return R.layout.dialog_status_with_text
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        this.drawable?.stop()

        binding.icon.clearAnimation()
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
                // Example: 142 by 203 dp at density 3.0 gives a 426 by 609 pixel window.
                val scale = resources.displayMetrics.density

                val width = (width * scale).toInt()
                val height = (height * scale).toInt()

                window.setLayout(width, height)
            }
        }

        return
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (UiFlags.DEFAULT_FLAG) {
            binding.icon.setBackgroundResource(R.drawable.uicommon_rotate_loading)

            // The rotation animation is loaded from LayoutIds.DIALOG_RES_ID and given a linear
            // interpolator, so the spin keeps a constant speed.
            val animation = AnimationUtils.loadAnimation(requireContext(), LayoutIds.DIALOG_RES_ID)

            animation.interpolator = LinearInterpolator()

            binding.icon.startAnimation(animation)
        } else {
            binding.icon.setBackgroundResource(R.drawable.uicommon_frame_loading)

            // The cast throws ClassCastException if uicommon_frame_loading is not an
            // AnimationDrawable resource.
            this.drawable = binding.icon.background as AnimationDrawable

            this.drawable?.start()
        }

        if (this.tips != null) {
            binding.label.text = this.tips
        }

        if (this.direction != null) {
            binding.container.rotateView(false, this.direction!!)
        }

        return
    }

    companion object
}
