/*
 * Provides the shared base for a tick-scale indicator. Subclasses supply the tick, shadow, pointer
 * and sample-rect drawing, while this class fixes the paint order, formats labels and fades the
 * whole view in and out. Setting degree triggers a redraw, and onDraw then paints the shadow, the
 * three tick layers and the pointer. One Paint is shared by every drawing step and by compass
 * formatting, so each step must set the properties it relies on. startShow and startHide drive two
 * 300 ms alpha animators and a Status flag, so repeated calls do not restart a fade already under
 * way.
 */
package com.dalsabex.viewer.widget.indecator

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * 刻度指示器基类
 */
abstract class AbstractIndicatorView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * 刻度的样式：角度和方位
     */
    private var degreeMode = true
    /**
     * 当前的orientation
     */
    open var currentOrientation = 270f
        set(value) {
            field = value
        }


    /**
     * Scale position in degrees. Each assignment posts a redraw, which may be requested from off
     * the UI thread.
     */
    var degree = 0f
        set(value) {
            field = value
            postInvalidate()
        }

    /**
     * Shared by every draw step and by formatCompass. Setting color also resets alpha, which is
     * why callers set color before alpha.
     */
    val paint = Paint()

    /**
     * Starts at HIDE and is moved by the animator callbacks below. startShow and startHide read it
     * to decide whether to act.
     */
    internal open var status = Status.HIDE

    enum class Status {
        SHOW, SHOWING, HIDE, HIDING
    }

    /**
     * Drawn coarse to fine, so finer ticks and their labels land on top of earlier layers.
     */
    private fun drawIndicator(canvas: Canvas) {
        // 刻度盘
        drawMajorTicks(canvas)

        drawMinorTicks(canvas)

        drawFineTicks(canvas)
    }

    /**
     * For example, 45 becomes "45°", with no wrapping.
     */
    private fun formatDegree(degree: Int): String {
        return "$degree" + "\u00B0"
    }

    /**
     * Cardinal and intercardinal values become letters, and intercardinals also shrink the shared
     * paint's text to 25. Any other value is wrapped once: -10 gives "350°" and 370 gives "10°",
     * but 725 gives "365°". Because only 315 matches NW, -45 falls to the else branch and shows
     * "315°".
     */
    private fun formatCompass(degree: Int): String {
        return when (degree) {
            0, 360 -> {
                "N"
            }
            45 -> {
                paint.textSize = 25f
                "NE"
            }
            90 -> {
                "E"
            }
            135 -> {
                paint.textSize = 25f
                "SE"
            }
            180 -> {
                "S"
            }
            225 -> {
                paint.textSize = 25f
                "SW"
            }
            270 -> {
                "W"
            }
            315 -> {
                paint.textSize = 25f
                "NW"
            }
            else -> {
                if (degree < 0) {
                    "${degree + 360}" + "\u00B0"
                } else {
                    if (degree > 360) {
                        "${degree - 360}" + "\u00B0"
                    } else {
                        "${degree}" + "\u00B0"
                    }
                }
            }
        }
    }


    /**
     * Picks the style from isDegreeMode, which subclasses may override.
     */
    fun formatLabel(currentDegree: Int): String {
        return if (isDegreeMode()) {
            formatDegree(currentDegree)
        } else {
            formatCompass(currentDegree)
        }
    }

    companion object

    /**
     * Fades from fully opaque every time. It makes the view visible at start so the fade can be
     * seen, then sets GONE and HIDE at the end. ValueAnimator also runs onAnimationEnd when
     * cancelled, so a cancelled hide still applies GONE and HIDE.
     */
    private val hideAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
        interpolator = LinearInterpolator()
        duration = 300
        addUpdateListener {
            this@AbstractIndicatorView.alpha = it.animatedValue as Float
            status = Status.HIDING
        }
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                this@AbstractIndicatorView.visibility = View.GONE
                status = Status.HIDE
            }

            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                this@AbstractIndicatorView.visibility = View.VISIBLE
            }
        })
    }

    /**
     * Fades from alpha 0 every time, even if a hide had only partly run.
     */
    private val showAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        interpolator = LinearInterpolator()
        duration = 300
        addUpdateListener {
            this@AbstractIndicatorView.alpha = it.animatedValue as Float
            status = Status.SHOWING
        }
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                status = Status.SHOW
            }

            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                this@AbstractIndicatorView.visibility = View.VISIBLE
            }
        })
    }


    abstract fun drawMajorTicks(canvas: Canvas)

    abstract fun drawFineTicks(canvas: Canvas)

    abstract fun drawMinorTicks(canvas: Canvas)

    abstract fun drawGradientShadow(canvas: Canvas)

    abstract fun drawPointer(canvas: Canvas)

    abstract fun getSampleRect(): Rect

    /**
     * The show animator is cancelled first. Its end callback sets SHOW, which the hide animator's
     * update listener then replaces with HIDING.
     */
    fun startHide() {
        when (status) {
            Status.SHOW, Status.SHOWING -> {
                showAnimator.cancel()
                hideAnimator.start()
            }
            Status.HIDE, Status.HIDING -> {
                "$tag: do nothing"
            }
        }
    }

    open fun isDegreeMode(): Boolean {
        return degreeMode
    }

    internal fun setAngle(angle: Boolean) {
        degreeMode = angle
    }

    /**
     * Mirrors startHide. Cancelling the hide runs its end callback (GONE, HIDE), and the show
     * animator's start and update callbacks then restore VISIBLE and set SHOWING.
     */
    fun startShow() {
        when (status) {
            Status.SHOW, Status.SHOWING -> {
                "$tag: do nothing"
            }
            Status.HIDE, Status.HIDING -> {
                hideAnimator.cancel()
                showAnimator.start()
            }
        }
    }


    /**
     * The shadow goes underneath, and the pointer is painted last so no tick or label covers it.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawGradientShadow(canvas)
        drawIndicator(canvas)
        drawPointer(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
