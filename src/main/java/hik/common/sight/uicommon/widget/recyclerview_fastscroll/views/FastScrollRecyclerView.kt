package hik.common.sight.uicommon.widget.recyclerview_fastscroll.views

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hik.common.sight.uicommon.widget.fastscroll.listener.FastScrollStateListener
import hik.common.sight.uicommon.widget.fastscroll.position.FastScrollPositionCount
import hik.common.sight.uicommon.widget.fastscroll.position.SectionSize
import hik.common.sight.uicommon.widget.fastscroll.util.ResourceUtils
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/**
 * With a SectionMeasurer adapter, geometry comes from the measured section map. Otherwise it is
 * estimated from the first visible child, assuming every row has that child's height.
 */
class FastScrollRecyclerView(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attributeSet, defStyle), RecyclerView.OnItemTouchListener {

    /**
     * Used for XML inflation, with default style 0.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    // Observe changes to the adapter so that we can keep our section map up to date
    private val scrollObserver = ScrollDataObserver()

    // Internal instance of FastScroller
    private val fastScroller: FastScroller =
        FastScroller(context, this, attributeSet)
    private var touchDownX = 0
    private var touchDownY = 0
    /**
     * Last touch Y, set on down and move and reused on up and cancel.
     */
    var mLastY: Int = 0

    /**
     * Keeps track of the first visible child view, along with its offset and height.
     */
    class ScrollPosition {
        /**
         * All three are NO_POSITION (-1) when unknown.
         */
        var itemHeight: Int = 0
        var offset: Int = 0
        var position: Int = 0
    }

    private val scrollPosition = ScrollPosition()

    // Keep an internal map of section positions, with their total top and bottom positions (cumulative)
    private var sectionMap: MutableMap<Int, FastScrollPositionCount> = HashMap()

    // Keep track of the most items we see in a given line, for section size calculation purposes.
    var maxSpanCount: Int = 3

    // Optional reference to a scroll state change listener
    private var scrollStateListener: FastScrollStateListener? = null

    // Total content height computed from the measured sections
    private var scrollRange: Int = 0

    /**
     * While false, draw never paints or updates the thumb.
     */
    var mFastScrollEnabled: Boolean = false

    /**
     * Optional interface to be implemented by the RecyclerView adapter if the
     * row items are of differing heights (e.g., section headers).
     */
    interface SectionMeasurer<in VH : RecyclerView.ViewHolder?> {
        /**
         * Called once per item on every adapter change. Items pack into a row until their span
         * total would exceed maxSpanCount.
         */
        fun measureSection(recyclerView: RecyclerView?, holder: VH, viewType: Int): SectionSize
    }

    /**
     * Optional interface to be implemented by the RecyclerView adapter if section headers are to be
     * displayed when scrolling. The returned String will be the text used to display the header.
     */
    interface SectionTitleProvider {
        fun getSectionTitle(position: Int): String
    }

    /**
     * Returns the width of the scrollbar.
     */
    fun getScrollBarWidth(): Int {
        return fastScroller.getWidth()
    }

    // Registers this view as an item touch listener of itself, whether it is inflated or built in
    // code.
    init {
        addOnItemTouchListener(this)
    }

    /**
     * Calculates the height remaining based on the last visible item.
     */
    private fun getOverflowHeight(totalItemHeight: Int): Int {
        // Example: 20 items of 100px, padding 10+10, height 800 gives 1220px left to scroll. The
        // result is negative when the content fits.
        return totalItemHeight + paddingTop + paddingBottom - height
    }

    /**
     * In order to calculate the scrollbar properly, we need to know where we
     * currently are in terms of total length. This data lets us know when our
     * refs are out of date.
     */
    override fun setAdapter(newAdapter: RecyclerView.Adapter<*>?) {
        // If we already have an adapter, clean up the observer
        val currentAdapter: RecyclerView.Adapter<*>? = this.adapter
        // The observer moves to the new adapter before super.setAdapter, so sections stop being
        // recomputed for the old one.
        if (currentAdapter != null) {
            currentAdapter.unregisterAdapterDataObserver(scrollObserver)
        }

        // Here's the adapter; observe it
        if (newAdapter != null) {
            newAdapter.registerAdapterDataObserver(scrollObserver)
        }
        super.setAdapter(newAdapter)
    }

