/*
 * Lists devices with data binding and reports a tapped device's CameraInfo through the click
 * callback. updateDevices swaps in a new device list and redraws every row; each bind hands the
 * Device to the layout and flushes the binding.
 */
package com.hikvision.b_sight_setting.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hikvision.b_sight_setting.binding.ItemDevicePlanBinding
import com.hikvision.payment.bean.Device
import com.jalvotec.commonsdk.data.CameraInfo

internal class DevicePlanAdapter(
    private val devices: MutableList<Device>,
    private val onDevicePlanClickListener: (CameraInfo) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /*  设置源数据  */
    fun updateDevices(devices: List<Device>) {
        // Clears and refills the list the adapter already holds, so it keeps the same list object,
        // and the full refresh redraws every row.
        this.devices.clear()
        this.devices.addAll(devices)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return devices.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as BindingViewHolder).binding
        // Reads the device at bindingAdapterPosition, the holder's current position in this
        // adapter, not at the position argument.
        val device = devices[holder.bindingAdapterPosition]
        val deviceInfoBinding = (binding as ItemDevicePlanBinding)
        deviceInfoBinding.setDevice(device)
        deviceInfoBinding.root.setOnClickListener {
                onDevicePlanClickListener.invoke(device.cameraInfo)
        }
        // Applies the device variable to the views right away, not on the next frame.
        deviceInfoBinding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        BindingViewHolder(
            ItemDevicePlanBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    companion object

}
