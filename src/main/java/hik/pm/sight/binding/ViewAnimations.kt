/*
 * View extensions for short 250 ms decelerating transitions: a background color blend, an alpha
 * fade, and two slides that show or hide the view. The fade is a property animator on alpha. The
 * slides use a TranslateAnimation in an AnimationSet, which moves only the drawing, not the layout
 * position. Both kinds switch visibility from their listeners rather than up front. The two slide
 * functions do nothing when the view is already in the requested state.
 */
@file:JvmName("ViewAnimationsKt")

package hik.pm.sight.binding

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation

/**
 * ofArgb tweens each ARGB channel separately over 250 ms, so the midpoint is a real blend of the
 * two colors rather than an interpolated integer.
 */
fun View.transitBackgroundColor(startColor: Int, endColor: Int) {
    ValueAnimator.ofArgb(startColor, endColor).apply {
        duration = 250
        interpolator = DecelerateInterpolator()
        // Each frame's animatedValue is an already blended Int color, applied straight as the
        // background.
        addUpdateListener { setBackgroundColor(it.animatedValue as Int) }
        start()
    }
}

fun View.fadeVisibility(visible: Boolean) {
    // Alpha runs 0 to 1 when showing and 1 to 0 when hiding. The view turns VISIBLE at the start,
    // but GONE only at the end, so a fading view stays laid out until it has fully disappeared.
    ObjectAnimator.ofFloat(this, "alpha", if (visible) 0f else 1f, if (visible) 1f else 0f).apply {
        // Alpha is not read first, so each call starts from the fixed end value. Showing a view
        // that is already visible flashes it from 0.
        duration = 250
        interpolator = DecelerateInterpolator()
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                if (!visible) {
                    visibility = View.GONE
                }
            }

            override fun onAnimationStart(animation: Animator?) {
                super.onAnimationStart(animation)
                if (visible) {
                    visibility = View.VISIBLE
                }
            }
        })
        start()
    }
}

fun View.slideVisibility(visible: Boolean) {
    // Returns early when the view is already in the requested state, so repeated calls don't
    // replay the slide.
    if (!visible && visibility == View.GONE || visible && visibility == View.VISIBLE) {
        return
    }

    // End and start are 1 or 0 flags, which become negated Y deltas in the TranslateAnimation
    // below.
    val animationEndY: Float = if (visible) {
        1f
    } else {
        0f
    }

    val animationStartY: Float = if (visible) {
        0f
    } else {
        1f
    }

    // Y deltas are fractions of the view's own height. Showing runs from -1 to 0, dropping in from
    // one height above. Hiding runs from 0 to -1.
    val translateAnimation: TranslateAnimation =
        TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
            0f, Animation.RELATIVE_TO_SELF, -animationEndY, Animation.RELATIVE_TO_SELF,
            -animationStartY
        )


    val animationSet: AnimationSet = AnimationSet(true).apply {
        addAnimation(translateAnimation)
        interpolator = DecelerateInterpolator()
        duration = 250
        // fillAfter keeps the final offset drawn after the set ends, until onAnimationEnd clears
        // it.
        fillAfter = true
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                // Both directions set the final visibility as the animation starts. onAnimationEnd
                // sets it once more after clearing.
                visibility = if (visible) View.VISIBLE else View.GONE
                val message = "visible " + visibility
            }

            override fun onAnimationEnd(animation: Animation?) {
                // Detaching the listener and clearing the animation drops the transform held by
                // fillAfter, so the visibility set next is what decides the result.
                animation?.setAnimationListener(null)
                clearAnimation()
                visibility = if (!visible) View.GONE else View.VISIBLE
                val message = "visible " + visibility
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

        })
    }
    startAnimation(animationSet)
}

fun View.slideUpDown(visible: Boolean) {
    // The same early return as slideVisibility, so a repeated show or hide does nothing.
    if (!visible && visibility == View.GONE || visible && visibility == View.VISIBLE) {
        return
    }

    // Only showing animates, sliding up from one view-height below. Hiding sets GONE at once,
    // without animation.
    when (visible) {
        true -> {
            // The Y deltas run from 1 to 0 of the view's own height, so the view starts one height
            // below its place and ends on it.
            val translateAnimation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f
            )

            AnimationSet(true).apply {
                addAnimation(translateAnimation)
                interpolator = DecelerateInterpolator()
                duration = 250
                fillAfter = true
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                        if (visible) {
                            visibility = View.VISIBLE
                        }
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        animation?.setAnimationListener(null)
                        // Clearing drops the fillAfter transform. Because the slide ended at
                        // offset 0, the view stays where its layout puts it.
                        clearAnimation()
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                    }

                })
                startAnimation(this)
            }
        }
        false -> visibility = View.GONE
    }

}
