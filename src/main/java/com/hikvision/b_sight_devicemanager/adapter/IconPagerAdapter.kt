/*
 * A pager adapter over drawable resource ids. Each bind maps the adapter position to a list index
 * with getRealPosition and shows that drawable in iconView. Tapping any icon navigates to
 * iconDestination without arguments, so the destination cannot tell which icon was tapped.
 */
package com.hikvision.b_sight_devicemanager.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.hikvision.b_sight_devicemanager.R
import com.hikvision.b_sight_devicemanager.databinding.SingleImageBinding

internal class IconPagerAdapter(private val list: List<Int>) :
    hik.common.sight.uicommon.widget.bannerpager.adapter.BannerPagerAdapter<RecyclerView.ViewHolder>() {
    override fun getRealItemCount(): Int =
        list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding = SingleImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return IconViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // bind reads list[position], so it needs the converted index and not the adapter position.
        val checkedPosition = getRealPosition(position)
        (holder as IconViewHolder).bind(checkedPosition)
    }

    private inner class IconViewHolder(private val binding: SingleImageBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            binding.iconView.apply {
                setImageResource(list[position])
                // The listener is reset on each bind, but every icon leads to the same
                // destination.
                setOnClickListener { onIconClick(it) }
            }
        }

        private fun onIconClick(view: View) {
            view.findNavController().navigate(R.id.iconDestination)
        }
    }
}
