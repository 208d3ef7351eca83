package com.dalsabex.viewer.preview.menu.firstMenu

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.i_2

class FirstMenuSnapHelper : i_2() {
    private var verticalHelper: OrientationHelper? = null
    private var horizontalHelper: OrientationHelper? = null
    /**
     * Helpers are created on first use and reused by this instance afterwards.
     */
    private fun getVerticalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.a(layoutManager)
        }
        return verticalHelper!!
    }

    private fun getHorizontalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.c(layoutManager)
        }
        return horizontalHelper!!
    }

    /**
     * Each axis gets a distance only when its flag (l() or m()) is set; the other axis stays 0.
     */
    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val out = IntArray(2)

        if (layoutManager.l()) {
            val helper = getVerticalHelper(layoutManager)
            out[0] = distanceToCenter(targetView, helper)
        } else {
            out[0] = 0
        }

        if (layoutManager.m()) {
            val helper = getHorizontalHelper(layoutManager)
            out[1] = distanceToCenter(targetView, helper)
        } else {
            out[1] = 0
        }
        return out
    }


    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        if (layoutManager is LinearLayoutManager) {
            return when {
                layoutManager.l() -> findCenterView(layoutManager, getVerticalHelper(layoutManager))
                else -> findCenterView(layoutManager, getHorizontalHelper(layoutManager))
            }
        }
        // Layout managers other than LinearLayoutManager use the base behaviour.
        return super.findSnapView(layoutManager)
    }

    /**
     * Positive when the target's g() value exceeds the helper's m() value.
     */
    private fun distanceToCenter(targetView: View, helper: OrientationHelper): Int {
        val childCenter = helper.g(targetView)
        val containerCenter = helper.m()
        return childCenter - containerCenter
    }

    /**
     * Returns null, meaning no snap, when c2() is NO_POSITION or d2() is the last index of b0().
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
            firstChild = linearLayoutManager.c2()
        val isLastItem = linearLayoutManager.d2() == layoutManager.b0() - 1
        if (firstChild == RecyclerView.NO_POSITION || isLastItem) {
            return null
        }

        val child = layoutManager.F(firstChild)
        // Keeps the first child when its d() is positive and at least half its e(). For example,
        // with e 200, d 120 keeps it, while d 80 moves on to the next child.
        return if (helper.d(child) >= helper.e(child) / 2 && helper.d(child) > 0) {
            child
        } else if ((layoutManager.d2() == layoutManager.b0() - 1)) {
            null
        } else {
            layoutManager.F(firstChild + 1)
        }
    }
}
