/*
 * Shows the same text in four copies, one pinned to each edge of the layout and rotated to face
 * that edge, and fades in only the copy that matches a given rotation. The init block builds all
 * four TextViews into the lateinit fields, which the text setter and setDegree both rely on. Only
 * the top copy starts opaque; the others start at alpha zero until setDegree picks them.
 */
package com.dalsabex.viewer.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.dalsabex.viewer.R

class RotateTimerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    private lateinit var timerLeft: TextView

    private lateinit var timerTop: TextView

    private lateinit var timerRight: TextView

    private lateinit var timerBottom: TextView

    /**
     * Margin, width and height of each timer in dp; dpToPx converts them when layout params are
     * built.
     */
    private val timerMargin = 10

    private val timerSize = 90

    private val timerHeight = 25

    /**
     * The initializer writes the backing field without calling the setter, so the lateinit views
     * need not exist yet; createTimerView copies this value into each new view.
     */
    var text: String = "12:34"
        set(value) {
            field = value
            timerLeft.text = value
            timerTop.text = value
            timerRight.text = value
            timerBottom.text = value
        }

    init {
        addLeftTimer()
        addTopTimer()
        addRightTimer()
        addBottomTimer()
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 25 dp at density 2.625
     * gives 65.625 + 0.5, truncated to 66.
     */
    private fun dpToPx(dpValue: Int): Int {
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * Always runs from one end of the range to the other over 300 ms, whatever the view's current
     * alpha, with a fresh animator on each call.
     */
    private fun animateAlpha(timerView: TextView, visible: Boolean) {
        val animator: ValueAnimator = if (visible) ValueAnimator.ofFloat(0f, 1f) else ValueAnimator.ofFloat(1f, 0f)
        animator.duration = 300
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener { animation: ValueAnimator -> updateTimerAlpha(timerView, animation) }
        animator.start()
    }

    private fun updateTimerAlpha(timer: TextView, animator: ValueAnimator) {
        val alpha = animator.animatedValue as Float
        timer.alpha = alpha
    }

    private fun createLayoutParams(): LayoutParams {
        val width = dpToPx(timerSize)
        val height = dpToPx(timerHeight)
        val lp = LayoutParams(width, height)
        return lp
    }

    /**
     * Each copy starts at alpha zero with the timer icon on its start side; callers then set
     * rotation and, for the top copy, full alpha.
     */
    private fun createTimerView(): TextView {
        val scaleSize = 7
        val compoundDrawable = ResourcesCompat.getDrawable(resources, R.drawable.viewer_timer_icon, null)
        val timerText = TextView(context)
        timerText.text = text
        timerText.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        timerText.textSize = 13f
        timerText.alpha = 0f
        timerText.compoundDrawablePadding = dpToPx(scaleSize)
        timerText.setTextColor(Color.WHITE)
        timerText.setBackgroundResource(R.drawable.viewer_timer_background)
        val paddingStart = 10
        timerText.setPadding(dpToPx(paddingStart), 0, 0, 0)
        timerText.setCompoundDrawablesWithIntrinsicBounds(compoundDrawable, null, null, null)
        return timerText
    }

    private fun addBottomTimer() {
        val timerText = createTimerView()
        timerText.rotation = 180f
        timerBottom = timerText
        val lp = createLayoutParams()
        lp.bottomToBottom = LayoutParams.PARENT_ID
        lp.endToEnd = LayoutParams.PARENT_ID
        lp.startToStart = LayoutParams.PARENT_ID
        lp.setMargins(0, 0, 0, dpToPx(timerMargin))
        addView(timerBottom, lp)
    }

    private fun addLeftTimer() {
        // Rotation turns a view about its centre while its layout box stays unrotated, so a 90 by
        // 25 dp box turned sideways shows a 25 dp strip centred in 90 dp; subtracting half the
        // difference puts the visible edge at the margin. At density 2 this is 20 - (180 - 50) / 2
        // = -45 px.
        val compatTimerMargin = dpToPx(timerMargin) - (dpToPx(timerSize) - dpToPx(timerHeight)) / 2
        "compatTimerMargin: $compatTimerMargin"
        val timerText = createTimerView()
        timerText.rotation = -90f
        timerLeft = timerText
        val lp = createLayoutParams()
        lp.topToTop = LayoutParams.PARENT_ID
        lp.bottomToBottom = LayoutParams.PARENT_ID
        lp.startToStart = LayoutParams.PARENT_ID
        lp.setMargins(compatTimerMargin, 0, 0, 0)
        addView(timerLeft, lp)
    }

    private fun addRightTimer() {
        val compatTimerMargin = dpToPx(timerMargin) - (dpToPx(timerSize) - dpToPx(timerHeight)) / 2
        "compatTimerMargin: $compatTimerMargin"
        val timerText = createTimerView()
        timerText.rotation = 90f
        timerRight = timerText
        val lp = createLayoutParams()
        lp.topToTop = LayoutParams.PARENT_ID
        lp.bottomToBottom = LayoutParams.PARENT_ID
        lp.endToEnd = LayoutParams.PARENT_ID
        lp.setMargins(0, 0, compatTimerMargin, 0)
        addView(timerRight, lp)
    }

    private fun addTopTimer() {
        val timerText = createTimerView()
        timerText.rotation = 0f
        timerText.alpha = 1.0f
        timerTop = timerText
        val lp = createLayoutParams()
        lp.topToTop = LayoutParams.PARENT_ID
        lp.endToEnd = LayoutParams.PARENT_ID
        lp.startToStart = LayoutParams.PARENT_ID
        lp.setMargins(0, dpToPx(timerMargin), 0, 0)
        addView(timerTop, lp)
    }

    /**
     * Skips only when alpha is exactly at the target; an alpha midway through an animation starts
     * a new one from the far end.
     */
    private fun setTimerVisible(timer: TextView, visible: Boolean) {
        if (timer.alpha == 1.0f && visible) {
            return  //visiable，do nothing
        }
        if (timer.alpha == 0.0f && !visible) {
            return  //invisiable，do nothing
        }
        animateAlpha(timer, visible)
    }

    /**
     * Top shows for 0, left for 90, bottom for 180, right for 270, -90 or -270. Any other value,
     * such as 45, 360 or -180, fades all four out.
     */
    fun setDegree(degree: Int) {
        "degree: $degree"
        setTimerVisible(timerLeft, degree == 90)
        setTimerVisible(timerTop, degree == 0)
        setTimerVisible(timerRight, degree == 270 || degree == -90 || degree == -270)
        setTimerVisible(timerBottom, degree == 180)
    }

    companion object
}
