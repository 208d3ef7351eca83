/*
 * Supplies the banner carousel's pages from a list of Banner records, under a base pager adapter
 * that takes the real count from getRealItemCount and maps each adapter position to a list index
 * with getRealPosition. Each bind loads the banner's picture into the image with Glide. Tapping
 * the image navigates to bannerDestination, carrying the banner's jump address under the
 * "BannerURL" key.
 */
package com.hikvision.b_sight_devicemanager.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.hikvision.b_sight_devicemanager.R
import com.hikvision.b_sight_devicemanager.databinding.AbstractImageBinding
import hik.common.sight.businesscommon.networkmodule.banner.repository.Banner

/**
 * 轮播图的适配器
 */
internal class BannerPagerAdapter(private val list: List<Banner>) :
    hik.common.sight.uicommon.widget.bannerpager.adapter.BannerPagerAdapter<RecyclerView.ViewHolder>() {

    override fun getRealItemCount(): Int =
        list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = AbstractImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BannerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // bind indexes list directly, so it must get the converted index and not the raw adapter
        // position.
        val checkedPosition = getRealPosition(position)
        (holder as BannerViewHolder).bind(checkedPosition)
    }

    private inner class BannerViewHolder(private val binding: AbstractImageBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val banner = list[position]
            binding.mIconLeft.apply {
                Glide.with(binding.root.context)
                    .load(banner.pictureUrl)
                    .into(this)
            }
            // The bundle is built on every bind, so a tap always sends the address of the banner
            // this holder currently shows.
            val bundle = Bundle().apply {
                putString("BannerURL", banner.jumpAddress)
            }
            // The listener is replaced on every bind, so a recycled holder never opens the
            // previous banner's address.
            binding.mIconLeft.setOnClickListener { onBannerClick(bundle, it) }
        }

        private fun onBannerClick(bundle: Bundle, view: View) {
            view.findNavController().navigate(R.id.bannerDestination, bundle)
        }
    }
}
