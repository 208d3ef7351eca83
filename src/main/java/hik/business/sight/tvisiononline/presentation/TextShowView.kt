/*
 * A transparent, non-focusable FrameLayout that can be inflated from XML through its
 * context-and-attributes constructor. Other code can read itemContainer, but only this class can
 * set it.
 */
package hik.business.sight.tvisiononline.presentation

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

internal class TextShowView(context: Context, attrs: AttributeSet?) :
        FrameLayout(context, attrs) {
    var itemContainer: ViewGroup? = null
        private set

    init {
        isFocusable = false
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
