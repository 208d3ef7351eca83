/*
 * Animates a view's rotation from its current angle to an angle mapped from a device degree. Near
 * 0/360 it picks an equivalent end value so the turn takes the short way. When the 300 ms
 * animation ends, it snaps the rotation to the plain mapped angle.
 */
package hik.common.sight.uicommon

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

/**
 * 以动画方式将视图旋转到指定角度对应的方向
 */
fun View.sightRotate(degree: Int) {
    // An input of 90 maps to 270, 0 and 180 stay as they are, and any other value maps to 90; for
    // example, 270 gives 90.
    val dst = when (degree) {
        0 -> degree.toFloat()
        90 -> 270f
        180 -> degree.toFloat()
        else -> 90f
    }
    var current = rotation
    // 跨越 0/360 时换算终点，避免反向转一大圈
    var dest = if (current == 0f && dst == 270f) {
        -90f
    } else if (current == 270f && dst == 0f) {
        360f
    } else if (current == 270f && dst == 90f) {
        450f
    } else if (current == 180f && dst == 0f) {
        360f
    } else {
        dst
    }
    ValueAnimator.ofFloat(current, dest).apply {
        duration = 300
        interpolator = AccelerateDecelerateInterpolator()
        addUpdateListener {
            this@sightRotate.rotation = it.animatedValue as Float
        }
        addListener(object : AnimatorListenerAdapter() {
            // Stores dst rather than the stretched end value, so a view animated to 450, 360 or
            // -90 ends at 90, 0 or 270 and the next call's checks still match.
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                this@sightRotate.rotation = dst
            }
        })
        start()
    }
}
