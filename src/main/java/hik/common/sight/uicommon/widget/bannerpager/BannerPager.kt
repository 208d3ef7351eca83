/*
 * Hosts a ViewPager2 as its only child and makes it a banner: page events are relayed to
 * PageListener objects, with selections mapped through the adapter's getRealPosition, and an
 * optional timer advances one page at a time. Auto scroll is a chain: each posted runnable starts
 * an animated scroll, that scroll's return to idle posts the next one, and dragging cancels it.
 */
package hik.common.sight.uicommon.widget.bannerpager

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import hik.common.sight.uicommon.widget.bannerpager.adapter.BannerPagerAdapter

class BannerPager @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : LinearLayout(context, attrs) {

    companion object

    val viewPager = ViewPager2(context)
    private val pageCallback = PageChangeCallback()
    private val listeners = mutableListOf<PageListener>()
    /**
     * Posted on this view by startAutoScroll and removed by stopAutoScroll, so at most one advance
     * is pending at a time.
     */
    private val autoScrollRunnable = Runnable { scrollToNext() }
    private var autoScrollEnabled = false
    /**
     * Delay in milliseconds between reaching idle and the next automatic advance.
     */
    private var delayTime = 3000L
    private var bannerAdapter: BannerPagerAdapter<RecyclerView.ViewHolder>? =
        null

    fun getAdapter(): BannerPagerAdapter<RecyclerView.ViewHolder>? = bannerAdapter

    fun setAdapter(adapter: BannerPagerAdapter<RecyclerView.ViewHolder>) {
        bannerAdapter = adapter
        viewPager.adapter = adapter
        // Clears the last position kept for the old adapter, then jumps without animation to the
        // new adapter's start position.
        pageCallback.setCurrentPosition(-1)
        bannerAdapter?.let {
            viewPager.setCurrentItem(it.getInitialPosition(), false)
        }
    }

    /**
     * 是否开启自动滚动
     */
    fun setAutoScroll(autoScroll: Boolean) {
        // Only stores the flag; it takes effect at the next startAutoScroll or stopAutoScroll
        // call.
        autoScrollEnabled = autoScroll
        requestLayout()
        invalidate()
    }

