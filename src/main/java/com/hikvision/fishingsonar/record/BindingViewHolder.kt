/*
 * Wraps a data binding in a RecyclerView holder whose itemView is the binding root.
 */
package com.hikvision.fishingsonar.record

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder constructor(
    val binding: ViewDataBinding
) : RecyclerView.ViewHolder(binding.root)
