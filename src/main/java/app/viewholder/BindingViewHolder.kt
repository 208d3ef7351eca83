package app.viewholder

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * viewDataBinding.B() becomes this holder's itemView.
 */
class BindingViewHolder constructor(private val viewDataBinding: ViewDataBinding): RecyclerView.ViewHolder(viewDataBinding.B()) {

    /**
     * Runs once per holder, at construction.
     */
    init {
        viewDataBinding.s()
    }

    fun getBinding(): ViewDataBinding {
        return viewDataBinding
    }
}
