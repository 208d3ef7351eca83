/*
 * Lets the user drag the image inside the view by editing a translation matrix, keeping it within
 * the view's bounds. Touch events go to a GestureDetector whose onScroll shifts mImageMatrix,
 * clamps it with keepInBounds and reports the new offset; on ACTION_UP the image may first snap to
 * a corner when edge mode is on, then the listener gets the final position. Positions are measured
 * by mapping the drawable's bounds through mImageMatrix, and these methods return early when no
 * drawable is set.
 */
package com.dalsabex.viewer.widget

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.util.SizeF
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

/**
 * 通过matrix实现图片的平移。
 */
class ScrollMatrixImageView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : AppCompatImageView(context, attrs, defStyleAttr) {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Callbacks follow a gesture: onTouchDown when a press lands on the image, onOffsetChanged
     * after each scroll step, onTouchStopped when the finger lifts.
     */
    interface ScrollChangeListener {
        /**
         * @param dx Image偏移量x
         * @param dy Image的偏移量y
         */
        fun onOffsetChanged(dx: Float, dy: Float)

        /**
         * 停止触摸的时候调用
         *
         * @param dx 图片的偏移量x
         * @param dy 图片的偏移量y
         * @param centerX 图片中心点x
         * @param centerY 图片中心点y
         */
        fun onTouchStopped(dx: Float, dy: Float, centerX: Float, centerY: Float)

        /**
         * 触摸按下的回调。
         */
        fun onTouchDown()
    }

    companion object

    private var mEdgeEnabled = false
    private lateinit var gestureDetector: GestureDetector
    private val mBaseMatrix = Matrix()
    private val mImageMatrix = Matrix()
    private var mScrollChangeListener: ScrollChangeListener? = null
    /**
     * dx and dy are the top-left corner of the mapped drawable bounds, where the image now starts
     * inside the view.
     */
    private fun calcDxy() {
        if (drawable == null) {
            return
        }
        val original = this.drawable.bounds
        val temp = RectF(original)
        mImageMatrix.mapRect(temp)
        val dx = temp.left
        val dy = temp.top
        "calDXY: dx $dx dy $dy"
        if (mScrollChangeListener != null) {
            mScrollChangeListener!!.onOffsetChanged(dx, dy)
        }
    }

    /**
     * Snaps the image to the corner nearest the lift point by replacing the matrix with a pure
     * translation. For a 1000 by 800 view and a 300 by 200 image, lifting at (700, 100) gives dx =
     * 700 and dy = 0, the top-right corner.
     */
    private fun alignToEdge(x: Float, y: Float) {
        if (drawable == null) {
            return
        }
        val original = this.drawable.bounds
        val temp = RectF(original)
        mImageMatrix.mapRect(temp)
        val myImageViewWidth = width
        val myImageViewHeight = height
        val myImageWidth = temp.width()
        val myImageHeight = temp.height()
        val halfImageViewWidth = myImageViewWidth / 2
        val halfImageViewHeight = myImageViewHeight / 2
        val dx: Float
        val dy: Float
        dx = if (x > halfImageViewWidth) {
            myImageViewWidth - myImageWidth
        } else {
            0f
        }
        dy = if (y > halfImageViewHeight) {
            myImageViewHeight - myImageHeight
        } else {
            0f
        }
        translateImage(dx, dy)
    }

    /**
     * Comparisons are strict, so a touch exactly on the image's edge counts as outside.
     */
    private fun isInsideImage(event: MotionEvent?): Boolean {
        if (event == null) {
            return false
        }
        val x = event.x
        val y = event.y
        "updateUi:x $x ----- y $y "
        if (drawable == null) {
            return false
        }
        val original = this.drawable.bounds
        val originalRect = RectF(original)
        mImageMatrix.mapRect(originalRect)
        val centerX = originalRect.centerX()
        val centerY = originalRect.centerY()
        val viewWidth = width
        val viewHeight = height
        val originalWidth = originalRect.width()
        val originalHeight = originalRect.height()
        return if (x > originalRect.left &&
                x < originalRect.right &&
                y > originalRect.top &&
                y < originalRect.bottom
        ) {
            true
        } else {
            false
        }
    }

