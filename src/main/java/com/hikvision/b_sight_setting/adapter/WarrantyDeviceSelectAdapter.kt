/*
 * Lists warranty devices to pick from, each with alias, serial number and picture. Unlike
 * WarrantyDeviceAdapter, the click callback is optional and is set after construction through
 * setListener. Each row's click reads that field when tapped, so a listener set after rows are
 * bound still takes effect.
 */
package com.hikvision.b_sight_setting.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.hikvision.b_sight_setting.R
import com.hikvision.b_sight_setting.binding.ImageTextBinding2
import hik.common.sight.businesscommon.networkmodule.remotedevice.data.RemoteWarrantyDevice

class WarrantyDeviceSelectAdapter(private var list: List<RemoteWarrantyDevice>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Stays null until setListener is called; taps before then do nothing.
     */
    private var listener: ((RemoteWarrantyDevice) -> Unit)? = null
    fun setListener(listener: (RemoteWarrantyDevice) -> Unit) {
        this.listener = listener
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DeviceHolder).bind(list[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DeviceHolder(
            ImageTextBinding2.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }


    inner class DeviceHolder(private val binding: ImageTextBinding2) : RecyclerView.ViewHolder(binding.root) {
        private val context: Context = binding.root.context
        fun bind(bean: RemoteWarrantyDevice) {
            binding.titleView.text = bean.alias
            // Uses an ASCII colon plus a space, unlike the full-width colon in
            // WarrantyDeviceAdapter.
            binding.subtitleView.text = context.getString(R.string.setting_warranty_serial_no) + ": " + bean.serialNumber
            Glide.with(binding.root.context)
                .load(bean.picture)
                .placeholder(R.drawable.default_material_list)
                .error(R.drawable.default_material_list)
                .into(binding.iconView)
            // Reads listener at tap time, not at bind time.
            itemView.setOnClickListener { listener?.invoke(bean) }
        }
    }

}
