/*
 * Shows a list of labels whose items may be Privacy records or plain Strings, and reports the
 * tapped row's position to clickItemViewListener. A Privacy item shows its version formatted by
 * getEnglishFormatTimeEndDay, and a String is shown as it is. Items of other types do not change
 * the label.
 */
package com.hikvision.b_sight_setting.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hikvision.b_sight_setting.binding.LabelBinding
import hik.common.sight.businesscommon.networkmodule.privacy.repository.Privacy
import hik.common.sight.businesscommon.utils.getEnglishFormatTimeEndDay

internal class VersionListAdapter<T> (
    private val list: List<T>,
    private val clickItemViewListener: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = VersionHolder(LabelBinding.inflate(
        LayoutInflater.from(parent.context),parent,false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as VersionListAdapter<T>.VersionHolder).bind(position)

        // The callback gets the position, not the item, so the caller looks the item up in its own
        // list.
        holder.itemView.setOnClickListener {
            clickItemViewListener.invoke(position)
        }
    }

    inner class VersionHolder(private val binding: LabelBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            val item = list[position]
            // The version is turned into a string before formatting, whatever its type.
            if (item is Privacy) {
                binding.label.text = getEnglishFormatTimeEndDay(item.version.toString())
            }

            if (item is String) {
                binding.label.text = item
            }
        }

    }
}
