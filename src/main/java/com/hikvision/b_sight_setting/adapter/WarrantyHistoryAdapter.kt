package com.hikvision.b_sight_setting.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hikvision.b_sight_setting.R
import com.hikvision.b_sight_setting.binding.TextPairBinding
import com.hikvision.b_sight_setting.data.GoalInfo

/**
 * Each GoalInfo shows its goal as the subtitle, under a title chosen by isCollect.
 */
class WarrantyHistoryAdapter(private val list: List<GoalInfo>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as HistoryHolder).bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return HistoryHolder(TextPairBinding.inflate(LayoutInflater.from(parent.context),parent,false))
    }


    inner class HistoryHolder(private val binding: TextPairBinding) : RecyclerView.ViewHolder(binding.root) {

        private val context: Context = binding.root.context

        fun bind(position: Int) {
            val item = list[position]
            binding.subtitleView.text = item.goal
            // When isCollect is true the title is the "stay" text; otherwise it is the "enter"
            // text.
            if (item.isCollect){
                binding.titleView.text = context.getString(R.string.setting_warranty_stay)
            } else {
                binding.titleView.text = context.getString(R.string.setting_warranty_enter)
            }
        }
    }
}
