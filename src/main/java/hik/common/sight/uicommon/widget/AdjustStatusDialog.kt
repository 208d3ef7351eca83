/*
 * Dialog fragment that shows the dialog_for_adjust_status layout with a continuously rotating
 * loading icon. The direction stored by setRotateDirection is read once in onViewCreated and
 * applied to the root layout through rotateView. With no direction set, the layout is left
 * unrotated.
 */
package hik.common.sight.uicommon.widget

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import hik.common.sight.uicommon.R
import hik.common.sight.uicommon.binding.ConstraintImageBinding
import hik.common.sight.uicommon.widget.util.RotateDirection
import hik.common.sight.uicommon.widget.util.rotateView

/**
 * Spinner shown while the device calibrates; setRotateDirection must come before it is shown.
 */
class AdjustStatusDialog : BaseDialog<ConstraintImageBinding>() {

    private var direction: RotateDirection? = null

    override fun getLayoutId2(): Int = R.layout.dialog_for_adjust_status

    fun setRotateDirection(direction: RotateDirection) {
        this.direction = direction
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.icon.setImageResource(R.drawable.uicommon_rotate_loading)
        binding.icon.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.uicommon_rotate_loading).apply {
            // A linear interpolator keeps the spin at a constant speed, with no easing at the
            // start and end of each turn.
            interpolator = LinearInterpolator()
        })
        direction?.let { binding.rootLayout.rotateView(false, it) }
    }

    override fun onDestroyView() {
        // Stops the animation before the base class tears the view down.
        binding.icon.clearAnimation()
        super.onDestroyView()
    }
}
