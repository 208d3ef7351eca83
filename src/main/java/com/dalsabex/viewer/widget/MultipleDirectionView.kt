/*
 * Stacks eight indicator views, each stretched to fill this ConstraintLayout, and decides which of
 * them show. They form a compass group and an angle group with one view per side. The init block
 * builds and adds all eight before anything else can touch the lateinit fields. The orientation
 * setter sends its value to every compass view and the angle setter to every angle view, whether
 * shown or not. updateDirection hides everything and then starts showing one compass view and one
 * angle view, picked by mode and degree.
 */
package com.dalsabex.viewer.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalsabex.viewer.widget.indecator.AbstractIndicatorView
import com.dalsabex.viewer.widget.indecator.BottomIndicatorView
import com.dalsabex.viewer.widget.indecator.CompassRulerView
import com.dalsabex.viewer.widget.indecator.LeftIndicatorView
import com.dalsabex.viewer.widget.indecator.RightIndicatorView

internal class MultipleDirectionView(
context: Context,
attrs: AttributeSet? = null,
defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Compass views take orientation; angle views take angle.
     */
    private lateinit var leftCompassView: LeftIndicatorView
    private lateinit var topCompassView: CompassRulerView
    private lateinit var rightCompassView: RightIndicatorView
    private lateinit var bottomCompassView: BottomIndicatorView
    private lateinit var leftAngleView: LeftIndicatorView
    private lateinit var topAngleView: CompassRulerView
    private lateinit var rightAngleView: RightIndicatorView
    private lateinit var bottomAngleView: BottomIndicatorView

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The initial 0f is written to the backing field without running the setter. This matters
     * because the views the setter touches are only created later, in init.
     */
    var orientation: Float = 0f
        set(value) {
            field = value
            bottomCompassView.degree = value
            leftCompassView.degree = value
            rightCompassView.degree = value
            topCompassView.degree = value
        }

    var angle: Float = 0f
        set(value) {
            field = value
            leftAngleView.degree = value
            topAngleView.degree = value
            rightAngleView.degree = value
            bottomAngleView.degree = value
        }

    /**
     * Creation order is also child order, so the angle views, added last, draw above the compass
     * views.
     */
    init {
        createLeftCompassView()
        createTopCompassView()
        createRightCompassView()
        createBottomCompassView()
        createLeftAngleView()
        createTopAngleView()
        createRightAngleView()
        createBottomAngleView()
    }

    /**
     * Runs at the start of every updateDirection, so only the views that call then picks end up
     * being shown.
     */
    private fun resetIndicators() {
        leftCompassView.startHide()
        topCompassView.startHide()
        rightCompassView.startHide()
        bottomCompassView.startHide()
        leftAngleView.startHide()
        topAngleView.startHide()
        rightAngleView.startHide()
        bottomAngleView.startHide()
    }

    /**
     * Angle views pass true to setAngle and compass views pass false. Of the eight, only
     * bottomCompassView and leftAngleView start VISIBLE with Status.SHOW, the same pair
     * updateDirection shows for degree 0.
     */
    private fun createBottomAngleView() {
        bottomAngleView = BottomIndicatorView(context).apply {
            id = generateViewId()
            visibility = GONE
            status = AbstractIndicatorView.Status.HIDE
            setAngle(true)
            tag = "bottomAngleView"
        }

        // Zero width and height with all four sides tied to parent id 0 make the view match its
        // constraints, so it covers the whole layout. Every create function uses this same setup.
        val params = ConstraintLayout.LayoutParams(0, 0).apply {
            topToTop = 0
            bottomToBottom = 0
            startToStart = 0
            endToEnd = 0
        }
        addView(bottomAngleView, params)
    }

    private fun createBottomCompassView() {
        bottomCompassView = BottomIndicatorView(context).apply {
            id = generateViewId()
            visibility = VISIBLE
            status = AbstractIndicatorView.Status.SHOW
            setAngle(false)
            tag = "bottomCompassView"
        }
        val params = ConstraintLayout.LayoutParams(0, 0).apply {
            topToTop = 0
            bottomToBottom = 0
            startToStart = 0
            endToEnd = 0
        }
        addView(bottomCompassView, params)
    }


    /**
     * One of the two views visible from the start, with status SHOW to match its visibility.
     */
    private fun createLeftAngleView() {
        leftAngleView = LeftIndicatorView(context).apply {
            id = generateViewId()
            visibility = VISIBLE
            status = AbstractIndicatorView.Status.SHOW
            setAngle(true)
            tag = "leftAngleView"
        }
        val params = ConstraintLayout.LayoutParams(0, 0).apply {
            topToTop = 0
            bottomToBottom = 0
            startToStart = 0
            endToEnd = 0
        }
        addView(leftAngleView, params)
    }


    private fun createLeftCompassView() {
        leftCompassView = LeftIndicatorView(context).apply {
            id = generateViewId()
            visibility = GONE
            status = AbstractIndicatorView.Status.HIDE
            setAngle(false)
            tag = "leftCompassView"
        }
        val params = ConstraintLayout.LayoutParams(0, 0).apply {
            topToTop = 0
            bottomToBottom = 0
            startToStart = 0
            endToEnd = 0
        }
        addView(leftCompassView, params)
    }

    private fun createRightAngleView() {
        rightAngleView = RightIndicatorView(context).apply {
            id = generateViewId()
            visibility = GONE
            status = AbstractIndicatorView.Status.HIDE
            setAngle(true)
            tag = "rightAngleView"
        }
        val params = ConstraintLayout.LayoutParams(0, 0).apply {
            topToTop = 0
            bottomToBottom = 0
            startToStart = 0
            endToEnd = 0
        }
        addView(rightAngleView, params)
    }

    private fun createRightCompassView() {
        rightCompassView = RightIndicatorView(context).apply {
            id = generateViewId()
            visibility = GONE
            status = AbstractIndicatorView.Status.HIDE
            setAngle(false)
            tag = "rightCompassView"
        }
        val params = ConstraintLayout.LayoutParams(0, 0).apply {
            topToTop = 0
            bottomToBottom = 0
            startToStart = 0
            endToEnd = 0
        }
        addView(rightCompassView, params)
    }

    private fun createTopAngleView() {
        topAngleView = CompassRulerView(context).apply {
            id = generateViewId()
            visibility = GONE
            status = AbstractIndicatorView.Status.HIDE
            setAngle(true)
            tag = "topAngleView"
        }
        val params = ConstraintLayout.LayoutParams(0, 0).apply {
            topToTop = 0
            bottomToBottom = 0
            startToStart = 0
            endToEnd = 0
        }
        addView(topAngleView, params)
    }

    private fun createTopCompassView() {
        topCompassView = CompassRulerView(context).apply {
            id = generateViewId()
            visibility = GONE
            status = AbstractIndicatorView.Status.HIDE
            setAngle(false)
            tag = "topCompassView"
        }
        val params = ConstraintLayout.LayoutParams(0, 0).apply {
            topToTop = 0
            bottomToBottom = 0
            startToStart = 0
            endToEnd = 0
        }
        addView(topCompassView, params)
    }


    /**
     * Any mode other than 1 or 9, or any degree other than 0, 90, 180 or 270, leaves all eight
     * views hiding and none shown.
     */
    internal fun updateDirection(degree: Int, mode: Int) {
        resetIndicators()

        when (mode) {
            // In mode 1, each 90 degree step moves both picks one side on. The compass goes
            // bottom, right, top, left, and the angle goes left, bottom, right, top. Example:
            // degree 180 shows topCompassView and rightAngleView.
            1 -> {
                when (degree) {
                    0 -> {
                        bottomCompassView.startShow()
                        leftAngleView.startShow()
                    }
                    90 -> {
                        rightCompassView.startShow()
                        bottomAngleView.startShow()
                    }
                    180 -> {
                        topCompassView.startShow()
                        rightAngleView.startShow()
                    }
                    270 -> {
                        leftCompassView.startShow()
                        topAngleView.startShow()
                    }
                }
            }
            // Mode 9 shows the same pair for 0 and 180, the bottom compass and left angle. For 90
            // and 270 it swaps the side order of mode 1: 90 gives left compass and top angle, and
            // 270 gives right compass and bottom angle.
            9 -> {
                when (degree) {
                    0 -> {
                        bottomCompassView.startShow()
                        leftAngleView.startShow()
                    }
                    90 -> {
                        leftCompassView.startShow()
                        topAngleView.startShow()
                    }
                    180 -> {
                        bottomCompassView.startShow()
                        leftAngleView.startShow()
                    }
                    270 -> {
                        rightCompassView.startShow()
                        bottomAngleView.startShow()
                    }
                }
            }

        }

    }
}
