package com.hikvision.b_sight_devicemanager.adapter

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.hikvision.b_sight_devicemanager.BR

/**
 * Holder for any generated data binding layout; callers cast binding to the concrete type when
 * they need its views.
 */
internal class BindingViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
    init {
        // Flush the layout's initial bindings now instead of waiting for the next frame.
        binding.executePendingBindings()
    }

    fun <T> bind(data: T) {
        // Flush right after setting the variable so the views show this item before the holder is
        // drawn or reused.
        // The rows name their one variable "data" (a series) or "item" (a guide step).
        if (!binding.setVariable(BR.data, data)) binding.setVariable(BR.item, data)
        binding.executePendingBindings()
    }
}
