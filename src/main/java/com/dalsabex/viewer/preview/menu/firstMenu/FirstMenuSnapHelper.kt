package com.dalsabex.viewer.preview.menu.firstMenu

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper

class FirstMenuSnapHelper : LinearSnapHelper() {
    private var verticalHelper: OrientationHelper? = null
    private var horizontalHelper: OrientationHelper? = null
    /**
     * Helpers are created on first use and reused by this instance afterwards.
     */
    private fun getVerticalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager)
        }
        return verticalHelper!!
    }

    private fun getHorizontalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager)
        }
        return horizontalHelper!!
    }

    /**
     * Each axis gets a distance only when its flag (canScrollHorizontally() or canScrollVertically()) is set; the other axis stays 0.
     */
    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val out = IntArray(2)

        if (layoutManager.canScrollHorizontally()) {
            val helper = getHorizontalHelper(layoutManager)
            out[0] = distanceToCenter(targetView, helper)
        } else {
            out[0] = 0
        }

        if (layoutManager.canScrollVertically()) {
            val helper = getVerticalHelper(layoutManager)
            out[1] = distanceToCenter(targetView, helper)
        } else {
            out[1] = 0
        }
        return out
    }


    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        if (layoutManager is LinearLayoutManager) {
            return when {
                layoutManager.canScrollHorizontally() -> findCenterView(layoutManager, getHorizontalHelper(layoutManager))
                else -> findCenterView(layoutManager, getVerticalHelper(layoutManager))
            }
        }
        // Layout managers other than LinearLayoutManager use the base behaviour.
        return super.findSnapView(layoutManager)
    }

    /**
     * Positive when the target's decorated start exceeds the helper's start after padding.
     */
    private fun distanceToCenter(targetView: View, helper: OrientationHelper): Int {
        val childCenter = helper.getDecoratedStart(targetView)
        val containerCenter = helper.getStartAfterPadding()
        return childCenter - containerCenter
    }

    /**
     * Returns null, meaning no snap, when no item is visible or the last item is fully visible.
     */
    private fun findCenterView(
        layoutManager: RecyclerView.LayoutManager,
        helper: OrientationHelper
    ): View? {
        if (layoutManager !is LinearLayoutManager) {
            return super.findSnapView(layoutManager)
        }
        val linearLayoutManager = layoutManager
        val firstChild: Int
            firstChild = linearLayoutManager.findFirstVisibleItemPosition()
        val isLastItem = linearLayoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1
        if (firstChild == RecyclerView.NO_POSITION || isLastItem) {
            return null
        }

        val child = layoutManager.findViewByPosition(firstChild)
        // Keeps the first child when its decorated end is positive and at least half its measurement. For example,
        // with measurement 200, end 120 keeps it, while end 80 moves on to the next child.
        return if (helper.getDecoratedEnd(child) >= helper.getDecoratedMeasurement(child) / 2 && helper.getDecoratedEnd(child) > 0) {
            child
        } else if ((layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1)) {
            null
        } else {
            layoutManager.findViewByPosition(firstChild + 1)
        }
    }
}
