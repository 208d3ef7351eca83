// Stand-in for DiscreteScrollView (com.yarolegovich:discrete-scrollview, not served on Maven Central): a horizontal RecyclerView that snaps to one current item and reports item changes and scroll progress.
package com.yarolegovich.discretescrollview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.yarolegovich.discretescrollview.transform.ScaleTransformer

class DiscreteScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    interface OnItemChangedListener<T : ViewHolder> {
        fun onCurrentItemChanged(viewHolder: T?, adapterPosition: Int)
    }

    interface ScrollStateChangeListener<T : ViewHolder> {
        fun onScrollStart(currentItemHolder: T, adapterPosition: Int)
        fun onScrollEnd(currentItemHolder: T, adapterPosition: Int)
        fun onScroll(scrollPosition: Float, currentPosition: Int, newPosition: Int, currentHolder: T?, newHolder: T?)
    }

    private val itemChangedListeners = ArrayList<OnItemChangedListener<ViewHolder>>()
    private val scrollStateListeners = ArrayList<ScrollStateChangeListener<ViewHolder>>()
    private val snapHelper = PagerSnapHelper()
    private var itemTransformer: ScaleTransformer? = null
    var currentItem = NO_POSITION
        private set

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        snapHelper.attachToRecyclerView(this)
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == SCROLL_STATE_DRAGGING) holderAt(currentItem)?.let { h -> scrollStateListeners.forEach { it.onScrollStart(h, currentItem) } }
                if (newState == SCROLL_STATE_IDLE) {
                    val snapped = snapHelper.findSnapView(layoutManager)?.let { getChildAdapterPosition(it) } ?: NO_POSITION
                    if (snapped != NO_POSITION) setCurrent(snapped)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val width = width.takeIf { it > 0 } ?: return
                if (dx == 0 || currentItem == NO_POSITION) return
                val target = if (dx > 0) currentItem + 1 else currentItem - 1
                // Reports only this step's share of the width, not the library's running position
                // from -1 to 1: a 30-pixel step in a 300-pixel view gives -0.1.
                val progress = -dx.toFloat() / width
                scrollStateListeners.forEach { it.onScroll(progress, currentItem, target, holderAt(currentItem), holderAt(target)) }
                transformChildren()
            }
        })
    }

    fun addOnItemChangedListener(listener: OnItemChangedListener<*>) {
        @Suppress("UNCHECKED_CAST")
        itemChangedListeners.add(listener as OnItemChangedListener<ViewHolder>)
    }

    fun addScrollStateChangeListener(listener: ScrollStateChangeListener<*>) {
        @Suppress("UNCHECKED_CAST")
        scrollStateListeners.add(listener as ScrollStateChangeListener<ViewHolder>)
    }

    /**
     * Ignored here; in the library it lets a fling move past several items.
     */
    fun setSlideOnFling(slideOnFling: Boolean) {}

    /**
     * Ignored here; the library takes it as the length of the snap animation.
     */
    fun setItemTransitionTimeMillis(millis: Int) {}

    fun setItemTransformer(transformer: ScaleTransformer) {
        itemTransformer = transformer
    }

    override fun scrollToPosition(position: Int) {
        super.scrollToPosition(position)
        setCurrent(position)
    }

    override fun smoothScrollToPosition(position: Int) {
        super.smoothScrollToPosition(position)
        setCurrent(position)
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        super.setAdapter(adapter)
        currentItem = NO_POSITION
    }

    private fun setCurrent(position: Int) {
        val count = adapter?.itemCount ?: 0
        if (position !in 0 until count) return
        val changed = position != currentItem
        currentItem = position
        if (!changed) return
        // The holder may not be laid out yet; listeners are told once it is.
        post {
            val holder = holderAt(position)
            itemChangedListeners.forEach { it.onCurrentItemChanged(holder, position) }
            holder?.let { h -> scrollStateListeners.forEach { it.onScrollEnd(h, position) } }
            transformChildren()
        }
    }

    private fun holderAt(position: Int): ViewHolder? =
        if (position == NO_POSITION) null else findViewHolderForAdapterPosition(position)

    private fun transformChildren() {
        val transformer = itemTransformer ?: return
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Items get only 0 or 1, so they jump between scales instead of following the scroll
            // as they do with the library.
            transformer.transformItem(child, if (getChildAdapterPosition(child) == currentItem) 0f else 1f)
        }
    }
}
