/*
 * Holds two adapters. PermissionListAdapter shows GoalInfo entries: the goal text as subtitle, and
 * a title chosen by isCollect. WarrantyHistoryAdapter shows warranty applications: a creation-time
 * line, the device picture loaded by Glide, the alias, and a status badge. The badge is chosen by
 * comparing the applyState string with ReviewStatus enum names. A tap on a history row's container
 * goes through onDeviceClick to the listener passed in at construction. Neither adapter changes
 * its list, so callers must notify the adapter when the list changes.
 */
package com.hikvision.b_sight_setting.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.hikvision.b_sight_setting.R
import com.hikvision.b_sight_setting.binding.DualIconBaseBinding
import com.hikvision.b_sight_setting.binding.TextPairBinding
import com.hikvision.b_sight_setting.data.GoalInfo
import com.hikvision.b_sight_setting.data.ReviewStatus
import hik.common.sight.businesscommon.networkmodule.remotedevice.data.WarrantyHistory
import hik.common.sight.businesscommon.utils.getEnglishFormatTimeEndSecond

/**
 * The holder reads list[position] when bound, so it always shows the entry at its bound position.
 */
class PermissionListAdapter(private val list: List<GoalInfo>) :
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
            // An entry with isCollect shows the "stay" string; any other shows "enter".
            if (item.isCollect){
                binding.titleView.text = context.getString(R.string.setting_warranty_stay)
            } else {
                binding.titleView.text = context.getString(R.string.setting_warranty_enter)
            }
        }
    }
}

/**
 * Rows are clickable only through binding.container, not through the whole item view.
 */
class WarrantyHistoryAdapter(
    private val items: List<WarrantyHistory>,
    private val listener: (WarrantyHistory) -> Unit,
) :  RecyclerView.Adapter<RecyclerView.ViewHolder>(){


    inner class WarrantyViewHolder(
        private val binding: DualIconBaseBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The clicked view is accepted but not used; only the history item reaches the listener.
         */
        private fun onDeviceClick(item: WarrantyHistory, view: View) {
            listener.invoke(item)
        }
        fun bind(history: WarrantyHistory) {
            val context = binding.root.context
            // The text joins the createTimeLabel string, a full-width colon, and createTime
            // formatted by getEnglishFormatTimeEndSecond.
            binding.timeView.text = context.getString(R.string.createTimeLabel)+"："+getEnglishFormatTimeEndSecond(history.createTime)
            Glide.with(binding.root.context)
                .load(history.picture)
                .placeholder(R.drawable.devicePlaceholder)
                .error(R.drawable.devicePlaceholder)
                .into(binding.iconView)
            binding.aliasView.text = history.alias
            binding.container.setOnClickListener { view -> onDeviceClick(history, view) }
            // Compares with enum names, so applyState must be spelled exactly like PASSED,
            // REVIEWED or REJECTED; each match sets the status text and its background together.
            val applyState = history.applyState
            if (applyState == ReviewStatus.PASSED.name) {
                binding.statusView.text = context.getString(R.string.statusPassed)
                binding.statusView.setBackgroundResource(R.drawable.passedBackground)
            } else if (applyState == ReviewStatus.REVIEWED.name) {
                binding.statusView.text = context.getString(R.string.statusReviewed)
                binding.statusView.setBackgroundResource(R.drawable.reviewedBackground)
            } else if (applyState == ReviewStatus.REJECTED.name) {
                binding.statusView.text = context.getString(R.string.statusRejected )
                binding.statusView.setBackgroundResource(R.drawable.rejectedBackground)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = DualIconBaseBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false)
        return WarrantyViewHolder(binding)
    }

    /**
     * Binds by the position argument; the cast assumes onCreateViewHolder made every holder.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        (holder as WarrantyHistoryAdapter.WarrantyViewHolder).bind(items[position])
    }
}
