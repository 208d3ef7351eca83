/*
 * Wraps any ViewDataBinding so adapters can cast it to their concrete binding type.
 */
package com.hikvision.b_sight_setting.adapter

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

internal class BindingViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
