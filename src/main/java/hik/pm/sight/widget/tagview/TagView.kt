/*
 * A rounded tag label for TagContainerLayout that draws itself filled when selected and outlined
 * otherwise, and reports clicks and long clicks to listener with its index among the container's
 * children. The init block sets text, size and padding, wires both click handlers and paints once;
 * setSelected repaints, so selection alone drives the look.
 */
package hik.pm.sight.widget.tagview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/** One tag of a TagContainerLayout: its text, selected or not, reporting clicks with its position. */
class TagView(context: Context, text: String) : AppCompatTextView(context) {

    interface OnTagClickListener {
        fun onTagClick(position: Int, text: String?)
        fun onTagLongClick(position: Int, text: String?)
        fun onSelectedTagDrag(position: Int, text: String?) {}
        fun onTagCrossClick(position: Int)
    }

    /** The listener the tag screens implement. */
    interface TagViewListener : OnTagClickListener

    /**
     * Read at click time, so a listener set after construction still gets events; while it is
     * null, clicks are dropped.
     */
    var listener: OnTagClickListener? = null

    init {
        this.text = text
        gravity = Gravity.CENTER
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        val padH = dp(12)
        val padV = dp(6)
        setPadding(padH, padV, padH, padV)
        setOnClickListener { listener?.onTagClick(position(), this.text.toString()) }
        // Returning true consumes the long press, so a plain click does not follow it.
        setOnLongClickListener {
            listener?.onTagLongClick(position(), this.text.toString())
            true
        }
        paint()
    }

    /**
     * Gives -1 when the tag has no TagContainerLayout parent.
     */
    private fun position() = (parent as? TagContainerLayout)?.indexOfChild(this) ?: -1

    /**
     * Truncates: at density 2.75, 12 dp gives 33 px.
     */
    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        paint()
    }

    /** Selected tags are filled, the others outlined. */
    private fun paint() {
        val accent = Color.rgb(0xE8, 0x7A, 0x1E)
        background = GradientDrawable().apply {
            cornerRadius = dp(14).toFloat()
            setStroke(dp(1), accent)
            setColor(if (isSelected) accent else Color.TRANSPARENT)
        }
        setTextColor(if (isSelected) Color.WHITE else Color.DKGRAY)
    }
}
