/*
 * Runs a 400 ms eased fade on one view and hides it at the end.
 */
package com.dalsabex.viewer.preview.menu.secondMenu

import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

/**
 * Fades a seek bar's cursor label out and hides it; updateCursorText shows it again.
 */
class CursorFadeAnimator(private val cursor: View) {

    fun start() {
        cursor.animate().alpha(0f).setDuration(400)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .withEndAction {
                cursor.visibility = View.GONE
                // Alpha goes back to 1 while the view is hidden, so the label is opaque the next
                // time it is shown.
                cursor.alpha = 1f
            }.start()
    }
}
