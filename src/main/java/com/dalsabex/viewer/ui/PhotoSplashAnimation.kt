/*
 * Shows one view at full opacity, fades it to clear, hides it and then calls back.
 */
package com.dalsabex.viewer.ui

import android.view.View

/**
 * The flash over the preview when a photo is taken: the view shows and fades out in 300 ms, then
 * onEnd runs.
 */
class PhotoSplashAnimation(private val view: View) {
    fun start(onEnd: () -> Unit) {
        // A previous run leaves alpha at 0, so it is reset first.
        view.alpha = 1f
        view.visibility = View.VISIBLE
        view.animate().alpha(0f).setDuration(300).withEndAction {
            view.visibility = View.GONE
            onEnd()
        }.start()
    }
}
