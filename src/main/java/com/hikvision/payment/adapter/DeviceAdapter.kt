/*
 * Shows Device items as rows through DeviceInfoBinding and turns a row tap into a single
 * selection. Unlike the currency list, every tap clears isSelected on all devices, marks the
 * tapped one and calls the callback. This happens even when the tapped row is already selected.
 */
package com.hikvision.payment.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.viewholder.BindingViewHolder
import com.hikvision.payment.bean.Device
import com.hikvision.payment.databinding.DeviceInfoBinding

/**
 * 设备选项
 */
class DeviceAdapter(private val devices: List<Device>, private val onDeviceClickListener: (Device) -> Unit) : RecyclerView.Adapter<BindingViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder {

        val binding = DeviceInfoBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val device = devices[position]
        val binding = holder.getBinding() as DeviceInfoBinding
        binding.setDevice(device)
        binding.root.setOnClickListener {
            // All flags are cleared first so that, after the tap, the tapped device is the only
            // one marked.
            for (deviceTmp in devices) {
                deviceTmp.isSelected = false
            }
            device.isSelected = true
            onDeviceClickListener(device)
        }
        binding.executePendingBindings()
    }



    /**
     * Ids are positions, matching the dialog's call to setHasStableIds.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
    override fun getItemCount(): Int {
        return devices.size
    }
}
