/*
 * Feeds every touch event to a GestureDetector before normal dispatch, so single taps and downward
 * flings are reported through optional callbacks. The children still receive every event.
 * Interception errors from the base class are swallowed and treated as no interception.
 */
package hik.common.sight.uicommon.widget

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * 拦截视图，主要用于添加手势
 */
class InterruptFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    // 单击的listener
    var onSingleClickListener: (() -> Unit)? = null

    // 快速下滑的listener
    var onOnQuickDownListener: (() -> Unit)? = null

    private var simpleGestureListener: GestureDetector.SimpleOnGestureListener =
        object : GestureDetector.SimpleOnGestureListener() {
            // 快速下滑
            override fun onFling(
                e1: MotionEvent?,
                e2: MotionEvent?,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                onOnQuickDownListener?.apply {
                    if (e1 != null && e2 != null) {
                        val dx: Float = e2.x - e1.x
                        val dy: Float = e2.y - e1.y
                        // A fling counts as downward only when vertical travel is positive and
                        // larger than horizontal travel; for example, dx = -40, dy = 120 fires,
                        // but dx = 150, dy = 120 does not.
                        if (dy > 0 && dy > Math.abs(dx)) {
                            invoke()
                        }
                    }
                }
                // Runs on every fling, listener or not, and lets ancestors intercept touches
                // again.
                parent.requestDisallowInterceptTouchEvent(false)
                return super.onFling(e1, e2, velocityX, velocityY)
            }

            // 单击
            override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
                // Runs only after the detector has ruled out a double tap, so it comes slightly
                // later than a plain click.
                onSingleClickListener?.invoke()
                return super.onSingleTapConfirmed(e)
            }
        }

    private val gestureDetector = GestureDetector(
        context, simpleGestureListener
    )

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // The detector's result is ignored, so gesture detection never stops events from reaching
        // the children through super.
        gestureDetector.onTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // 忽略拦截时抛出的异常
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Same as assigning onOnQuickDownListener directly.
     */
    fun setOnQuickDownListener(quickDownListener: () -> Unit) {
        onOnQuickDownListener = quickDownListener
    }

    fun setSingleTabConfirmListener(onSingleClick: () -> Unit) {
        onSingleClickListener = onSingleClick
    }
}
