/*
 * Shows guide text steps as a numbered list. Each row gets its GuideText2 through
 * BindingViewHolder.bind, and then its valueText is overwritten with a 1-based step number.
 */
package com.hikvision.b_sight_devicemanager.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.hikvision.b_sight_devicemanager.R
import com.hikvision.b_sight_devicemanager.data.GuideText2
import com.hikvision.b_sight_devicemanager.databinding.DeviceInfoBinding

internal class GuideTextAdapter(private val list: List<GuideText2>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.list_item_guide_text,
            parent,
            false
        )
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = list[position]
        (holder as BindingViewHolder).bind(model)
        // Position 0 shows "1." and position 4 shows "5.". The text is set after bind has flushed
        // its bindings, so that pass cannot overwrite it. The cast on the next line needs
        // list_item_guide_text to generate DeviceInfoBinding.
        val index = "${position + 1}."
        (holder.binding as DeviceInfoBinding).valueText.text = index
    }
}
