/*
 * Shows ReasonItem rows as a single-choice list. Tapping a row clears selected on every item,
 * marks the tapped one and reports its position. Each SelectionViewHolder binds its item as the
 * view model of SettingItemBinding3.
 */
package com.hikvision.b_sight_setting.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hikvision.b_sight_setting.binding.SettingItemBinding3
import com.hikvision.b_sight_setting.data.ReasonItem

class SelectionAdapter(val items: List<ReasonItem>,
                       val selectionListener: ((Int) -> Unit)?)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = SettingItemBinding3.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false)
        return SelectionViewHolder(binding)
    }

    inner class SelectionViewHolder(private val binding: SettingItemBinding3) : RecyclerView.ViewHolder(binding.root) {
        private fun onItemSelected(position: Int, view: View) {
            // Clearing every item first leaves at most one item selected after each tap.
            for (item in items) {
                item.selected.set(false)
            }
            items[position].selected.set(true)
            // When selectionListener is null, the selection still changes but no caller is told.
            selectionListener?.invoke(position)
            // Applies this row's pending binding changes immediately.
            binding.executePendingBindings()
        }

        fun bind(position: Int) {
            binding.setViewModel(items[position])
            itemView.setOnClickListener{ v -> onItemSelected(position, v) }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SelectionAdapter.SelectionViewHolder).bind(position)
    }

}
