/*
 * Shows a fixed list of plan records, one row per plan inflated from list_item_plan, with each
 * row's badge, texts and selected state decided by the plan's status code. onCreateViewHolder
 * wraps a generic data binding in BindingViewHolder. onBindViewHolder casts it back to
 * ListItemPlanBinding and fills it from list[position]. The adapter keeps the list reference it is
 * given and has no method to replace it, so whoever owns that list must make any changes and
 * notify the adapter.
 */
package com.hikvision.b_sight_devicemanager.ui.devicemanager

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.hikvision.b_sight_devicemanager.R
import com.hikvision.b_sight_devicemanager.adapter.BindingViewHolder
import com.hikvision.b_sight_devicemanager.data.ListPlanInfo
import com.hikvision.b_sight_devicemanager.databinding.ListItemPlanBinding
import hik.common.sight.businesscommon.utils.getEnglishFormatTimeEndSecond

/**
 * 计划适配器
 * 用于显示计划列表
 */
class PlanAdapter(private val list: List<ListPlanInfo>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * 创建视图持有者
     * @param parent 父视图组
     * @param viewType 视图类型
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 获取布局加载器
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        // 绑定视图持有者
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.list_item_plan, parent, false)
        // The constructor reference wraps the binding in BindingViewHolder; every holder comes
        // from here, which is what lets onBindViewHolder cast without a check.
        return binding.let(::BindingViewHolder)
    }

    /**
     * 绑定视图持有者
     * @param holder 视图持有者
     * @param position 位置
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This is an unchecked cast that smart-casts holder for the rest of the method; a holder
        // of any other type would throw ClassCastException here.
        holder as BindingViewHolder
        // 获取上下文
        val context = holder.binding.root.context
        // 获取列表计划信息
        val item = list[position]
        // 获取计划列表项绑定
        val binding = holder.binding as ListItemPlanBinding
        // 设置名称显示
        binding.countView.text = item.name
        // 设置天数显示
        binding.nameView.text = "${item.cloudDay}days"
        // 设置结束日期显示
        binding.endDate.visibility = if (item.status == 0) View.VISIBLE else View.GONE
        // 设置名称已选中
        binding.countView.isSelected = item.status != 1
        // 设置结束日期已选中
        binding.endDate.isSelected = item.status != 1
        // 设置标签已选中
        binding.labelView.isSelected = item.status != 1
        // 设置ID已选中
        binding.idView.isSelected = item.status != 1
        // The shared settings above mark countView, endDate, labelView and idView as selected for
        // every status except 1, and show endDate only for status 0. A status outside 0..2 matches
        // no branch, so a recycled row keeps the hint, badge and pics text of the plan it showed
        // before.
        when (item.status) {
            // For example, usedPic 3 and picture 10 give "3Pics/10Pics". A null endTime is passed
            // to the formatter as an empty string.
            0 -> {
                // 设置状态显示
                binding.hintView.text = context.getString(R.string.PlanNotStarted)
                // 设置状态显示背景
                binding.hintView.setBackgroundResource(R.drawable.badgeNotStarted)
                // 设置结束日期显示
                binding.endDate.text = "${context.getString(R.string.PlanEndTime)} ${getEnglishFormatTimeEndSecond(item.endTime ?: "")}"
                // 设置图片显示
                binding.picsView.text = "${item.usedPic}Pics/${item.picture}Pics"
            }
            // This overwrites the item.name set on countView above, so an in-use plan always shows
            // the InUsePlanName string.
            1 -> {
                // 设置状态显示
                binding.hintView.text = context.getString(R.string.PlanInUse)
                // 设置状态显示背景
                binding.hintView.setBackgroundResource(R.drawable.badgeInUse)
                // 设置名称显示
                binding.countView.text = context.getString(R.string.InUsePlanName)
                // 设置图片显示
                binding.picsView.text = "${item.usedPic}Pics/${item.picture}Pics"
            }
            // Used pictures are shown as 0 whatever item.usedPic holds, e.g. picture 10 gives
            // "0Pics/10Pics".
            2 -> {
                // 设置状态显示
                binding.hintView.text = context.getString(R.string.PlanEnded)
                // 设置状态显示背景
                binding.hintView.setBackgroundResource(R.drawable.badgeEnded)
                // 设置图片显示
                binding.picsView.text = "0Pics/${item.picture}Pics"
            }
        }
    }

    /**
     * 获取项目数量
     */
    override fun getItemCount(): Int {
        return list.size
    }
}
