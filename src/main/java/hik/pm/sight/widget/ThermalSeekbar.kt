/*
 * SeekBar that swaps its thumb drawable between pressed and normal on touch down and up. While
 * pressed, it stops the parent from intercepting the gesture.
 */
package hik.pm.sight.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar
import hik.pm.sight.R

class ThermalSeekbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Keeps a scrolling parent from taking over the drag; the flag is released on
                // ACTION_UP only, not on ACTION_CANCEL.
                parent.requestDisallowInterceptTouchEvent(true)
                thumb = resources.getDrawable(R.drawable.pmsight_thumb_pressed)
            }
            MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
                thumb = resources.getDrawable(R.drawable.pmsight_thumb_normal)
            }
        }
        return super.dispatchTouchEvent(event)
    }

}