    /**
     * Figures out what the currently visible item is and where it has been
     * measured accurately.
     */
    private fun updateFirstVisibleItem(positionObj: ScrollPosition) {
        // The reset comes first, so callers see a negative position when nothing is visible.
        positionObj.position = NO_POSITION
        positionObj.offset = NO_POSITION
        positionObj.itemHeight = NO_POSITION

        val adapter = this.adapter

        /* No adapter, no visible view */
        val itemCount: Int = adapter?.itemCount ?: 0
        if (itemCount == 0 || (childCount == 0)) {
            return
        }
        val firstVisibleChild = getChildAt(0)
        // First get the position of the first view
        positionObj.position = getChildAdapterPosition(firstVisibleChild)

        val layoutManager = this.layoutManager
        if (layoutManager != null) {
            // Item index becomes row index: item 7 with 3 spans is row 2.
            if (layoutManager is GridLayoutManager) {
                // account for grids so we start counting by rows
                positionObj.position =
                    positionObj.position / layoutManager.spanCount
            }

            // Offset and height are only taken from the layout manager when the adapter
            // doesn't measure its own sections.
            if (this.adapter !is SectionMeasurer<*>) {
                positionObj.offset = layoutManager.getDecoratedTop(firstVisibleChild)
                positionObj.itemHeight = firstVisibleChild.height +
                        layoutManager.getTopDecorationHeight(firstVisibleChild) +
                        layoutManager.getBottomDecorationHeight(firstVisibleChild)
            }
        }
    }

    private fun getScrollDelta(index: Float): Int {
        // Target offset minus current offset. Example: scrollRange 3000, height 1000, index 0.5
        // targets 1000; at verticalOffset 400 this scrolls by 600.
        return ((scrollRange - min(scrollRange, height))
                * index).toInt() - verticalOffset
    }

    private fun positionForFraction(index: Float): Int {
        val adapter = this.adapter
        // Example: 50 items at 0.5 gives 25. Index 1 gives itemCount, one past the end.
        return if (adapter != null) (adapter.itemCount * index).toInt() else 0
    }

    /**
     * Finds the section associated with a given position.
     */
    private fun findSectionAt(position: Int): FastScrollPositionCount {
        // Returns the section whose top-inclusive, bottom-exclusive range holds position. If none
        // does, the last entry visited is returned; with an empty map, a fresh default is
        // returned.
        var section = FastScrollPositionCount()
        for ((_, value) in sectionMap) {
            section = value

            // Use the current calculated position; check to see if this block falls inside it
            if ((position < section.totalBottomPos) && (position >= section.totalTopPos)) {
                break
            }
        }
        return section
    }

