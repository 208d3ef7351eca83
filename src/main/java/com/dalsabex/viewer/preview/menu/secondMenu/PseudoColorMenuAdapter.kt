/*
 * Shows a list of PseudoBean entries as menu items, binding each row to SecondMenuItemBinding and
 * sending throttled taps to the optional callback with the item's position. The angle set through
 * setRotation2 is read only while a row is bound, so rows already on screen keep their old
 * rotation until they are bound again.
 */
package com.dalsabex.viewer.preview.menu.secondMenu

import android.util.ArrayMap
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsabex.viewer.binding.SecondMenuItemBinding
import com.dalsabex.viewer.preview.DataBindingViewHolder
import com.dalsabex.viewercommon.resource.model.PseudoBean
import com.dalsabex.viewercommon.click.setThrottleClickListener

class PseudoColorMenuAdapter(private val dataList: List<PseudoBean>,private val clickListener: ((Int) -> Unit)?) : RecyclerView.Adapter<DataBindingViewHolder>() {


    private var rotation = 0f

    //根据orientation旋转对应角度
    fun setRotation2(orientation: Float) {
        // 0 and 180 are kept as they are, 90 becomes 270, and any other value, such as 270,
        // becomes 90.
        rotation = when (orientation) {
            0f, 180f -> orientation
            90f -> 270f
            else -> 90f
        }
    }

    override fun getItemCount() = dataList.size

    override fun onBindViewHolder(holder: DataBindingViewHolder, position: Int) {
        // The item is looked up by the holder's current adapter position rather than by the
        // position argument.
        val index = holder.bindingAdapterPosition
        val item = dataList[index]
        val binding = holder.binding as SecondMenuItemBinding
        binding.apply {
            menuItem = item
            icon.setImageResource(item.resId)
            // This uses the angle stored when the row is bound, so a later call to setRotation2
            // has no effect until the row is bound again.
            root.rotation = rotation
            root.setThrottleClickListener { clickListener?.invoke(position) }
            executePendingBindings()
        }
    }

    private val itemViews = ArrayMap<Int, View>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBindingViewHolder =
            DataBindingViewHolder(SecondMenuItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onViewAttachedToWindow(holder: DataBindingViewHolder) {
        super.onViewAttachedToWindow(holder)
        Log.i("TESTDDD", "Position: ${holder.bindingAdapterPosition}")
        itemViews.put(holder.bindingAdapterPosition, holder.itemView)
    }

    companion object
}
