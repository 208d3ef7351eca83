/*
 * Lists device type guides as rows that show a localized type name and a picture. Each row holds
 * an ItemDeviceBinding inside a BindingViewHolder. A guide with a nonzero pictureId shows that
 * local resource. Otherwise devicePicture is loaded with Glide, and a placeholder is shown while
 * it loads and if it fails. Tapping a row passes the guide at that position to listener.
 */
package com.hikvision.b_sight_devicemanager.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.hikvision.b_sight_devicemanager.R
import com.hikvision.b_sight_devicemanager.data.DeviceTypeGuide
import com.hikvision.b_sight_devicemanager.databinding.ItemDeviceBinding

/**
 * 设备分类的适配器
 */
internal class DeviceTypeAdapter(
    private val list: List<DeviceTypeGuide>,
    private val listener: (DeviceTypeGuide) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * view is not used. Only the position selects which guide is reported.
     */
    private fun onItemClick(position: Int, view: View) {
        listener(list[position])
    }

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ItemDeviceBinding>(
            LayoutInflater.from(parent.context),
            R.layout.list_item_device_type,
            parent,
            false
        )
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        //获取设备
        val itemBinding = (holder as BindingViewHolder).binding as ItemDeviceBinding
        val device = list[position]
        with(itemBinding) {
            //设置名称
            titleText.text = device.getTypeName(root.context)

            //设置图标
            when {
                // Example: a pictureId of 0 falls to the Glide branch, and any other value is used
                // directly as a drawable resource.
                device.pictureId != 0 -> device.pictureId.let {
                    // Clearing first cancels any Glide load left over from a remote-picture guide
                    // this holder showed before, so that load cannot replace the resource image
                    // later.
                    Glide.with(root.context).clear(rightImage)
                    rightImage.setImageResource(it)
                }
                else -> {
                    Glide.with(root.context)
                        .load(device.devicePicture)
                        .placeholder(R.drawable.deviceTypePlaceholder)
                        .error(R.drawable.deviceTypePlaceholder)
                        .into(rightImage)
                }
            }
        }

        // The position is captured when the row is bound. The click reports whichever guide sits
        // at that index in list.
        holder.itemView.setOnClickListener {
            onItemClick(position, it)
        }
    }
}
