/*
 * Custom view that draws one circle per item and tracks the selected index from a BannerPager
 * through its page listener. Page positions beyond the item count are folded back with a modulo,
 * and the view's size follows the dot count.
 */
package hik.common.sight.uicommon.widget.bannerpager

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Row of dots under a [BannerPager]: one per real item, the selected one highlighted.
 */
class BannerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs), BannerPager.PageListener {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Radius 3 dp and gap 8 dp, in px; at density 3 they are 9 px and 24 px.
     */
    private val radius = 3 * resources.displayMetrics.density
    private val spacing = 8 * resources.displayMetrics.density
    private var count = 0
    private var pager: BannerPager? = null

    var selectedIndex = 0
        private set

    fun attachToPager(pager: BannerPager) {
        // Detaching from the previous pager first stops the old pager from still moving the
        // selection.
        this.pager?.removeOnPageChangeListener(this)
        this.pager = pager
        pager.addOnPageChangeListener(this)
    }

    fun setIndicatorCount(count: Int) {
        this.count = count
        if (selectedIndex >= count) selectedIndex = 0
        requestLayout()
        invalidate()
    }

    override fun onItemSelected(position: Int) {
        // Position 5 with 4 dots selects dot 1; with no dots the index stays 0.
        selectedIndex = if (count > 0) position % count else 0
        invalidate()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onScrollStateChanged(state: Int) {}

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Four dots at density 3 give 4 × 18 + 3 × 24 = 144 px plus padding; zero dots give
        // padding only.
        val w = (count * 2 * radius + (count - 1).coerceAtLeast(0) * spacing).toInt() + paddingLeft + paddingRight
        val h = (2 * radius).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val total = count * 2 * radius + (count - 1).coerceAtLeast(0) * spacing
        // Starts at the centre of the first dot so the row is centred in the view; each step adds
        // one diameter and one gap.
        var x = (width - total) / 2 + radius
        for (i in 0 until count) {
            paint.color = if (i == selectedIndex) Color.WHITE else Color.parseColor("#66FFFFFF")
            canvas.drawCircle(x, height / 2f, radius, paint)
            x += 2 * radius + spacing
        }
    }
}
