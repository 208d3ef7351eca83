/*
 * Horizontal row of three NumberPickers for hours (0–23), minutes and seconds (0–59), each taking
 * one third of the width. A change in any picker calls the single listener with all three current
 * values, read back through the properties.
 */
package hik.common.sight.uicommon.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.NumberPicker

/**
 * Time picker with hours, minutes and seconds side by side. The seconds can be held above a
 * minimum with [setSecondMinValue].
 */
class SecondTimePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    fun interface OnTimeChangedListener {
        fun onTimeChanged(view: SecondTimePicker, hourOfDay: Int, minute: Int, second: Int)
    }

    private val hourPicker = picker(23)
    private val minutePicker = picker(59)
    private val secondPicker = picker(59)
    private var listener: OnTimeChangedListener? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        listOf(hourPicker, minutePicker, secondPicker).forEach {
            addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            // The listener field is read when the change happens, so a listener set after
            // construction still takes effect.
            it.setOnValueChangedListener { _, _, _ -> listener?.onTimeChanged(this, hour, minute, currentSecond) }
        }
    }

    private fun picker(max: Int) = NumberPicker(context).apply {
        minValue = 0
        maxValue = max
        // Values always show two digits; for example, 7 shows as "07".
        setFormatter { String.format("%02d", it) }
    }

    /**
     * Assigning through these setters does not call the listener, because NumberPicker only
     * reports changes the user makes.
     */
    var currentHour: Int
        get() = hourPicker.value
        set(value) { hourPicker.value = value }

    var currentMinute: Int
        get() = minutePicker.value
        set(value) { minutePicker.value = value }

    var currentSecond: Int
        get() = secondPicker.value
        set(value) { secondPicker.value = value }

    val hour: Int get() = currentHour

    val minute: Int get() = currentMinute

    /** The picker always counts 0..23; the flag is kept for callers written for TimePicker. */
    fun setIs24HourView(is24HourView: Boolean) {
        hourPicker.maxValue = 23
    }

    fun setSecondMinValue(min: Int) {
        // NumberPicker raises the current value to the new minimum when it is below it; for
        // example, 3 becomes 10 after setSecondMinValue(10).
        secondPicker.minValue = min
    }

    fun setOnTimeChangedListener(listener: OnTimeChangedListener) {
        this.listener = listener
    }
}
