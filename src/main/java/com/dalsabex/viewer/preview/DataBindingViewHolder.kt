/*
 * A RecyclerView view holder wrapping a binding's root view and keeping that binding.
 */
package com.dalsabex.viewer.preview

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class DataBindingViewHolder(dataBinding: ViewDataBinding) : RecyclerView.ViewHolder(dataBinding.root) {
    var binding: ViewDataBinding
    init {
        binding = dataBinding
    }

}
