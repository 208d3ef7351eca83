/*
 * Snaps a linear RecyclerView so that the item chosen by findSnapView lines up with the list's
 * start padding. findSnapView picks the helper for the scroll axis, findCenterView picks the first
 * or second visible item, and calculateDistanceToFinalSnap returns how far to scroll to bring that
 * item's start edge to the start padding.
 */
package com.hikvision.payment.recyclerview

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper

class CenterSnapHelper : LinearSnapHelper() {
    /**
     * Each helper is created on first use and then reused, so it stays tied to the layout manager
     * it was first built for.
     */
    private var verticalHelper: OrientationHelper? = null
    private var horizontalHelper: OrientationHelper? = null

    private fun getHorizontalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper? {
        if (horizontalHelper == null) horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager)
        return horizontalHelper
    }

    private fun getVerticalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper? {
        if (verticalHelper == null) verticalHelper = OrientationHelper.createVerticalHelper(layoutManager)
        return verticalHelper
    }

    /**
     * Signed offset from the start padding: a child starting at -40 px with 16 px padding gives
     * -56, a scroll back toward the start.
     */
    private fun distanceToCenter(view: View, helper: OrientationHelper): Int {
        return helper.getDecoratedStart(view) - helper.getStartAfterPadding()
    }

    private fun findCenterView(layoutManager: RecyclerView.LayoutManager, helper: OrientationHelper?): View? {
        if (layoutManager is LinearLayoutManager) {
            val firstVisiblePos = layoutManager.findFirstVisibleItemPosition()
            // Returns null, meaning no snap, when nothing is visible or the last item already fits
            // entirely, so the list can rest at its end.
            val isLastItemCompletelyVisible = layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1
            if (firstVisiblePos == RecyclerView.NO_POSITION || isLastItemCompletelyVisible) return null

            val firstChild = layoutManager.findViewByPosition(firstVisiblePos)

            // The first item wins if at least half of it is still on screen: for a 200 px item, an
            // end edge at 120 keeps it, while at 80 the next item is chosen.
            return if (helper!!.getDecoratedEnd(firstChild) >= helper.getDecoratedMeasurement(firstChild) / 2 && helper.getDecoratedEnd(firstChild) > 0) {
                firstChild
            } else if ((layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1) {
                null
            } else {
                layoutManager.findViewByPosition(firstVisiblePos + 1)
            }
        }
        // Non-linear layout managers fall back to LinearSnapHelper's own choice.
        return super.findSnapView(layoutManager)
    }


    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val outDist = IntArray(2)
        if (layoutManager.canScrollHorizontally()) {
            outDist[0] = distanceToCenter(targetView, getHorizontalHelper(layoutManager)!!)
        } else {
            outDist[0] = 0
        }
        if (layoutManager.canScrollVertically()) {
            outDist[1] = distanceToCenter(targetView, getVerticalHelper(layoutManager)!!)
        } else {
            outDist[1] = 0
        }
        return outDist
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        if (layoutManager is LinearLayoutManager) {

            return if (layoutManager.canScrollHorizontally()) {
                findCenterView(layoutManager, getHorizontalHelper(layoutManager))
            } else {
                findCenterView(layoutManager, getVerticalHelper(layoutManager))
            }
        }
        return super.findSnapView(layoutManager)
    }
}
