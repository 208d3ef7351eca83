/*
 * Binds a fixed list of FirstMenuBean items to data-bound item views in a RecyclerView. Each icon
 * is sized to a share of the screen width, each row takes the rotation last set through
 * setIconRotation, and throttled clicks go to onItemClick. Views that leave the window are kept in
 * iconViews by position, which lets FirstMenuView rotate items that are no longer attached.
 */
package com.dalsabex.viewer.preview.menu.firstMenu

import android.content.Context
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsabex.viewer.binding.FirstMenuItemBinding
import com.dalsabex.viewer.preview.DataBindingViewHolder
import com.dalsabex.viewercommon.click.setThrottleClickListener
import hik.common.sight.businesscommon.GlobalState

class FirstMenuListAdapter(val dataList: List<FirstMenuBean>, private val onItemClick: ((FirstMenuBean) -> Unit)?) :
    RecyclerView.Adapter<DataBindingViewHolder>() {
    companion object {
        /**
         * Splits the screen width into five slots when GlobalState.isLogEnabled is false, else
         * four; for example 1080 px gives 216 or 270.
         */
        private fun calcItemWidth(context: Context) =
            context.resources.displayMetrics.widthPixels / if (!GlobalState.isLogEnabled) 5 else 4
    }

    override fun getItemCount() = dataList.size

    private var iconRotation = 0f
    fun setIconRotation(angle: Float){
        // Keeps 0 and 180, turns 90 into 270 and maps every other angle to 90, so 270 becomes 90.
        iconRotation = when(angle){
            0f,180f ->{
                angle
            }
            90f -> 270f
            else -> 90f
        }
    }
    /**
     * Item views keyed by holder.adapterPosition and filled on detach, so rotation can reach views that are
     * not currently attached.
     */
    val iconViews = ArrayMap<Int,View>()

    override fun onBindViewHolder(holder: DataBindingViewHolder, position: Int) {
        val bean = dataList[holder.adapterPosition]
        (holder.binding as FirstMenuItemBinding).apply {
            menuItem = bean
            icon.setImageResource(bean.resId)
            icon.layoutParams = icon.layoutParams.apply { width = calcItemWidth(root.context) }
            // Bound views take the stored rotation, so rows created or rebound after a rotation
            // match the rest.
            root.rotation = iconRotation
            root.setThrottleClickListener {
                onItemClick?.invoke(bean)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBindingViewHolder {
        return LayoutInflater.from(parent.context)
            .run { FirstMenuItemBinding.inflate(this, parent, false) }
            .run { DataBindingViewHolder(this) }
    }

    override fun onViewAttachedToWindow(holder: DataBindingViewHolder) {
        super.onViewAttachedToWindow(holder)
        val bean = dataList[holder.adapterPosition]
        (holder.binding as FirstMenuItemBinding).menuItem = bean
        val message = "onViewAttachedToWindow: ${holder.adapterPosition}  ${bean.isSelected()}"
    }

    override fun onViewDetachedFromWindow(holder: DataBindingViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val message = "onViewDetachedFromWindow: ${holder.adapterPosition}"
        // A later detach at the same position replaces the earlier view.
        iconViews.put(holder.adapterPosition,holder.itemView)
    }
}
