/*
 * A pager adapter over a list of image resource ids. It inflates list_item_guide_pager pages and
 * tags each page view with its index in guideImageList, which it gets from getRealPosition.
 */
package com.hikvision.b_sight_devicemanager.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.hikvision.b_sight_devicemanager.R

internal class GuideImagePagerAdapter(private val guideImageList: List<Int>) :
    hik.common.sight.uicommon.widget.bannerpager.adapter.BannerPagerAdapter<RecyclerView.ViewHolder>() {
    companion object {}

    override fun getRealItemCount(): Int =
        guideImageList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.list_item_guide_pager,
            parent,
            false
        )
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bindingHolder = holder as BindingViewHolder
        // getRealPosition turns the pager's adapter position into an index within guideImageList.
        val checkedPosition = getRealPosition(position)
        // The tag holds the boxed list index, not the adapter position.
        bindingHolder.itemView.setTag(checkedPosition)
    }
}
