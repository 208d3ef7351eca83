package com.hikvision.payment.recyclerview

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.i_2

class CenterSnapHelper : i_2() {
    /**
     * Helpers are created on first use and kept, so they stay bound to the first layout manager
     * passed in.
     */
    private var verticalHelper: OrientationHelper? = null
    private var horizontalHelper: OrientationHelper? = null

    private fun getHorizontalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper? {
        if (horizontalHelper == null) horizontalHelper = OrientationHelper.a(layoutManager)
        return horizontalHelper
    }

    private fun getVerticalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper? {
        if (verticalHelper == null) verticalHelper = OrientationHelper.c(layoutManager)
        return verticalHelper
    }

    private fun distanceToCenter(view: View, helper: OrientationHelper): Int {
        return helper.g(view) - helper.m()
    }

    private fun findCenterView(layoutManager: RecyclerView.LayoutManager, helper: OrientationHelper?): View? {
        if (layoutManager is LinearLayoutManager) {
            val firstVisiblePos = layoutManager.c2()
            val isLastItemCompletelyVisible = layoutManager.d2() == layoutManager.b0() - 1
            // There is no snap target when no position is found or when d2() equals b0() - 1.
            if (firstVisiblePos == RecyclerView.NO_POSITION || isLastItemCompletelyVisible) return null

            val firstChild = layoutManager.F(firstVisiblePos)

            // Keeps the first child when its d value is positive and at least half its e value.
            // For e 100, d 60 keeps it and d 40 moves to the next position.
            return if (helper!!.d(firstChild) >= helper.e(firstChild) / 2 && helper.d(firstChild) > 0) {
                firstChild
            } else if ((layoutManager as LinearLayoutManager).d2() == layoutManager.b0() - 1) {
                null
            } else {
                layoutManager.F(firstVisiblePos + 1)
            }
        }
        // Other layout managers fall back to the base lookup.
        return super.h(layoutManager)
    }


    override fun c(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        // An axis not reported through l() or m() gets 0.
        val outDist = IntArray(2)
        if (layoutManager.l()) {
            outDist[0] = distanceToCenter(targetView, getHorizontalHelper(layoutManager)!!)
        } else {
            outDist[0] = 0
        }
        if (layoutManager.m()) {
            outDist[1] = distanceToCenter(targetView, getVerticalHelper(layoutManager)!!)
        } else {
            outDist[1] = 0
        }
        return outDist
    }

    override fun h(layoutManager: RecyclerView.LayoutManager): View? {
        if (layoutManager is LinearLayoutManager) {

            return if (layoutManager.l()) {
                findCenterView(layoutManager, getHorizontalHelper(layoutManager))
            } else {
                findCenterView(layoutManager, getVerticalHelper(layoutManager))
            }
        }
        return super.h(layoutManager)
    }
}