    private fun initGestureDetector() {
        // setImageMatrix only affects drawing under the MATRIX scale type.
        scaleType = ImageView.ScaleType.MATRIX
        gestureDetector = GestureDetector(context, object : GestureDetector.OnGestureListener {
            // Returning false for a press outside the image means that, unless super.onTouchEvent
            // consumes it, the view is not sent the rest of that gesture, so dragging can only
            // start on the image.
            override fun onDown(e: MotionEvent?): Boolean {
                if (e == null) {
                    return false
                }
                val insideImage = isInsideImage(e)
                if (!insideImage) {
                    return false
                }
                if (mScrollChangeListener != null) {
                    mScrollChangeListener!!.onTouchDown()
                }
                return true
            }

            override fun onShowPress(e: MotionEvent) {}
            override fun onSingleTapUp(e: MotionEvent?): Boolean {
                "onSingleTapUp: " + e?.x + " " + e?.y
                return false
            }

            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                // GestureDetector reports distance as previous minus current position, so it is
                // negated to move the image with the finger.
                val dx = -distanceX
                val dy = -distanceY
                mImageMatrix.postTranslate(dx, dy)
                "onTouchEvent: onScroll dx $dx dy $dy"
                //设置约束
                keepInBounds()
                //增加监听
                calcDxy()
                return false
            }

            override fun onLongPress(e: MotionEvent) {}
            override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                return false
            }
        })
    }

    /**
     * Touch stop by user.notify listener.
     */
    private fun notifyTouchStopped() {
        if (drawable == null) {
            return
        }
        val original = this.drawable.bounds
        val temp = RectF(original)
        mImageMatrix.mapRect(temp)
        val dx = temp.left
        val dy = temp.top
        val centerX = temp.centerX()
        val centerY = temp.centerY()
        val myImageViewWidth = width
        val myImageViewHeight = height
        val myImageWidth = temp.width()
        val myImageHeight = temp.height()
        "stopTouch:myImageViewWidth $myImageViewWidth myImageViewHeight $myImageViewHeight"
        "stopTouch:dx $dx dy $dy  $centerX $centerY myImageWidth $myImageWidth myImageHeight $myImageHeight"
        if (mScrollChangeListener != null) {
            mScrollChangeListener!!.onTouchStopped(dx, dy, centerX, centerY)
        }
    }

    /**
     * Moves the image back inside the view on each axis, correcting at most one edge per axis and
     * checking the low edge first. With a 1000 px wide view and a 400 px image whose left is 700,
     * the right edge sits at 1100, so dx = -100 and left becomes 600.
     */
    private fun keepInBounds() {
        if (drawable == null) {
            return
        }
        val original = this.drawable.bounds
        val temp = RectF(original)
        mImageMatrix.mapRect(temp)
        val centerX = temp.centerX()
        val centerY = temp.centerY()
        "updateUi:centerX $centerX centerY $centerY"
        val myImageViewWidth = width
        val myImageViewHeight = height
        val myImageWidth = temp.width()
        val myImageHeight = temp.height()
        var dx = 0f
        var dy = 0f
        val minOffset = 0f
        if (temp.left < minOffset) {
            dx = Math.abs(temp.left - minOffset)
        } else if (temp.right > myImageViewWidth) {
            dx = -Math.abs(temp.right - myImageViewWidth)
        }
        if (temp.top < minOffset) {
            dy = Math.abs(temp.top - minOffset)
        } else if (temp.bottom > myImageViewHeight) {
            dy = -Math.abs(temp.bottom - myImageViewHeight)
        }
        mImageMatrix.postTranslate(dx, dy)
        // Applying the matrix here also shows the translation onScroll made just before.
        setImageMatrix(mImageMatrix)
    }

    /**
     * Returns the drawn size after the matrix, or 0 by 0 with no drawable.
     */
    fun getImageSize(): SizeF {
        if (drawable == null) {
            return SizeF(0f, 0f)
        }
        val original = this.drawable.bounds
        val temp = RectF(original)
        mImageMatrix.mapRect(temp)
        val myImageWidth = temp.width()
        val myImageHeight = temp.height()
        return SizeF(myImageWidth, myImageHeight)
    }

    /**
     * translate image.
     */
    fun translateImage(dx: Float, dy: Float) {
        // setTranslate discards any previous translation rather than adding to it, and no bounds
        // check or listener call follows.
        mImageMatrix.setTranslate(dx, dy)
        setImageMatrix(mImageMatrix)
    }

    /**
     * The lift is handled before the detector sees it, so alignment runs first and the listener is
     * told the snapped position.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null && event.action == MotionEvent.ACTION_UP) {
            "onTouchEvent vss: ${event.x} ${event.y}"
            if (mEdgeEnabled) {
                alignToEdge(event.x, event.y)
            }
            notifyTouchStopped()
        }
        var isConsume = gestureDetector.onTouchEvent(event)
        isConsume = isConsume || super.onTouchEvent(event)
        return isConsume
    }

    /**
     * The flag is only read on the next ACTION_UP.
     */
    fun setEdgeEnable(edgeEnabled: Boolean) {
        mEdgeEnabled = edgeEnabled
        invalidate()
    }

    fun setOnChangeListener(listener: ScrollChangeListener?) {
        mScrollChangeListener = listener
    }

    /**
     * Runs after the matrix fields above are initialized, since Kotlin runs property initializers
     * and init blocks in declaration order.
     */
    init {
        initGestureDetector()
    }
}
