/*
 * Gives each RecyclerView item a fixed bottom gap, read once from the itemBottomSpacing dimension
 * resource, and leaves the other sides at zero.
 */
package com.hikvision.b_sight_setting.views

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.hikvision.b_sight_setting.R

/**
 * 宫格之间的间隔
 */
class SpacingItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * 底部间隔
     */
    private var bottomSpacing: Int? = null

    init {
        bottomSpacing = context.resources.getDimensionPixelOffset(R.dimen.itemBottomSpacing)
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The base call zeroes outRect, so only the bottom offset is set here.
        super.getItemOffsets(outRect, view, parent, state)
        bottomSpacing?.let {
            outRect.bottom = it
        }
    }
}
