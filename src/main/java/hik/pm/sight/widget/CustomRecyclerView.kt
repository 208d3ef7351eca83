/*
 * RecyclerView whose touch interception cannot throw IllegalArgumentException; dispatch is passed
 * straight to the base class.
 */
package hik.pm.sight.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class CustomRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        var result = false
        // If the base intercept throws IllegalArgumentException, the exception is swallowed and
        // false is returned, so the event is treated as not intercepted and goes on to the
        // children.
        try {
            result = super.onInterceptTouchEvent(e)
        } catch (ex: IllegalArgumentException) {
        }
        return result
    }

}
