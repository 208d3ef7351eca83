/*
 * Fades an ImageView's drawable from fully opaque to transparent over 400 ms by lowering its alpha
 * on each frame. The view stays visible while the animation runs and is hidden when it ends.
 * fadeOut sets up the animation and starts it.
 */
package com.dalsabex.viewer.ui

import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ImageView

/**
 * 淡出动画实现
 *
 */
class FadeOutAnimation(private var imageView: ImageView) : Animation() {

  override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
    super.applyTransformation(interpolatedTime, t)
    imageView.drawable?.run {
      // Alpha falls linearly with interpolated time: 0 gives 255, 0.5 gives 127 and 1 gives 0.
      alpha = (255 * (1 - interpolatedTime)).toInt()
    }
  }

  /**
   * 淡出
   */
  fun fadeOut(onStart: (() -> Unit)?) {
    imageView.visibility = View.VISIBLE
    duration = 400
    interpolator = AccelerateDecelerateInterpolator()
    setAnimationListener(object : AnimationListener {
      override fun onAnimationStart(animation: Animation?) {
        imageView.visibility = View.VISIBLE
        onStart?.let { it() }
      }

      override fun onAnimationEnd(animation: Animation?) {
        imageView.visibility = View.GONE
      }

      override fun onAnimationRepeat(animation: Animation?) {
      }
    })
    imageView.startAnimation(this)
  }

}
