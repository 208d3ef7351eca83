/*
 * Banner adapter that turns each DeviceType2 in the list into a card showing its image and name.
 * onCreateViewHolder stores the parent context, which getResourceString later uses to resolve the
 * name prefix. onBindViewHolder maps the adapter position to a list index and looks up display
 * data through DeviceInfoProvider.
 */
package com.hikvision.b_sight_home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hikvision.b_sight_home.binding.GuidelineBinding
import com.hikvision.b_sight_home.device.DeviceInfo2
import com.hikvision.b_sight_home.device.DeviceInfoProvider
import com.hikvision.b_sight_home.device.DeviceType2
import hik.common.sight.uicommon.widget.bannerpager.adapter.BannerPagerAdapter

class DeviceTypeAdapter(
    private val deviceTypeList: List<DeviceType2>
) : BannerPagerAdapter<RecyclerView.ViewHolder>() {

    /**
     * Reports the list size as the real count, which the fragment uses for its indicator.
     */
    override fun getRealItemCount(): Int = deviceTypeList.size

    /**
     * Null until the first onCreateViewHolder call; holders are created before they are bound, so
     * binding sees it set.
     */
    private var context: Context? = null

    /**
     * 类型相对应的 设备图片和设备名称
     */
    inner class DeviceViewHolder(binding: GuidelineBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val deviceImage: ImageView = binding.loginErrorIcon
        private val deviceName: TextView = binding.tvLoginDes
        fun bind(deviceInfo: DeviceInfo2) {
            deviceImage.setImageResource(deviceInfo.imagePath)
            // The string resource for nameStartId followed by nameEndString, e.g. resource text
            // "Trail " plus "X1" gives "Trail X1".
            deviceName.text = "${getResourceString(deviceInfo.nameStartId)}${deviceInfo.nameEndString}"
        }
    }

    /**
     * 根据资源ID获取字符串，没有上下文时返回空串
     */
    private fun getResourceString(i:Int): String {
        return context?.resources?.getString(i) ?: ""
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns DeviceViewHolder.
        holder as DeviceViewHolder // 转换为设备ViewHolder
        getLoopPosition(position)
        // deviceTypeList is indexed with getRealPosition's result, not the raw adapter position.
        val realPosition: Int = getRealPosition(position)
        // 绑定数据
        holder.bind(deviceInfo = DeviceInfoProvider.getInstance().getDeviceInfo(deviceTypeList[realPosition]))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        context = parent.context //获取上下文对象
        // 使用数据绑定创建视图
        val binding = GuidelineBinding.inflate(LayoutInflater.from(context), parent, false)
        return DeviceViewHolder(binding) // 返回 ViewHolder 实例
    }
}
