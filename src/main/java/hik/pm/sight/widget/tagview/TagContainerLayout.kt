/*
 * A flow layout in which onMeasure and onLayout run the same row-wrapping walk: measuring works
 * out the size, and layout places the children. The same gap separates tags within a row and
 * separates rows. Every child must be a TagView. Selection lives in each child's isSelected, so
 * setTags, which rebuilds the views, loses it. listener is kept so that tags added later receive
 * it too.
 */
package hik.pm.sight.widget.tagview

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

/** A view group that lays its TagViews out in rows, wrapping at its width, and keeps which are selected. */
class TagContainerLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {

    /**
     * 8 dp turned into pixels; for example, density 2.0 gives 16.
     */
    private val gap = (8 * resources.displayMetrics.density).toInt()
    private var listener: TagView.OnTagClickListener? = null

    fun setOnTagClickListener(listener: TagView.OnTagClickListener?) {
        this.listener = listener
        // Existing tags get the new listener as well. A child that is not a TagView makes the cast
        // throw.
        for (i in 0 until childCount) (getChildAt(i) as TagView).listener = listener
    }

    fun setTags(tags: List<String?>) {
        removeAllTags()
        // Null texts become empty tags, so the tag count always matches the list size.
        tags.forEach { addTag(it.orEmpty()) }
    }

    fun getTags(): List<String> = (0 until childCount).map { (getChildAt(it) as TagView).text.toString() }

    fun addTag(text: String) {
        addView(TagView(context, text).also { it.listener = listener })
    }

    fun removeAllTags() {
        removeAllViews()
    }

    fun selectTagView(position: Int) {
        getChildAt(position)?.isSelected = true
    }

    fun toggleSelectTagView(position: Int) {
        getChildAt(position)?.let { it.isSelected = !it.isSelected }
    }

    val selectedTagViewPositions: Set<Int>
        get() = (0 until childCount).filterTo(sortedSetOf()) { getChildAt(it).isSelected }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With an unspecified width nothing wraps, and all tags share one row.
        val maxWidth = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE
        else MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var rowHeight = 0
        var widest = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Each child is measured at its natural size, so a tag wider than the row still gets
            // its full width.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            // x > 0 keeps the first tag of a row on that row even when it alone is wider than
            // maxWidth. For example, with maxWidth 200, gap 16 and tags 120 and 100, x is 136
            // after the first tag, and 136 + 100 > 200, so the second tag wraps.
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                y += rowHeight + gap
                x = 0
                rowHeight = 0
            }
            x += child.measuredWidth + gap
            // Subtracting gap removes the trailing gap that was added just above.
            widest = maxOf(widest, x - gap)
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
        val height = y + rowHeight + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(widest + paddingLeft + paddingRight, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Uses the same wrap test on the width actually given, so the rows match those onMeasure
        // counted when that width equals the measured one.
        val maxWidth = r - l - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                y += rowHeight + gap
                x = 0
                rowHeight = 0
            }
            child.layout(paddingLeft + x, paddingTop + y, paddingLeft + x + child.measuredWidth, paddingTop + y + child.measuredHeight)
            x += child.measuredWidth + gap
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
    }
}
