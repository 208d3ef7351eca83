/*
 * Linear layout manager, horizontal by default, whose horizontal scrolling can be turned off at
 * runtime through scrollEnabled; vertical scrolling is left to the base class.
 */
package hik.pm.sight.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class CustomLinearLayoutManager @JvmOverloads constructor(
    context: Context,
    orientation: Int = HORIZONTAL,
    isReverse: Boolean = false
) : LinearLayoutManager(context, orientation, isReverse) {

    var scrollEnabled = true

    override fun canScrollHorizontally(): Boolean {
        return scrollEnabled && super.canScrollHorizontally()
    }

}