    /**
     * Returns the current scroll position of the list.
     */
    private val verticalOffset: Int
        get() {
            var offset = 0
            // Make sure we're never returning garbage to avoid strange deltas in results
            if (childCount == 0) return 0

            // Get the current position and view based on what we see on screen
            try {
                // A layout manager that is not a LinearLayoutManager makes this cast throw, and
                // the catch then yields 0.
                val position =
                    (this.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                val firstView = this.layoutManager?.findViewByPosition(position)

                // Negating y gives the pixels hidden above the top: y -40 gives 40.
                offset = -(firstView?.y?.toInt() ?: 0)

                // Adjust for the currently scrolled section
                sectionMap[position]?.let {
                    // With measured sections, the cumulative top of that item's row is added.
                    offset += it.totalTopPos
                }

                // Clamped so the offset is never negative.
                offset = max(0, offset)
            } catch (ignored: Exception) {
            }

            return offset
        }

    /**
     * Scroll our attached RecyclerView to the approximate location corresponding to 'index' and
     * return the title of the section found there, if the adapter provides one.
     */
    fun scrollAndGetSectionTitle(lastPosition: Int, index: Float): String {
        var sectionTitle = ""

        // Check to see if we have an adapter
        val adapter = this.adapter
        if (adapter != null) {
            var position = adapter.itemCount
            // Nothing to scroll for an empty adapter
            if (position == 0) {
                return sectionTitle
            }

            // Stop all current movement
            stopScroll()

            // Figure out where we currently are
            updateFirstVisibleItem(scrollPosition)

            var finalPosition: Int

            if (this.adapter is SectionMeasurer<*>) {
                // Find the section under the target offset, or under lastPosition when the
                // content is shorter than the view
                finalPosition = findSectionAt(
                    if (scrollRange < height) {
                        lastPosition
                    } else (scrollRange * index).toInt()
                ).itemCount

                // The delta is relative to the current offset, not absolute.
                scrollBy(0, getScrollDelta(index))
            } else {
                // For grid lists, count rows instead of items
                val spanCount: Int
                if (layoutManager != null && layoutManager is GridLayoutManager) {
                    spanCount = (layoutManager as GridLayoutManager).spanCount
                    // Example: 10 items in 3 spans gives 4 rows.
                    position = ceil(position.toDouble() / spanCount).toInt()
                } else {
                    spanCount = 1
                }

                // Get the final position without considering the first visible item
                finalPosition = positionForFraction(index)

                // Calculate the amount of overflow available and move as a fraction of that
                val pixelOffset = (getOverflowHeight(position * scrollPosition.itemHeight)
                        * index).toInt()
                // Jump to the exact pixel location
                (this.layoutManager as LinearLayoutManager?)?.scrollToPositionWithOffset(
                    spanCount * pixelOffset /
                            scrollPosition.itemHeight,
                    -(pixelOffset % scrollPosition.itemHeight)
                )
            }

            // End of the list, so grab the last entry instead.
            if (index == 1f) {
                // positionForFraction(1) would be itemCount, one past the last item.
                finalPosition = adapter.itemCount - 1
            }

            // Ask the adapter for a title if it provides one
            if (adapter is SectionTitleProvider) {
                sectionTitle = (adapter as SectionTitleProvider).getSectionTitle(finalPosition)
            }
        }
        return sectionTitle
    }

    /**
     * Updates the up to date section data so that we can scroll properly
     */
    @Suppress("UNCHECKED_CAST")
    private fun recomputeSections() {
        // Reset the current section map
        sectionMap.clear()

        // Check to see if the current adapter is capable of measuring sections
        val adapter = this.adapter
        // Other adapters leave the map empty and scrollRange unchanged.
        if (adapter != null && adapter is SectionMeasurer<*>) {
            val measurer = adapter as SectionMeasurer<RecyclerView.ViewHolder?>
            val numItems = adapter.itemCount
            var positionX = 0
            var positionY = 0
            var totalSpanCount = 0

            for (i in 0 until numItems) {
                val section = FastScrollPositionCount()
                val sectionSize = measurer.measureSection(this, findViewHolderForAdapterPosition(i), adapter.getItemViewType(i))
                // This row still fits, so add it to the existing position
                if (totalSpanCount + sectionSize.spanCount <= maxSpanCount) {
                    // This is the first section, so just offset by this value itself.
                    if (i == 0) {
                        // A fitting item adds no height, except item 0. A row's height is set by
                        // the item that opened it.
                        positionY += sectionSize.height
                    }

                    totalSpanCount += sectionSize.spanCount
                    section.itemCount = i
                } else {
                    // Otherwise, we're wrapping. Set the total span count to
                    // simply be the size of this row
                    totalSpanCount = sectionSize.spanCount
                    section.itemCount = i
                    // The previous row's bottom becomes this row's top.
                    positionX = positionY

                    positionY += sectionSize.height
                }

                // Set the total visible position and offset
                section.totalTopPos = positionX
                section.totalBottomPos = positionY

                sectionMap[i] = section
            }

            // Stick the final size on the scroll range
            scrollRange = positionY
        }
    }

    /**
     * Returns whether or not the scroll bar should be displayed at all.
     */
    private fun shouldShowScrollbar(): Boolean {
        // Needs more than 30px of hidden content. scrollRange is only set for SectionMeasurer
        // adapters, so other adapters keep it at 0 and never show the thumb.
        return (mFastScrollEnabled
                /* Give a threshold in case the scroll range is equal to or just shy of the view height */
                && (scrollRange - min(scrollRange, height)) > 30)
    }

    /**
     * Updates the scrollbar position, or hides it when there is nothing to scroll.
     */
    private fun updateScrollbar() {
        // Null checks first => adapter, layoutManager
        if (adapter == null) return
        var totalSize = 0

        val adapter = this.adapter
        if (adapter != null) {
            totalSize = adapter.itemCount
        }

        // Handle grid list case, by scaling total size by the visible span count.
        if (layoutManager is GridLayoutManager) {
            val gridLayoutManager = layoutManager as GridLayoutManager

            // In grid view, we calculate based on rows, not items
            totalSize = ceil(
                (totalSize.toDouble()) / gridLayoutManager.spanCount
            ).toInt()
        }

        // Avoid some hassle with calculations and divide-by-zero errors
        if (totalSize == 0) {
            // NO_POSITION for both coordinates means there is no thumb position to place.
            fastScroller.setThumbPosition(NO_POSITION, NO_POSITION)
            return
        }

        // Figure out what we need for offset calculation
        updateFirstVisibleItem(scrollPosition)

        // Don't show scrollbar if there are no elements in the list
        if (scrollPosition.position < 0) {
            fastScroller.setThumbPosition(NO_POSITION, NO_POSITION)
            return
        }

        // Use the various scroll position properties we calculated above to get a position
        updateScrollbarPosition()
    }

    /**
     * Once all vertical scrolling geometry has been calculated, we can safely update the
     * scrollbar position and be done with it.
     */
    private fun updateScrollbarPosition() {
        val scrollableRange = scrollRange - min(scrollRange, height)
        var actualOffset = 0
        // Get offset.
        val totalDisplayedSpace = height - fastScroller.getThumbHeight()
        if ((scrollableRange == 0)
            && (mLastY >= 0)
        ) {
            // If the list isn't scrolling and the user has interacted with it, position the handle to match the last touch Y position.
            actualOffset = min(mLastY, totalDisplayedSpace)
        } else {
            // Thumb y = offset × track / scrollable range. Example: offset 500, range 2000, track
            // 800 gives 200. The min keeps it on the track.
            actualOffset = min(
                totalDisplayedSpace, ((verticalOffset * totalDisplayedSpace).toFloat() / scrollableRange).toInt()
            )
        }

        // Position
        fastScroller.setThumbPosition(
            if (ResourceUtils.isRtl(resources)) 0 else width - fastScroller.getWidth(),
            actualOffset
        )
    }

    /**
     * Intercepts the movement event so that we can handle it ourselves.
     */
    override fun onTouchEvent(rv: RecyclerView, ev: MotionEvent) {
        // Only reached after onInterceptTouchEvent returned true; the result is unused here.
        handleTouchEvent(ev)
    }

    /**
     * Intercepts the movement event so that we can handle it ourselves.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, ev: MotionEvent): Boolean {
        // Returning true while dragging takes the gesture away from normal list scrolling.
        return handleTouchEvent(ev)
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        // Do nothing
    }

    /**
     * Handle the various touch events that could occur
     */
    private fun handleTouchEvent(ev: MotionEvent): Boolean {
        // Down event forces fastScroller to reevaluate if it is relevant
        // Move event forces fastScroller to actually start scrolling and may or may not interrupt the normal flow of the page
        val action = ev.action
        val touchX = ev.x.toInt()
        val touchY = ev.y.toInt()

        when (action) {
            MotionEvent.ACTION_UP -> {
                // Set the position to be whatever it currently is - the user has let go.
                fastScroller.handleTouchEvent(
                    ev, touchDownX, touchDownY, mLastY,
                    scrollStateListener
                )
            }

            MotionEvent.ACTION_DOWN -> {
                //Grab our coords
                touchDownX = touchX
                // A down event resets the origin and last Y that later events report against.
                mLastY = touchY
                touchDownY = touchY

                // Set the position to be whatever was pressed
                fastScroller.handleTouchEvent(
                    ev, touchX, touchY, touchY,
                    scrollStateListener
                )
            }

            MotionEvent.ACTION_MOVE -> {
                mLastY = touchY

                fastScroller.handleTouchEvent(
                    ev, touchDownX, touchDownY, touchY,
                    scrollStateListener
                )
            }

            MotionEvent.ACTION_CANCEL -> {
                fastScroller.handleTouchEvent(
                    ev, touchDownX, touchDownY, mLastY,
                    scrollStateListener
                )
            }
        }

        val drag = fastScroller.isDragging()
        return drag
    }

    /**
     * Intercepts a normal draw event, and adds our scrolling indicator if scrolling is to occur.
     */
    override fun draw(canvas: Canvas) {
        // super runs first so the thumb is painted over the items.
        super.draw(canvas)

        // Draw the vertical scroller at the right side
        if (shouldShowScrollbar()) {
            // The thumb position is recomputed on every frame while it is shown.
            updateScrollbar()
            fastScroller.draw(canvas)
        }
    }

    /**
     * Register a callback to be notified when the fastScroller handle is dragged to scroll.
     *
     * @param fastScrollStateChangeListener The listener for fast scroll states
     */
    fun setOnFastScrollStateChangeListener(
        fastScrollStateChangeListener: FastScrollStateListener?
    ) {
        // Passing null removes the listener.
        this.scrollStateListener = fastScrollStateChangeListener
    }

    /**
     * Need to listen for any adapter changes; when they occur we need to adjust
     * our section map accordingly
     */
    private inner class ScrollDataObserver : RecyclerView.AdapterDataObserver() {
        /**
         * Every adapter notification rebuilds the whole section map.
         */
        private fun refresh() {
            recomputeSections()
        }

        override fun onChanged() {
            refresh()
        }

        override fun onItemRangeChanged(start: Int, count: Int) {
            refresh()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            refresh()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            refresh()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            refresh()
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            refresh()
        }
    }

    /**
     * False when no layout manager is set.
     */
    val isReverseLayout: Boolean
        get() = (this.layoutManager as LinearLayoutManager?)?.reverseLayout ?: false
}
