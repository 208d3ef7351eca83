/*
 * Pages through guide images given as strings. The base pager adapter takes the count from
 * getRealItemCount. Each bind maps the adapter position to a list index, tags the page view with
 * it, and loads that string into the page's image with Glide. A placeholder is shown while the
 * image loads and if the load fails.
 */
package com.hikvision.b_sight_devicemanager.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.hikvision.b_sight_devicemanager.R
import com.hikvision.b_sight_devicemanager.databinding.SimpleImageBinding

internal class GuidePagerAdapter(private val list: List<String>) :
    hik.common.sight.uicommon.widget.bannerpager.adapter.BannerPagerAdapter<RecyclerView.ViewHolder>() {

    override fun getRealItemCount(): Int =
        list.size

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
        // This index is the one used for both the tag and the lookup in list.
        val checkedPosition = getRealPosition(position)
        holder.itemView.setTag(checkedPosition)
        // The cast needs list_item_guide_pager to generate SimpleImageBinding. Otherwise it throws
        // ClassCastException.
        val binding = (holder as BindingViewHolder).binding as SimpleImageBinding
        Glide.with(binding.root.context)
            .load(list[checkedPosition])
            .placeholder(R.drawable.guidePlaceholder)
            .error(R.drawable.guidePlaceholder)
            .into(binding.image)
    }
}
