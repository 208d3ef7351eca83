package com.hikvision.payment.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ScrollSelectionListener(private val layoutManager: LinearLayoutManager, private val fragment: MembershipFragment) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // 更新当前选择的会员
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        // Selection only changes once scrolling stops. The product whose index equals the position
        // from findFirstVisibleItemPosition() is marked selected, and all others are cleared.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            var index = 0
            for (product in fragment.membershipsAdapter.products) {
                product.setSelected(firstVisibleItemPosition == index)
                index++
            }
        }
    }
}
