/*
 * Holds a data-binding row for RecyclerView; bind sets the layout's item variable and applies the
 * change at once.
 */
package hik.pm.sight.binding

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import hik.pm.sight.BR

class BindingViewHolder<T>(val binding: ViewDataBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: T) {
        binding.setVariable(BR.item, item)
        binding.executePendingBindings()
    }
}
