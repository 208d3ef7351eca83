/*
 * Draws and drives the fast-scroll thumb for FastScrollRecyclerView. The list places the thumb
 * through setThumbPosition and forwards touches to handleTouchEvent. A down near the thumb starts
 * a drag, and each move turns the finger's y into a fraction of the track and scrolls the list. Up
 * or cancel ends the drag, with listener callbacks at start and stop.
 */
package hik.common.sight.uicommon.widget.recyclerview_fastscroll.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import hik.common.sight.uicommon.widget.fastscroll.listener.FastScrollStateListener
import hik.common.sight.uicommon.widget.fastscroll.util.ResourceUtils

/**
 * The draggable thumb of [FastScrollRecyclerView]: drawn at the position the list gives it, and
 * while dragged it scrolls the list to the fraction of the track under the finger.
 */
class FastScroller(
    context: Context,
    private val recyclerView: FastScrollRecyclerView,
    attrs: AttributeSet?
) {
    private val thumbWidth = ResourceUtils.dpToPx(context.resources, 6f)
    private val thumbHeight = ResourceUtils.dpToPx(context.resources, 48f)
    // Touches this far left of the thumb still grab it.
    private val touchInset = ResourceUtils.dpToPx(context.resources, 16f)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#99FFFFFF") }
    private val bounds = RectF()
    /**
     * NO_POSITION means not placed yet: draw skips, and touches cannot start a drag until a real
     * position arrives.
     */
    private var thumbX = RecyclerView.NO_POSITION
    private var thumbY = RecyclerView.NO_POSITION
    private var dragging = false
    private var lastPosition = 0

    fun getWidth(): Int = thumbWidth

    fun getThumbHeight(): Int = thumbHeight

    fun isDragging(): Boolean = dragging

    fun setThumbPosition(x: Int, y: Int) {
        // An unchanged position returns early, which spares a redraw of the list.
        if (thumbX == x && thumbY == y) return
        thumbX = x
        thumbY = y
        recyclerView.invalidate()
    }

    fun handleTouchEvent(ev: MotionEvent, downX: Int, downY: Int, lastY: Int, listener: FastScrollStateListener?) {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> if (isNearThumb(downX, downY)) {
                dragging = true
                listener?.onFastScrollStart()
            }
            MotionEvent.ACTION_MOVE -> if (dragging) {
                // The track is the list height minus the thumb, kept at least 1 so the division
                // below never divides by zero.
                val track = (recyclerView.height - thumbHeight).coerceAtLeast(1)
                // Centres the finger on the thumb: height 1000 and thumb 144 give a track of 856,
                // and lastY 500 gives (500 − 72) / 856 = 0.5.
                val fraction = ((lastY - thumbHeight / 2).toFloat() / track).coerceIn(0f, 1f)
                // The list receives the position stored by the previous move, and this move's
                // position is stored afterwards; 200 items at 0.5 give 100.
                recyclerView.scrollAndGetSectionTitle(lastPosition, fraction)
                lastPosition = (recyclerView.adapter?.itemCount ?: 0).times(fraction).toInt()
                recyclerView.invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging) {
                dragging = false
                listener?.onFastScrollStop()
            }
        }
    }

    fun draw(canvas: Canvas) {
        if (thumbX < 0 || thumbY < 0) return
        bounds.set(thumbX.toFloat(), thumbY.toFloat(), (thumbX + thumbWidth).toFloat(), (thumbY + thumbHeight).toFloat())
        canvas.drawRoundRect(bounds, thumbWidth / 2f, thumbWidth / 2f, paint)
    }

    private fun isNearThumb(x: Int, y: Int): Boolean =
        thumbX >= 0 && x >= thumbX - touchInset && x <= thumbX + thumbWidth && y >= thumbY && y <= thumbY + thumbHeight
}
