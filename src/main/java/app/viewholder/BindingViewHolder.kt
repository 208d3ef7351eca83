/*
 * Wraps a data binding as a RecyclerView view holder, handed back through getBinding.
 */
package app.viewholder

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * viewDataBinding.root becomes this holder's itemView.
 */
class BindingViewHolder constructor(private val viewDataBinding: ViewDataBinding): RecyclerView.ViewHolder(viewDataBinding.root) {

    init {
        // Applies queued binding changes at once rather than on the next frame.
        viewDataBinding.executePendingBindings()
    }

    fun getBinding(): ViewDataBinding {
        return viewDataBinding
    }
}
