package com.hikvision.b_sight_devicemanager

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.ServerCalls
import com.hikvision.b_sight_devicemanager.ui.usb.LoadingDialogFragment
import com.hikvision.b_sight_devicemanager.ui.usb.UsbModuleInfoFragment
import com.hikvision.b_sight_devicemanager.ui.usb.UsbModuleUpgradeFragment
import com.hikvision.hikmicrosight.MainActivity
import com.hikvision.hikmicrosight.SightApp
import com.hikvision.netsdk.SimulatedCamera
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.permission.ScenePermission
import hik.common.sight.businesscommon.utils.setPermissionGrant
import hik.common.sight.businesscommon.observation.device.ObservationDevice
import hik.common.sight.businesscommon.observation.device.ObservationDeviceRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.lifecycle.ViewModelProvider
import com.hikvision.b_sight_devicemanager.databinding.UsbPageBinding
import com.hikvision.b_sight_devicemanager.ui.usb.UsbModuleInfoViewModel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The USB module's firmware page, opened from the module's detail page as the app does, flashing the newer package the app ships. */
@RunWith(RobolectricTestRunner::class)
class UsbModuleUpgradeScreenTest {
    private lateinit var activity: MainActivity

    @After fun stop() {
        SimulatedCamera.reset()
        ServerCalls.stop()
    }

    private fun current() = SightApp.currentFragment(activity)

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Opens the attached module's firmware page from its detail page, as a user does; answers the detail page. */
    private fun openUpgradePage(): androidx.fragment.app.Fragment {
        // The attached simulated module as the app recorded it: firmware built 20230105, module 0953560103.
        ObservationDeviceRepository().addDevice(ObservationDevice().apply {
            serialNum = "USB0001"; otherName = "Clip module"; unitType = 3; productName = "FPGA-220"; devType = "TM-220"
            firmcode = "V2.0.10_020010_20230105"; fpgaVersion = "FPGA_033701_0953560103"
        }) {}
        GlobalState.setUsbSerialNumber("USB0001")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        GlobalState.logEnabled = false
        SimulatedCamera.online = false // no Wi-Fi camera: the list holds the module alone
        activity = SightApp.start()
        SightApp.idleUntil { current()?.view != null }
        // The user allowed storage for the module's files (the app's storage scene is on).
        setPermissionGrant(ScenePermission(2, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, true))
        val rows = activity.findViewById<RecyclerView>(R.id.p0)
        SightApp.idleUntil { rows.adapter?.itemCount == 1 && rows.findViewHolderForAdapterPosition(0) != null }
        val menu = rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.menuView)
        val detail = menu.adapter!!.itemCount - 1
        SightApp.idleUntil { menu.findViewHolderForAdapterPosition(detail) != null }
        menu.findViewHolderForAdapterPosition(detail)!!.itemView.performClick()
        SightApp.idleUntil { current() is UsbModuleInfoFragment && current()?.view != null }
        val info = current()!!
        // The firmware row offers the package dated 20230529.
        val module = ViewModelProvider(activity)[UsbModuleInfoViewModel::class.java]
        SightApp.idleUntil { module.hasFirmwareFile.get() }
        assertEquals("V2.0.10_20230529", module.firmwareVersionText.get())
        (UsbModuleInfoFragment::class.java.getDeclaredField("binding").apply { isAccessible = true }.get(info) as UsbPageBinding)
            .progressContainer.performClick()
        SightApp.idleUntil { current() is UsbModuleUpgradeFragment && current()?.view != null }
        return info
    }

    @Test fun upgradesTheAttachedModuleToTheNewerPackage() {
        val info = openUpgradePage()
        current()!!.requireView().findViewById<View>(R.id.upgrade_button).performClick()
        // Done: the module restarts and the detail page tells of the upgrade.
        SightApp.idleUntil { current() === info && info.childFragmentManager.fragments.any { it is LoadingDialogFragment && it.view != null } }
        val done = info.childFragmentManager.fragments.last { it is LoadingDialogFragment }.requireView()
        assertTrue(texts(done).contains(activity.getString(R.string.F2UpgradeSuccess1)))
    }

    /** The phone is rotated while the upgrade's loading dialog shows: the page is rebuilt, and the dialog restored without its text closes. */
    @Test fun aRotationDuringTheUpgradeKeepsThePage() {
        openUpgradePage()
        current()!!.requireView().findViewById<View>(R.id.upgrade_button).performClick()
        SightApp.idleUntil { current()!!.childFragmentManager.fragments.any { it is LoadingDialogFragment && it.view != null } }

        activity = SightApp.recreate(activity)
        SightApp.idle()
        val page = current()!!
        assertTrue(page is UsbModuleUpgradeFragment)
        assertTrue(page.childFragmentManager.fragments.none { it is LoadingDialogFragment && texts(it.requireView()) == listOf("") })
    }

    /** Plugged in, the module is saved by the attach path; its page shows both versions and offers the newer package the app ships. */
    @Test fun theAttachedModulesPageShowsItsVersionsAndOffersTheUpgrade() {
        // The module as shipped (a test before may have flashed the simulated one).
        org.robolectric.util.ReflectionHelpers.setStaticField(com.dalsabex.f2module.F2UsbModuleHelper::class.java, "firmwareVersion", "V2.0.10_020010_20220922")
        org.robolectric.util.ReflectionHelpers.setStaticField(com.dalsabex.f2module.F2UsbModuleHelper::class.java, "hardwareVersion", "FPGA_033701_0953560103")
        GlobalState.logEnabled = false
        SimulatedCamera.online = false
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val route = com.dalsabex.viewer.ui.ViewerRoute()
        route.openViewer()
        activity = route.activity
        setPermissionGrant(ScenePermission(2, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, true))
        SightApp.navController(activity).navigateUp()
        fun rows() = activity.findViewById<RecyclerView>(R.id.p0)
        SightApp.idleUntil { current() is com.hikvision.b_sight_devicemanager.ui.devicemanager.DeviceManagerFragment && rows()?.adapter?.itemCount == 1 && rows().findViewHolderForAdapterPosition(0) != null }
        val rows = rows()
        val menu = rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.menuView)
        val detail = menu.adapter!!.itemCount - 1
        SightApp.idleUntil { menu.findViewHolderForAdapterPosition(detail) != null }
        menu.findViewHolderForAdapterPosition(detail)!!.itemView.performClick()
        SightApp.idleUntil { current() is UsbModuleInfoFragment && current()?.view != null }
        val page = (UsbModuleInfoFragment::class.java.getDeclaredField("binding").apply { isAccessible = true }.get(current()) as UsbPageBinding)
        SightApp.idle()
        SightApp.idleUntil { page.deviceStatusText.text.toString() == "V2.0.10_20220922" }
        assertEquals("V3.37.1_20220922", page.countText.text.toString())
        val module = ViewModelProvider(activity)[UsbModuleInfoViewModel::class.java]
        SightApp.idleUntil { module.hasFirmwareFile.get() }
        page.progressContainer.performClick()
        SightApp.idleUntil { current() is UsbModuleUpgradeFragment && current()?.view != null }
    }
}
