package com.hikvision.b_sight_devicemanager

import android.provider.Settings
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.hikvision.b_sight_devicemanager.ui.devicemanager.GuideConnectFragment
import com.hikvision.b_sight_devicemanager.ui.devicemanager.GuideDetailFragment
import com.hikvision.b_sight_devicemanager.viewmodel.DeviceDetailViewModel
import com.hikvision.b_sight_devicemanager.viewmodel.DeviceFilterViewModel
import com.hikvision.hikmicrosight.MainActivity
import com.hikvision.hikmicrosight.SightApp
import com.hikvision.netsdk.SimulatedCamera
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.uicommon.widget.bannerpager.BannerPager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The connect guide, as the app opens it: device list's add button, the picker, a device type tapped. */
@RunWith(RobolectricTestRunner::class)
class GuideScreenTest {
    private lateinit var activity: MainActivity

    @After fun stop() = SimulatedCamera.reset()

    private fun current() = SightApp.currentFragment(activity)

    private fun idleUntil(cond: () -> Boolean) = SightApp.idleUntil(cond)

    @Test fun tappedTypeShowsItsGuideAndConnectOpensWifiSettings() {
        GlobalState.logEnabled = false
        SimulatedCamera.online = false
        activity = SightApp.start()
        idleUntil { current()?.view != null }
        activity.findViewById<View>(R.id.l1).performClick()
        idleUntil { current() is GuideConnectFragment && current()?.view != null }
        val picker = ViewModelProvider(current()!!)[DeviceFilterViewModel::class.java]
        val types = current()!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The first series with a type that has its own steps (a local guide: pictures and texts from the app).
        val series = current()!!.requireView().findViewById<RecyclerView>(R.id.secondRecyclerView)
        fun guided() = picker.filteredDevices.indexOfFirst { it.guideAnimaList.isNotEmpty() && it.series != "Trail Camera" }
        idleUntil { series.adapter!!.itemCount > 0 }
        for (i in 0 until series.adapter!!.itemCount) {
            if (guided() >= 0) break
            series.scrollToPosition(i)
            idleUntil { series.findViewHolderForAdapterPosition(i) != null }
            series.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
            idleUntil { picker.groupList[i].selected.get() == true }
        }
        val index = guided()
        assertTrue(index >= 0)
        val type = picker.filteredDevices[index]
        types.scrollToPosition(index)
        idleUntil { types.findViewHolderForAdapterPosition(index) != null }
        types.findViewHolderForAdapterPosition(index)!!.itemView.performClick()

        idleUntil { current() is GuideDetailFragment && current()?.view != null }
        assertEquals(type, ViewModelProvider(activity)[DeviceDetailViewModel::class.java].deviceDetail)
        val page = current()!!.requireView()
        // Its pictures in the pager, its steps in the list, one step a picture.
        assertEquals(type.guideAnimaList.size, page.findViewById<BannerPager>(R.id.a0).getAdapter()!!.getRealItemCount())
        assertEquals(type.guideTextIdList.size, page.findViewById<RecyclerView>(R.id.i1).adapter!!.itemCount)
        val connect = page.findViewById<View>(R.id.Z)
        assertEquals(View.VISIBLE, connect.visibility)

        connect.performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }
}
