/*
 * Shows a fixed list of SingleCheckItemBean rows, each bound through its item variable, where a
 * tap makes the tapped row the only selected one and then reports its position to the optional
 * listener.
 */
package hik.pm.sight.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import hik.pm.sight.binding.BindingViewHolder
import hik.pm.sight.binding.ItemSinglelineCheckBoxBinding
import hik.pm.sight.model.SingleCheckItemBean

/**
 * 单行列表 带对钩
 */
class SingleCheckListAdapter(
        private val itemList: List<SingleCheckItemBean>,
        private val onItemClickListener: ((Int) -> Unit)?
) : RecyclerView.Adapter<BindingViewHolder<ItemSinglelineCheckBoxBinding>>() {

    override fun onBindViewHolder(holder: BindingViewHolder<ItemSinglelineCheckBoxBinding>, position: Int) {
        val itemBean = itemList[position]
        // The holder's binding field is cast, since only ItemSinglelineCheckBoxBinding exposes
        // item and checkIcon.
        val binding = holder.binding as ItemSinglelineCheckBoxBinding
        binding.item = itemBean
        binding.root.setOnClickListener {
            //已经是选中状态则不刷新(防止重复刷新)
            if (itemBean.isSelected.get()) return@setOnClickListener
            // With three rows and row 0 selected, tapping row 2 sets row 2 true and row 0 false
            // and leaves row 1 untouched; only the tapped row's icon is shown here directly.
            itemList.forEachIndexed { index, bean ->
                if (index == position) {
                    bean.isSelected.set(true)
                    binding.checkIcon.visibility = View.VISIBLE
                } else if (bean.isSelected.get()) {
                    bean.isSelected.set(false)
                }
            }
            onItemClickListener?.invoke(position)
        }
        // Pushes the new item into the views now instead of on the next frame, so a recycled row
        // does not briefly show its old item.
        binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ItemSinglelineCheckBoxBinding> {
        val binding = ItemSinglelineCheckBoxBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingViewHolder(binding)
    }

    override fun getItemCount(): Int = itemList.size
}
