/*
 * Lists warranty devices and passes a tapped device to itemListener. The holder wraps a binding
 * inflated from list_item_register_management through the shared BindingViewHolder. Binding loads
 * the device picture with Glide, with a placeholder for loading and errors, shows the alias, and
 * shows a serial-number label followed by the serial number.
 */
package com.hikvision.b_sight_setting.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.hikvision.b_sight_setting.R
import com.hikvision.b_sight_setting.binding.IconTextBinding
import hik.common.sight.businesscommon.networkmodule.remotedevice.data.RemoteWarrantyDevice

class WarrantyDeviceAdapter(
    private val list: List<RemoteWarrantyDevice>,
    private val itemListener: (RemoteWarrantyDevice) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The layout's generated binding is IconPanelBinding (an IconTextBinding), which
        // onBindViewHolder casts back to.
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.list_item_register_management, parent, false
        )
        // Stored as a plain ViewDataBinding in the shared holder; the concrete type is restored
        // only in onBindViewHolder.
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val device = list[position]
        // If the layout produced a binding that is not an IconTextBinding, this cast throws when
        // the row is bound.
        val binding = (holder as BindingViewHolder).binding as IconTextBinding
        Glide.with(binding.root.context)
            .load(device.picture)
            .placeholder(R.drawable.default_material_list)
            .error(R.drawable.default_material_list)
            .into(binding.iconImg)
        binding.titleTv.text = device.alias
        // The label and serial number are joined with a full-width colon; for serial AB123 this
        // gives the label text, then "：AB123".
        val no =binding.root.context.getString(R.string.setting_warranty_serial_no)+"："+device.serialNumber
        binding.descriptionText.text = no
        holder.itemView.setOnClickListener { v -> itemListener.invoke( device) }
    }

}
