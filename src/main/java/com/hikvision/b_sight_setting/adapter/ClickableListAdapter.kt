/*
 * Shows a list of permission entries as rows, each with a status line and a title, and reports the
 * tapped row's item to the caller. onCreateViewHolder inflates one ConstraintTextBinding per row
 * into an ItemViewHolder, and onBindViewHolder passes the position to its bind, which reads the
 * item from the shared items list. The holder is inner so that it can reach items and the click
 * callback. Both click handlers cast the item back to T before invoking the callback.
 */
package com.hikvision.b_sight_setting.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hikvision.b_sight_setting.R
import com.hikvision.b_sight_setting.binding.ConstraintTextBinding
import com.hikvision.b_sight_setting.data.SystemPermission
import hik.common.sight.businesscommon.permission.AppPermission

class ClickableListAdapter<T>(
    private var items: List<T>,
    private val itemViewClickListener: (T) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class ItemViewHolder(private val binding: ConstraintTextBinding) :
        RecyclerView.ViewHolder(
            binding.root
        ) {
        private val context: Context = binding.root.context
        private fun onPermissionItemClick(item: AppPermission, view: View) {
            itemViewClickListener.invoke(item as T)
        }

        private fun onRecordItemClick(item: SystemPermission, view: View) {
            itemViewClickListener.invoke(item as T)
        }

        private fun getStringById(id: Int): String {
            return context.getString(id)
        }

        /**
         * Sets the row's text by the item's runtime type, since AppPermission and SystemPermission
         * use different granted and not-granted strings. An item of any other type gets no text or
         * listener here, so its row keeps whatever the inflated or recycled view already holds.
         */
        fun bind(position: Int) {
            val item = items[position]
            if (item is AppPermission) {
                // The entry whose permission equals "SystemNotifyPermission" gets an empty status
                // line instead of a grant string.
                if (item.permission == "SystemNotifyPermission") {
                    binding.titleView.text = ""
                } else {
                    binding.titleView.text =
                        getStringById(if (!item.isGrant) R.string.permissionNotGranted else R.string.permissionGranted)
                }
                binding.subtitleView.text = item.title
                // The listener is replaced on each bind, so a recycled row reports the item it now
                // shows and not the one it showed before.
                binding.root.setOnClickListener { view: View ->
                    onPermissionItemClick(
                        item,
                        view
                    )
                }
            } else if (item is SystemPermission) {
                binding.subtitleView.text = item.title
                binding.titleView.text =
                    getStringById(if (!item.isGrant) R.string.systemPermissionNotGranted else R.string.systemPermissionGranted)
                binding.root.setOnClickListener { view: View ->
                    onRecordItemClick(
                        item,
                        view
                    )
                }
            }
        }
    }

    /** Redraws every row (a grant changed). */
    fun refresh() = notifyDataSetChanged()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = ConstraintTextBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        (holder as ClickableListAdapter<T>.ItemViewHolder).bind(position)
    }
}
