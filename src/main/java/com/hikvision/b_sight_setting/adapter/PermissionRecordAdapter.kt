/*
 * Lists PermissionNum entries as rows that pair a permission title with a formatted count, and
 * passes the tapped entry's name to the caller. Rows are inflated from list_item_permission_record
 * and wrapped in BindingViewHolder. onBindViewHolder then casts the held binding to
 * TextPairBinding2, so that layout must produce that binding type.
 */
package com.hikvision.b_sight_setting.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.hikvision.b_sight_setting.R
import com.hikvision.b_sight_setting.binding.TextPairBinding2
import hik.common.sight.businesscommon.permission.PermissionNum
import hik.common.sight.businesscommon.permission.PermissionTips
import hik.common.sight.businesscommon.utils.getFormatString

class PermissionRecordAdapter(
    private val items: List<PermissionNum>,
    private val listItemListener: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * 添加分割符，每3个数字隔开
     */
    private fun formatNumber(n: Int): String {
        val numBuffer = StringBuilder()
        try {
            val s1 = n.toString()
            var j = 0
            for (i in 0 until s1.length) {

                numBuffer.append(s1[i])
                // Because j always equals i, s1.length - 1 - j is the number of digits still to
                // the right. A comma goes where that count is a multiple of three, except after
                // the last digit. For 1234567, commas follow i=0 and i=3, giving "1,234,567".
                if ((s1.length - 1 - j) % 3 == 0 && i != s1.length - 1) {
                    numBuffer.append(',')
                }
                j++
            }
        } catch (e: java.lang.Exception) {
            val errorMessage = "getNumFormat:$e "
        }

        return numBuffer.toString()

    }

    private fun onRecordClick(position: Int, view: View) {
        listItemListener.invoke(items[position].name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.list_item_permission_record,
            parent,
            false
        )
        return BindingViewHolder(
            binding
        )
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The cast fails at runtime if list_item_permission_record does not inflate to
        // TextPairBinding2.
        val binding = (holder as BindingViewHolder).binding as TextPairBinding2
        val permissionNum = items[position]
        binding.firstText.text = PermissionTips.getPermissionTitle(binding.root.context,permissionNum.name)
        // The count is grouped by formatNumber before it goes into the recordCountFormat string.
        binding.secondText.text = getFormatString(
            binding.root.context, R.string.recordCountFormat,
            arrayOf(formatNumber(permissionNum.num))
        )
        // The lambda captures the position at bind time, and onRecordClick uses it to look up the
        // name in items.
        binding.root.setOnClickListener { view: View ->
            onRecordClick(
                position,
                view
            )
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
