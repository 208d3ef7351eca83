/*
 * Shows languages as a single-choice list built on data binding. Each holder binds one
 * LanguageItem, and tapping a row marks that item selected and every other item not selected. It
 * then redraws all rows, so each row shows its new isSelect state.
 */
package com.hikvision.b_sight_setting.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hikvision.b_sight_setting.binding.SettingItemBinding
import com.hikvision.b_sight_setting.data.LanguageItem

internal class LanguageAdapter(val languageList: List<LanguageItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return languageList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = LanguageHolder(
        SettingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = languageList[position]
        (holder as LanguageHolder).bind(item)
    }


    inner class LanguageHolder(private val binding: SettingItemBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The listener is set once per holder, but it reads binding.item when tapped, so it always
         * acts on the item bound last; a tap before any bind does nothing.
         */
        init {
            // Select the clicked language and deselect all others.
            binding.setClickListener(View.OnClickListener view@{
                val itemSelect = binding.item ?: return@view
                itemSelect.isSelect = true
                // Uses != (equality), so any other item equal to the tapped one is skipped and
                // keeps its flag.
                languageList.filter { it != itemSelect }.forEach {
                    it.isSelect = false
                }
                notifyDataSetChanged()
            })
        }

        fun bind(item: LanguageItem) {
            binding.item = item
            binding.executePendingBindings()
        }

    }
}
