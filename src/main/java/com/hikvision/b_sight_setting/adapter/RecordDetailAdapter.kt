/*
 * Lists PermissionRecord entries as rows that show a hint text, the start time, and either a
 * duration or an inactive label. A tap on any row calls the parameterless callback. Rows are
 * inflated from list_item_record_detail into BindingViewHolder and bound as TripleTextBinding, so
 * the layout must produce that binding type.
 */
package com.hikvision.b_sight_setting.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.hikvision.b_sight_setting.R
import com.hikvision.b_sight_setting.binding.TripleTextBinding
import hik.common.sight.businesscommon.db.PermissionRecord
import hik.common.sight.businesscommon.permission.PermissionTips
import hik.common.sight.businesscommon.utils.getFormatString
import hik.common.sight.businesscommon.utils.getFormatTimeEndMinNoYear

class RecordDetailAdapter (
    private val items: List<PermissionRecord>,
    private val listItemListener: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    private fun onDetailClick(view: View) {
        listItemListener.invoke()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.list_item_record_detail,
            parent,
            false
        )
        return BindingViewHolder(
            binding
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as BindingViewHolder).binding as TripleTextBinding
        val permissionItem = items[position]
        val context = binding.root.context
        // The hint is built from both the scene permission id and the system permission name of
        // the record.
        val text = PermissionTips.getFormattedHint(context, permissionItem.scenePermissionId,permissionItem.systemPermissionName)
        binding.firstText.text = text
        // Only records whose status is true get a duration; the others show the inactive string.
        if(permissionItem.status){
            val remain = permissionItem.endTime - permissionItem.startTime
            // An endTime at or before startTime shows the zero-duration text instead of a number.
            if(remain<=0)
            {
                binding.thirdText.text = context.getString(R.string.zeroDurationText)
            }
            else {
                // A positive span of at most 1000 shows as 1 second, so a short span never reads
                // as 0. Longer spans are divided by 1000 and truncated, so 2500 gives 2.
                if (permissionItem.endTime - permissionItem.startTime <= 1000) binding.thirdText.text =
                    getFormatString(context, R.string.durationSecondsFormat, arrayOf(1))
                else binding.thirdText.text = getFormatString(
                    context,
                    R.string.durationSecondsFormat,
                    arrayOf((remain / 1000).toInt())
                )
            }
        }
        else binding.thirdText.text = context.getString(R.string.inactiveStatusText)

        // startTime is passed to the formatting helper as its decimal string.
        binding.secondText.text = getFormatTimeEndMinNoYear(permissionItem.startTime.toString())
        // Every row shares the same handler, which ignores both the view and the row.
        binding.root.setOnClickListener(::onDetailClick)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
