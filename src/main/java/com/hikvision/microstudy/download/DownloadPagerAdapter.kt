/*
 * Supplies the two pages of the download pager: position 0 builds a FinishedFragment and position
 * 1 a DownloadingFragment. Each build logs analytics events when the pager asks for that page's
 * fragment.
 */
package com.hikvision.microstudy.download

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import hik.common.sight.businesscommon.Analytics

class DownloadPagerAdapter(fragmentManager: FragmentManager,lifecycle: Lifecycle):
    FragmentStateAdapter(fragmentManager,lifecycle) {
    override fun getItemCount(): Int {
        // 返回页面数量
        return 2
    }
    override fun createFragment(position: Int): Fragment {
        // 返回对应页面的Fragment实例

        when(position){
            // Page 0 records one event name plainly and the other with a true flag. Page 1 swaps
            // the two names, and any other position logs nothing.
            0-> {
                Analytics.trackEvent("Me_Downloading")
                Analytics.trackEventWithFlag("Me_Downloaded", true)
                return FinishedFragment()
            }
            1-> {
                Analytics.trackEvent("Me_Downloaded")
                Analytics.trackEventWithFlag("Me_Downloading", true)
                return DownloadingFragment()
            } else->return DownloadingFragment()
        }
    }
}
