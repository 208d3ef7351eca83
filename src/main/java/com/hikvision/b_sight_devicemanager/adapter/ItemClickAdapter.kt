/*
 * Lists device series. Each row's layout variable gets its DeviceSeries through
 * BindingViewHolder.bind, which tries the variable data first and then item. Tapping a row reports
 * the series at that position to listener.
 */
package com.hikvision.b_sight_devicemanager.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.hikvision.b_sight_devicemanager.R
import com.hikvision.b_sight_devicemanager.data.DeviceSeries

/**
 * 系列列表的适配器
 */
internal class ItemClickAdapter(
    private val list: List<DeviceSeries>,
    private val listener: (DeviceSeries) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * view is not used. The position alone picks the series from list.
     */
    private fun onItemClick(position: Int, view: View) {
        listener(list[position])
    }

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.list_item_series,
            parent,
            false
        )
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BindingViewHolder).bind(list[position])
        // The position is captured when the row is bound, and the listener is replaced whenever
        // the holder is rebound.
        holder.itemView.setOnClickListener {
            onItemClick(position, it)
        }
    }
}
