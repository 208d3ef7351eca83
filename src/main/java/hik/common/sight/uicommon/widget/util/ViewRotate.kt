package hik.common.sight.uicommon.widget.util

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children

/**
 * Executes the [setView] block for all children within the receiving [View],
 * and recursively calls it on all children of children.
 *
 * It does not execute on the receiving [View] itself.
 *
 * @param [setView] The block to execute against all child views.
 */
fun View.forEachDescendant(setView: (View) -> Unit) {
    // A view that is not a group has no children, so nothing runs.
    if (this is ViewGroup) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Parents are visited before their own children, down every level.
            setView(child)
            child.forEachDescendant(setView)
        }
    }
}

/**
 * Appends appropriate Animators to [list], based on [direction].
 */
fun View.collectRotations(
    direction: RotateDirection,
    list: MutableCollection<ObjectAnimator>
) {
    when (direction) {
        // Angles are absolute: each animation starts from the given value, whatever the view's
        // current rotation is.
        RotateDirection.VR -> list.add(
            ObjectAnimator.ofFloat(
                this, "rotation",
                0f, 90f
            )
        )
        RotateDirection.VL -> list.add(
            ObjectAnimator.ofFloat(
                this, "rotation",
                0f, -90f
            )
        )
        RotateDirection.RV -> list.add(
            ObjectAnimator.ofFloat(
                this, "rotation",
                -90f, 0f
            )
        )
        RotateDirection.LV -> list.add(
            ObjectAnimator.ofFloat(
                this, "rotation",
                90f, 0f
            )
        )
        // VV turns half a circle from upright.
        RotateDirection.VV -> list.add(
            ObjectAnimator.ofFloat(
                this, "rotation",
                0f, 180f
            )
        )
    }
}

/**
 * Rotates all children in the receiving view group [this] to the appropriate
 * rotation in direction.
 */
fun ViewGroup.rotateChildren(animate: Boolean, direction: RotateDirection) {
    val animators = mutableListOf<ObjectAnimator>()
    for (child in children) {
        with(child) {
            // Only direct children get animators. Nested views turn with their parent.
            collectRotations(direction, animators)
        }
    }
    val set = AnimatorSet().apply {
        // All animators run in parallel as one set.
        playTogether(animators as Collection<Animator>)
        // A zero duration still runs the set, so the views jump straight to the end angle.
        duration = if (animate) 500 else 0
    }
    set.start()
}

/**
 * Rotates [this] view to the appropriate rotation in direction.
 */
fun View.rotateView(animate: Boolean, direction: RotateDirection) {
    val animators = mutableListOf<ObjectAnimator>()
    collectRotations(direction, animators)
    val set = AnimatorSet().apply {
        playTogether(animators as Collection<Animator>)
        duration = if (animate) 500 else 0
    }
    set.start()
}

/**
 * Rotates all children in the receiving view group [this] to the
 * appropriate rotation in direction, filtering on all child TextView.
 */
fun ViewGroup.rotateTextViews(animate: Boolean, direction: RotateDirection) {
    val animators = mutableListOf<ObjectAnimator>()
    // Only TextView descendants rotate. A TextView inside a skipped group is still found, because
    // the walk goes through every level.
    forEachDescendant { it.takeIf { it is TextView }?.collectRotations(direction, animators) }
    val set = AnimatorSet().apply {
        playTogether(animators as Collection<Animator>)
        duration = if (animate) 500 else 0
    }
    set.start()
}

/**
 * Rotates all children in the receiving view group [this] to the
 * appropriate rotation in direction, filtering on all child ViewGroup.
 */
fun ViewGroup.rotateViewGroups(animate: Boolean, direction: RotateDirection) {
    val animators = mutableListOf<ObjectAnimator>()
    // Only direct child groups get animators. Their children turn only through the parent's rotation.
    for (child in children) {
        child.takeIf { view -> view is ViewGroup }?.collectRotations(direction, animators)
    }
    val set = AnimatorSet().apply {
        playTogether(animators as Collection<Animator>)
        duration = if (animate) 500 else 0
    }
    set.start()
}
