/*
 * Supplies ViewPager2 pages for a list of device types: position 0 always shows the product intro,
 * an entry whose name contains "Document" gets the document page, and any other entry gets a
 * tutorials page built with its position. The list starts empty and is filled only by
 * updateDataList.
 */
package com.hikvision.microstudy.main.e

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.hikvision.microstudy.bean.DeviceTypeBean
import com.hikvision.microstudy.document.DocumentFragment
import com.hikvision.microstudy.products.ProductIntroFragment
import com.hikvision.microstudy.products.TutorialsFragment

class HomePagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle, dataList: List<DeviceTypeBean>):
    FragmentStateAdapter(fragmentManager, lifecycle) {

    private var items = mutableListOf<DeviceTypeBean>()

    fun updateDataList(dataList: List<DeviceTypeBean>) {
        // Copies the given list, then rebuilds every page from the copy.
        items = dataList.toMutableList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun createFragment(position: Int): Fragment {
        // 根据position返回对应的Fragment
        return if (position == 0) ProductIntroFragment()
        else if(items[position].name?.contains("Document") == true) DocumentFragment() else
        TutorialsFragment(position)
    }
}
