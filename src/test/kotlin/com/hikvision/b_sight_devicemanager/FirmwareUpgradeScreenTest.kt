package com.hikvision.b_sight_devicemanager

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.ServerCalls
import com.hikvision.b_sight_devicemanager.databinding.DeviceScreenBinding
import com.hikvision.b_sight_devicemanager.ui.devicemanager.ObservationDeviceFragment
import com.hikvision.b_sight_devicemanager.ui.devicemanager.ObservationUpgradeFragment
import com.hikvision.hikmicrosight.MainActivity
import com.hikvision.hikmicrosight.SightApp
import com.hikvision.netsdk.SimulatedCamera
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.observation.device.ObservationDevice
import hik.common.sight.businesscommon.observation.device.ObservationDeviceRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.ReplacementServer

/** The camera's firmware page, opened from its detail page as the app does, checking the server for newer firmware. */
@RunWith(RobolectricTestRunner::class)
class FirmwareUpgradeScreenTest {
    private lateinit var activity: MainActivity
    // The page reads the firmware path from the 33rd to 40th characters, so the code is longer than 40.
    private val firmcode = "SIMTC01-0000000000000000000000000FWPATH01-EN"

    @After fun stop() {
        SimulatedCamera.reset()
        ServerCalls.stop()
    }

    private fun idleUntil(cond: () -> Boolean) = SightApp.idleUntil(cond)

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun current() = SightApp.currentFragment(activity)

    private fun openUpgradePage(): View {
        ObservationDeviceRepository().addDevice(ObservationDevice().apply {
            serialNum = "CAM000123"; otherName = "Ridge camera"; unitType = 0; devType = "TH35"
            version = "V5.5.2 build 230101"; firmcode = this@FirmwareUpgradeScreenTest.firmcode
        }) {}
        GlobalState.logEnabled = false
        SimulatedCamera.online = false
        activity = SightApp.start()
        idleUntil { current()?.view != null }
        val rows = activity.findViewById<RecyclerView>(R.id.p0)
        idleUntil { rows.adapter?.itemCount == 1 && rows.findViewHolderForAdapterPosition(0) != null }
        val menu = rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.menuView)
        val detail = menu.adapter!!.itemCount - 1
        idleUntil { menu.findViewHolderForAdapterPosition(detail) != null }
        menu.findViewHolderForAdapterPosition(detail)!!.itemView.performClick()
        idleUntil { current() is ObservationDeviceFragment && current()?.view != null }
        val binding = ObservationDeviceFragment::class.java.getDeclaredField("binding").apply { isAccessible = true }
            .get(current()) as DeviceScreenBinding
        binding.overlayOne.performClick() // the firmware entry of the detail page
        idleUntil { current() is ObservationUpgradeFragment && current()?.view != null }
        val page = current()!!.requireView()
        idleUntil { page.findViewById<TextView>(R.id.firmwareInfoText).text.toString() == "V5.5.2 build 230101" }
        return page
    }

    private fun check(page: View) {
        val button = page.findViewWithTag<Button>("binding_1") ?: (page as android.view.ViewGroup).let { g ->
            (0 until g.childCount).map { g.getChildAt(it) }.first { it is Button } as Button
        }
        assertEquals(activity.getString(R.string.UpgradeCheckVersion), button.text.toString())
        button.performClick()
    }

    @Test fun showsTheCamerasVersionAndTheNewerFirmwareTheServerOffers() {
        ReplacementServer.start(0)
        ServerCalls.post("v3/packages", """{"firmwareCode":"$firmcode","version":"V5.6.0 build 240101","packageUrl":"http://127.0.0.1/fw.bin","md5":"00ff"}""".toByteArray())
        val page = openUpgradePage()
        assertEquals(activity.getString(R.string.UpgradeCurrentVersion), page.findViewById<TextView>(R.id.firmwareVersionText).text.toString())
        check(page)
        idleUntil { page.findViewById<TextView>(R.id.firmwareInfoText).text.toString() == "V5.6.0 build 240101" }
        assertEquals(activity.getString(R.string.UpgradeNewVersionFound), page.findViewById<TextView>(R.id.firmwareVersionText).text.toString())
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.packageSize).visibility)
    }

    @Test fun withoutPublishedFirmwareTheCameraIsAlreadyLatest() {
        ReplacementServer.start(0)
        val page = openUpgradePage()
        check(page)
        val fragment = current()!!
        idleUntil { fragment.childFragmentManager.fragments.any { it is hik.common.sight.uicommon.widget.ToastDialog && it.view != null } }
        val toast = fragment.childFragmentManager.fragments.last { it is hik.common.sight.uicommon.widget.ToastDialog }.requireView()
        assertTrue(texts(toast).contains(activity.getString(R.string.UpdateAlreadyLastestVersion)))
        assertTrue(fragment.childFragmentManager.fragments.none { it is hik.common.sight.uicommon.widget.AnimationDialog })
        assertEquals(View.GONE, page.findViewById<View>(R.id.packageSize).visibility)
        assertEquals("V5.5.2 build 230101", page.findViewById<TextView>(R.id.firmwareInfoText).text.toString())
        assertEquals(activity.getString(R.string.UpgradeCurrentVersion), page.findViewById<TextView>(R.id.firmwareVersionText).text.toString())
    }
}
