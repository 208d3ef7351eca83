/*
 * Shows a loading-indicator dialog sized in dp and optionally rotated for a given direction.
 * onViewCreated starts either a view rotation animation or a frame AnimationDrawable, chosen by
 * UiFlags.DEFAULT_FLAG, and onDismiss stops both. onStart works out the window size from direction
 * on every start and converts it to pixels. setDirection must be called before the view is created
 * for the rotation to apply.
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
import hik.common.sight.uicommon.binding.ConstraintIconBinding
import hik.common.sight.uicommon.widget.util.RotateDirection
import hik.common.sight.uicommon.widget.util.rotateView

class AnimationDialog : BaseDialog<ConstraintIconBinding>() {

    /**
     * Null means no rotation and keeps the current width and height.
     */
    private var direction: RotateDirection? = null

    /**
     * Width and height are in dp; onStart converts them to pixels.
     */
    private var width = 203

    private var height = 142

    /**
     * Set only in the frame-animation branch, so it stays null when the rotate animation is used.
     */
    private var drawable: AnimationDrawable? = null

    fun setDirection(direction: RotateDirection) {
        this.direction = direction
    }

    override fun getLayoutId2(): Int {
        return R.layout.dialog_status
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Both stop calls are needed because either kind of animation may be running; a null
        // drawable is skipped.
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
                // Example: 203 by 142 dp at density 2.0 becomes 406 by 284 pixels; toInt drops any
                // fraction.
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

            val animation = AnimationUtils.loadAnimation(requireContext(), LayoutIds.DIALOG_RES_ID)

            animation.interpolator = LinearInterpolator()

            binding.icon.startAnimation(animation)
        } else {
            binding.icon.setBackgroundResource(R.drawable.uicommon_frame_loading)

            // The cast requires uicommon_frame_loading to be an animation-list drawable; otherwise
            // it throws ClassCastException.
            this.drawable = binding.icon.background as AnimationDrawable

            this.drawable?.start()
        }

        // Copied into a local so the mutable field can be smart-cast to non-null.
        val direction = this.direction

        if (direction != null) {
            binding.rootLayout.rotateView(false, direction)
        }

        return
    }

    companion object
}
