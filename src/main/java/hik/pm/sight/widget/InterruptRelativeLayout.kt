/*
 * RelativeLayout that watches every touch event with a GestureDetector while leaving normal
 * dispatch unchanged. A fling that is mainly downward fires the quick-down listener, and a
 * confirmed single tap fires the single-click listener. Any exception raised by the base intercept
 * logic is swallowed. After each fling the parent may intercept touches again.
 */
package hik.pm.sight.widget

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.RelativeLayout
import kotlin.math.abs

class InterruptRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private val gestureDetector: GestureDetector
    private var quickDownListener: (() -> Unit)? = null
    private var singleClickListener: (() -> Unit)? = null

    private var gestureListener: GestureDetector.SimpleOnGestureListener =
        object : GestureDetector.SimpleOnGestureListener() {
            override fun onFling(
                e1: MotionEvent?,
                e2: MotionEvent?,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                val quickDownListener = getOnOnQuickDownListener()
                if (quickDownListener != null && e1 != null && e2 != null) {
                    val deltaX = e2.x - e1.x
                    val deltaY = e2.y - e1.y
                    // A fling counts as downward only when it moves down more than sideways. For
                    // example, from (100,100) to (120,300) gives deltaY 200 > 20 and fires; upward
                    // or mostly horizontal flings do not.
                    if (deltaY > 0 && deltaY > abs(deltaX)) {
                        quickDownListener.invoke()
                    }
                }
                // Runs after every fling, whether or not the listener fired, so the parent may
                // intercept touches again.
                this@InterruptRelativeLayout.parent.requestDisallowInterceptTouchEvent(false)
                return super.onFling(e1, e2, velocityX, velocityY)
            }

            override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
                val singleClickListener = getOnSingleClickListener()
                singleClickListener?.invoke()
                return super.onSingleTapConfirmed(e)
            }
        }

    init {
        gestureDetector = GestureDetector(context, gestureListener)
    }

    /**
     * The detector's result is ignored, so gesture detection never consumes events and children
     * still receive them.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    /**
     * Any exception from the base intercept is treated as no interception.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        var result = false
        try {
            result = super.onInterceptTouchEvent(ev)
        } catch (ignore: Exception) {
        }
        return result
    }

    /**
     * Both this and setOnOnQuickDownListener write the same field; this one only accepts a
     * non-null listener.
     */
    fun setOnQuickDownListener(quickDownListener: () -> Unit) {
        this.quickDownListener = quickDownListener
    }

    fun getOnOnQuickDownListener() = quickDownListener

    fun setOnOnQuickDownListener(quickDownListener: (() -> Unit)?) {
        this.quickDownListener = quickDownListener
    }

    fun getOnSingleClickListener() = singleClickListener

    fun setOnSingleClickListener(singleClickListener: (() -> Unit)?) {
        this.singleClickListener = singleClickListener
    }

    /**
     * Writes the same field as setOnSingleClickListener but takes a non-null listener.
     */
    fun setSingleTabConfirmListener(onSingleClick: () -> Unit) {
        singleClickListener = onSingleClick
    }
}
