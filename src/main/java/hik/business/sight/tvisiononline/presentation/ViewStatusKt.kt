/*
 * Maps a ViewStatus onto a view's enabled, selected, tint and visibility state. JvmName exposes
 * these extensions to Java as static methods of ViewStatusKt.
 */
@file:JvmName("ViewStatusKt")

package hik.business.sight.tvisiononline.presentation

import android.view.View
import android.widget.ImageView
import androidx.core.graphics.drawable.DrawableCompat
import hik.business.sight.tvisiononline.R
import hik.business.sight.tvisiononline.presentation.ViewStatus.Active
import hik.business.sight.tvisiononline.presentation.ViewStatus.InActive
import hik.business.sight.tvisiononline.presentation.ViewStatus.NotEnabled

fun View.applyViewStatus(viewStatus: ViewStatus) {
    // ImageViews are styled through their image drawable, and other views through their
    // background.
    val originalDrawable = if (this is ImageView) {
        DrawableCompat.wrap(drawable)
    } else {
        DrawableCompat.wrap(background)
    }

    // Only NotEnabled disables the view. It also keeps whatever selected state the view had,
    // because the when below changes isSelected only for Active and InActive.
    isEnabled = viewStatus != NotEnabled

    if (viewStatus != NotEnabled) DrawableCompat.setTintList(originalDrawable, null)

    when (viewStatus) {
        // NotEnabled only tints; Active and InActive have any tint cleared above.
        NotEnabled -> DrawableCompat.setTint(originalDrawable, context.resources.getColor(R.color.tintColor))
        Active -> isSelected = true
        InActive -> isSelected = false
    }
}

/*
只有active才显示
 */
fun View.setGoneUnlessActive(viewStatus: ViewStatus) {
    visibility =
            when (viewStatus) {
                Active -> View.VISIBLE
                InActive, NotEnabled -> View.GONE
            }
}

/**
 * Inverse of setGoneUnlessActive: Active hides the view, and the other two states show it.
 */
fun View.setGoneWhenActive(viewStatus: ViewStatus) {
    visibility =
            when (viewStatus) {
                Active -> View.GONE
                InActive, NotEnabled -> View.VISIBLE
            }
}