    private var recyclerView: RecyclerView? = null
    private var onItemAttachListener: ((view: View) -> Unit)? = null
    private var onItemDetachListener: ((view: View) -> Unit)? = null
    /**
     * Relays item attach and detach from the inner RecyclerView to the two lambdas; registered
     * only while this view is attached.
     */
    private val childAttachStateListener = object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
            onItemAttachListener?.invoke(view)
        }

        override fun onChildViewDetachedFromWindow(view: View) {
            onItemDetachListener?.invoke(view)
        }
    }

    private var attached: Boolean = false

    init {
        // ViewPager2's first child is its inner RecyclerView; with a view cache of 0, items
        // leaving the screen go to the recycled pool and are bound again when they return.
        val childView = viewPager.getChildAt(0)
        if (childView is RecyclerView) {
            recyclerView = childView
            recyclerView?.setItemViewCacheSize(0)
            recyclerView?.setHasFixedSize(true)
        }
        addView(viewPager)
    }

    private fun scrollToNext() {
        // Animated, so the pager passes through settling to idle, and the idle state posts the
        // next advance.
        viewPager.setCurrentItem(viewPager.currentItem + 1, true)
    }

    private inner class PageChangeCallback : ViewPager2.OnPageChangeCallback() {
        private var lastPosition = -1

        override fun onPageScrollStateChanged(state: Int) {
            // Dragging cancels the pending advance and idle reposts it with the full delay;
            // settling changes nothing here. Listeners see every state afterwards.
            when (state) {
                ViewPager2.SCROLL_STATE_DRAGGING -> {
                    stopAutoScroll()
                }
                ViewPager2.SCROLL_STATE_IDLE -> {
                    startAutoScroll()
                }
            }
            listeners.forEach {
                it.onScrollStateChanged(state)
            }
        }

        override fun onPageScrolled(
            position: Int, positionOffset: Float, positionOffsetPixels: Int
        ) {
            listeners.forEach {
                it.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }
        }

        override fun onPageSelected(position: Int) {
            bannerAdapter?.let {
                // Listeners get the mapped position on every selection, even when it equals the
                // last one; with no adapter they get nothing.
                val realPositon = it.getRealPosition(position)
                if (realPositon != lastPosition) {
                    lastPosition = realPositon
                }
                listeners.forEach {
                    it.onItemSelected(realPositon)
                }
            } ?: run {
                lastPosition = -1
            }
        }

        fun setCurrentPosition(position: Int) {
            lastPosition = position
        }
    }

    fun addOnPageChangeListener(listener: PageListener) {
        listeners.add(listener)
    }

    fun removeOnPageChangeListener(listener: PageListener) {
        listeners.remove(listener)
    }

    fun startAutoScroll() {
        if (autoScrollEnabled && isAttachedToWindow) {
            // Removing first restarts the timer, so each idle state gives a full delayTime, e.g.
            // idle at 10000 ms with the default delay fires at 13000 ms.
            removeCallbacks(autoScrollRunnable)
            postDelayed(autoScrollRunnable, delayTime)
        }
    }

    fun stopAutoScroll() {
        if (autoScrollEnabled) {
            removeCallbacks(autoScrollRunnable)
        }
    }

    /**
     * 设置多久时间后自动跳到下一张，默认为3s
     *
     * @param time 时间，ms
     */
    fun setDelayTime(time: Long) {
        delayTime = time
    }

    fun scrollToItem(index: Int) {
        bannerAdapter?.let {
            // Indexes are counted from the adapter's initial position, e.g. initial 500 and index
            // 2 select item 502, without animation.
            val realIndex = it.getInitialPosition() + index
            viewPager.setCurrentItem(realIndex, false)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
        viewPager.registerOnPageChangeCallback(pageCallback)
        recyclerView?.addOnChildAttachStateChangeListener(childAttachStateListener)
        // Auto scroll can start only here, since startAutoScroll needs isAttachedToWindow to be
        // true.
        startAutoScroll()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
        viewPager.unregisterOnPageChangeCallback(pageCallback)
        recyclerView?.removeOnChildAttachStateChangeListener(childAttachStateListener)
        // Removes any pending advance so it does not run while detached.
        stopAutoScroll()
    }

    fun setOffscreenPageLimit(limit: Int) {
        viewPager.let {
            // ViewPager2 accepts only values of at least 1 or OFFSCREEN_PAGE_LIMIT_DEFAULT and
            // throws IllegalArgumentException otherwise.
            it.offscreenPageLimit = limit
            requestLayout()
            invalidate()
        }
    }

    fun setOnItemAttachWindowListener(listener: (view: View) -> Unit) {
        onItemAttachListener = listener
    }

    fun setOnItemDetachWindowListener(listener: (view: View) -> Unit) {
        onItemDetachListener = listener
    }

    fun setPagerClipChildren(clipChildren: Boolean) {
        viewPager.let {
            it.clipChildren = clipChildren
            requestLayout()
            invalidate()
        }
    }

    fun setPagerLayoutParams(layoutParams: ViewGroup.LayoutParams) {
        viewPager.let {
            it.layoutParams = layoutParams
            requestLayout()
            invalidate()
        }
    }

    fun setPagerTransformer(pageTransformer: ViewPager2.PageTransformer) {
        viewPager.let {
            it.setPageTransformer(pageTransformer)
            requestLayout()
            invalidate()
        }
    }

    /**
     * onItemSelected gets the position mapped by getRealPosition; the other two methods get the
     * raw ViewPager2 values.
     */
    interface PageListener {
        /**
         * 页面滚动时调用
         * [ViewPager2.OnPageChangeCallback.onPageScrolled]
         */
        fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)

        /**
         * 页面选中时调用
         *
         * @param position 当前选中页
         * [ViewPager2.OnPageChangeCallback.onPageSelected]
         */
        fun onItemSelected(position: Int)

        /**
         * 滚动状态变化时调用
         * [ViewPager2.OnPageChangeCallback.onPageScrollStateChanged]
         */
        fun onScrollStateChanged(state: Int)
    }
}
