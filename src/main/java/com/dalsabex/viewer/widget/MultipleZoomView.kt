/*
 * A horizontal row of four tappable zoom buttons labelled 1x, 2x, 4x and 8x, built in code when
 * the view is constructed. Tapping an unselected button clears every selection, passes the factor
 * 1, 2, 4 or 8 to the registered listener and then highlights that button. One shared timestamp
 * throttles taps across all four buttons. setSelectedMultiple changes the highlight from code
 * without notifying the listener, and the set*Enable methods hide or show single buttons.
 */
package com.dalsabex.viewer.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.dalsabex.viewer.R

import hik.common.sight.uicommon.sightRotate

class MultipleZoomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    /**
     * Receives 1, 2, 4 or 8 after an accepted tap; while it is null, taps still change the
     * selection but report nothing.
     */
    private var onMultipleClickListener: ((Int) -> Unit)? = null

    private lateinit var button1Multiple: TextView
    private lateinit var button2Multiple: TextView
    private lateinit var button4Multiple: TextView
    private lateinit var button8Multiple: TextView
    /**
     * Shared by all four buttons, so the 500 ms gap applies across buttons rather than per button;
     * because it starts at construction time, taps in the first 500 ms after the view is built are
     * ignored.
     */
    private var lastClickTime: Long = System.currentTimeMillis()

    companion object {}

    enum class ZoomMultiple {
        ONE, TWO, FOUR, EIGHT
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel; at density 2.0, 10.dp() gives 10 * 2.0
     * + 0.5 = 20.5, which becomes 20.
     */
    private fun Int.dp(): Int = (this * context.resources.displayMetrics.density + 0.5f).toInt()

    init {
        setGravity(Gravity.CENTER)
        // initViews must run before setClickListeners, because the listeners read the lateinit
        // button fields and reading them unassigned would throw.
        initViews()
        setClickListeners()
    }

    private fun initViews() {
        // One LayoutParams instance is passed to all four addView calls, giving each button a 10
        // dp margin on every side.
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            setMargins(10.dp(), 10.dp(), 10.dp(), 10.dp())
        }

        button1Multiple = TextView(context).apply {
            setBackgroundResource(R.drawable.viewer_button_background)
            text = "1x"
            textSize = 16f
            gravity = Gravity.CENTER
            setTextColor(resources.getColor(R.color.viewer_zoom_text, null))
        }
        addView(button1Multiple, layoutParams)

        button2Multiple = TextView(context).apply {
            setBackgroundResource(R.drawable.viewer_button_background)
            text = "2x"
            textSize = 16f
            gravity = Gravity.CENTER
            setTextColor(resources.getColor(R.color.viewer_zoom_text, null))
        }
        addView(button2Multiple, layoutParams)

        button4Multiple = TextView(context).apply {
            setBackgroundResource(R.drawable.viewer_button_background)
            text = "4x"
            textSize = 16f
            gravity = Gravity.CENTER
            setTextColor(resources.getColor(R.color.viewer_zoom_text, null))
        }
        addView(button4Multiple, layoutParams)

        button8Multiple = TextView(context).apply {
            setBackgroundResource(R.drawable.viewer_button_background)
            text = "8x"
            textSize = 16f
            gravity = Gravity.CENTER
            setTextColor(resources.getColor(R.color.viewer_zoom_text, null))
        }
        addView(button8Multiple, layoutParams)

        // Adds 30 dp above and below the row, on top of the buttons' own 10 dp margins.
        setPadding(0, 30.dp(), 0, 30.dp())
    }

    private fun setClickListeners() {
        button1Multiple.setOnClickListener {
            // A tap on the already selected button does nothing, and a tap within 500 ms of the
            // last accepted tap is dropped without moving lastClickTime forward.
            if (!button1Multiple.isSelected) {
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastClickTime > 500) {
                    clearSelection()
                    // The listener is invoked before this button is marked selected, so during the
                    // callback no button reports isSelected.
                    onMultipleClickListener?.invoke(1)
                    button1Multiple.isSelected = true
                    lastClickTime = currentTime
                }
            }
        }

        button2Multiple.setOnClickListener {
            if (!button2Multiple.isSelected) {
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastClickTime > 500) {
                    clearSelection()
                    onMultipleClickListener?.invoke(2)
                    button2Multiple.isSelected = true
                    lastClickTime = currentTime
                }
            }
        }

        button4Multiple.setOnClickListener {
            if (!button4Multiple.isSelected) {
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastClickTime > 500) {
                    clearSelection()
                    onMultipleClickListener?.invoke(4)
                    button4Multiple.isSelected = true
                    lastClickTime = currentTime
                }
            }
        }

        button8Multiple.setOnClickListener {
            if (!button8Multiple.isSelected) {
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastClickTime > 500) {
                    clearSelection()
                    onMultipleClickListener?.invoke(8)
                    button8Multiple.isSelected = true
                    lastClickTime = currentTime
                }
            }
        }
    }

    /**
     * Only resets the highlight state and touches neither the listener nor lastClickTime.
     */
    private fun clearSelection() {
        button1Multiple.isSelected = false
        button2Multiple.isSelected = false
        button4Multiple.isSelected = false
        button8Multiple.isSelected = false
    }

    /**
     * Hands the same color to the sightRotate extension for each of the four buttons.
     */
    fun applyColor(color: Int) {
        button1Multiple.sightRotate(color)
        button2Multiple.sightRotate(color)
        button4Multiple.sightRotate(color)
        button8Multiple.sightRotate(color)
    }

    fun set1MultipleEnable(enable: Boolean) {
        // GONE removes the button from layout, so the remaining buttons close the gap and stay
        // centered by the view's gravity.
        button1Multiple.visibility = if (enable) View.VISIBLE else View.GONE
    }

    fun set2MultipleEnable(enable: Boolean) {
        button2Multiple.visibility = if (enable) View.VISIBLE else View.GONE
    }

    fun set4MultipleEnable(enable: Boolean) {
        button4Multiple.visibility = if (enable) View.VISIBLE else View.GONE
    }

    fun set8MultipleEnable(enable: Boolean) {
        button8Multiple.visibility = if (enable) View.VISIBLE else View.GONE
    }

    fun setOnMultipleClickListener(listener: (Int) -> Unit) {
        onMultipleClickListener = listener
    }

    /**
     * Sets the highlight from code; it does not invoke the listener or update lastClickTime, so
     * the next tap is throttled only by earlier taps.
     */
    fun setSelectedMultiple(multipleZoom: ZoomMultiple) {
        clearSelection()
        when (multipleZoom) {
            ZoomMultiple.ONE -> button1Multiple.isSelected = true
            ZoomMultiple.TWO -> button2Multiple.isSelected = true
            ZoomMultiple.FOUR -> button4Multiple.isSelected = true
            ZoomMultiple.EIGHT -> button8Multiple.isSelected = true
        }
    }
}
