/*
 * Lays out device function menu entries in equal-width columns. Each row shows the function's icon
 * and label text. Both are marked selected when isEnable is true, so selector drawables and colors
 * in the layout can style enabled entries. Taps go through setDebounceClickListener to
 * functionClickListener with the bound function. Each row container's width is computed from the
 * screen width every time the row is bound.
 */
package com.hikvision.b_sight_devicemanager.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.hikvision.b_sight_devicemanager.R
import com.hikvision.b_sight_devicemanager.data.DeviceFunction
import com.hikvision.b_sight_devicemanager.databinding.ItemBinding2
import hik.common.sight.businesscommon.utils.getDp
import hik.common.sight.businesscommon.utils.setDebounceClickListener

/**
 * 功能菜单的适配器
 */
internal class MenuAdapter(
    private val list: List<DeviceFunction>,
    private val functionClickListener: (DeviceFunction) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // 屏幕宽度减去两侧边距后按菜单项数量均分
    private fun getColumnWidth(context: Context): Int {
        // Example: if getDp(32) returns 96 and the screen is 1080 px wide, four items each get
        // (1080 - 96) / 4 = 246 px. Integer division drops any remainder. An empty list never
        // reaches this method, because rows are only bound when items exist.
        val res = context.resources
        val marginStart = getDp(32)
        return (res.displayMetrics.widthPixels - marginStart) / list.size
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.list_item_menu_view, parent, false
        )
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as BindingViewHolder
        val function = list[position]
        // The function is captured per bind, so a recycled row reports the function it currently
        // shows.
        viewHolder.itemView.setDebounceClickListener {
            functionClickListener(function)
        }
        val context = viewHolder.binding.root.context
        val binding = viewHolder.binding as ItemBinding2
        binding.icon.apply {
            setImageResource(function.iconResourceId)
            // The selected state stands for "enabled" here. It is not a user selection.
            isSelected = function.isEnable
        }

        binding.label.apply {
            text = context.getString(function.functionDescriptionResourceId)
            isSelected = function.isEnable
        }

        binding.container.apply {
            // The params are assigned back to the view rather than only changed in place, because
            // setting layoutParams requests a new layout with the new width.
            val param = layoutParams
            param.width = getColumnWidth(context)
            layoutParams = param
        }
    }
}
