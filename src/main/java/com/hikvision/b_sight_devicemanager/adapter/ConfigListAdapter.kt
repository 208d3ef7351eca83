/*
 * Shows device configurations as a single-choice list, with each row showing the name and a mark
 * for the selected entry. A click on an unselected row clears selected on every config, sets it on
 * the clicked one and passes that config to the listener from setListener. The adapter itself does
 * not redraw rows after this change.
 */
package com.hikvision.b_sight_devicemanager.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hikvision.b_sight_devicemanager.data.DeviceConfig
import com.hikvision.b_sight_devicemanager.databinding.IconTextItemBinding

/**
 * 配置列表的适配器
 */
internal class ConfigListAdapter(list: List<DeviceConfig>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Stays null until setListener is called. Clicks still move the selection, but nothing is
     * reported.
     */
    private var listener: ((DeviceConfig) -> Unit)? = null

    var list: List<DeviceConfig> = list
        private set

    fun setListener(listener: (DeviceConfig) -> Unit) {
        this.listener = listener
    }

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = IconTextItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ConfigViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val config = list[position]
        (holder as ConfigViewHolder).bind(config)
        // Each bound holder is flagged not recyclable, so RecyclerView will not reuse it for
        // another position.
        holder.setIsRecyclable(false)
    }

    internal inner class ConfigViewHolder(binding: IconTextItemBinding) : RecyclerView.ViewHolder(binding.root) {
        private val nameView: TextView = binding.titleText
        private val selectedView: ImageView = binding.icon
        private val containerView: FrameLayout = binding.iconContainer

        /**
         * The selected mark follows model.selected at bind time only; changing the flag later
         * does not redraw the row.
         */
        fun bind(model: DeviceConfig) {
            nameView.text = model.name
            selectedView.visibility = if (model.selected) View.VISIBLE else View.GONE
            containerView.setOnClickListener { onConfigClick(model, it) }
        }

        private fun onConfigClick(model: DeviceConfig, view: View) {
            // A click on the row that is already selected does nothing, and the listener is not
            // called.
            if (model.selected) {
                return
            }
            // The selected flags are changed on the shared DeviceConfig objects, so any other
            // holder of the same list sees the new selection.
            list.forEach { it.selected = false }
            model.selected = true
            listener?.invoke(model)
        }
    }
}
