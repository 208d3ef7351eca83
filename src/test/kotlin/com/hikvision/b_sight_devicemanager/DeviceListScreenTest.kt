package com.hikvision.b_sight_devicemanager

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.api.ServerCalls
import androidx.recyclerview.widget.RecyclerView
import com.hikvision.b_sight_devicemanager.ui.devicemanager.DeviceManagerFragment
import com.hikvision.b_sight_devicemanager.ui.senor.SonarDetailFragment
import com.hikvision.b_sight_devicemanager.ui.usb.UsbModuleInfoFragment
import com.hikvision.b_sight_devicemanager.views.InputDialog
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.SharedViewModel
import hik.common.sight.businesscommon.observation.device.ObservationDevice
import hik.common.sight.businesscommon.observation.device.ObservationDeviceRepository
import com.hikvision.hikmicrosight.MainActivity
import com.hikvision.hikmicrosight.SightApp
import com.hikvision.netsdk.SimulatedCamera
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The home device list, as the app opens it: the launcher start, past privacy and guide, onto the home tab. */
@RunWith(RobolectricTestRunner::class)
class DeviceListScreenTest {
    private lateinit var activity: MainActivity

    private fun save(serial: String, name: String, type: Int) =
        ObservationDeviceRepository().addDevice(ObservationDevice().apply { serialNum = serial; otherName = name; unitType = type; loginTime = 1 }) {
            it.otherName = name
            it.unitType = type
        }

    @After fun stop() {
        SimulatedCamera.reset()
        ServerCalls.stop()
    }

    private fun open(): DeviceManagerFragment {
        GlobalState.logEnabled = false // no trail-camera cloud in these tests
        SimulatedCamera.online = false // no camera on the LAN: the list holds the saved devices alone
        activity = SightApp.start()
        idleUntil { SightApp.currentFragment(activity)?.view != null }
        return SightApp.currentFragment(activity) as DeviceManagerFragment
    }

    private fun current() = SightApp.currentFragment(activity)

    private fun idleUntil(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    private fun rows(): RecyclerView = activity.findViewById(R.id.p0)

    private fun rowNames(): List<String> = (0 until rows().adapter!!.itemCount).map {
        rows().scrollToPosition(it)
        idleUntil { rows().findViewHolderForAdapterPosition(it) != null }
        rows().findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.menuTypeText).text.toString()
    }

    /** What the app's LAN search does when it ends: the home list re-reads its devices and shows the list or the empty view. */
    private fun searchEnded() = ViewModelProvider(activity)[SharedViewModel::class.java].notifyDeviceInfoChanged()

    @Test fun listShowsTheSavedCameraUsbModuleAndSonar() {
        save("CAM0001", "Ridge camera", 0)
        save("USB0001", "Clip module", 3)
        save("SONAR01", "Lake sonar", 1)
        open()
        idleUntil { rows().adapter?.itemCount == 3 }
        searchEnded()
        idleUntil { activity.findViewById<View>(R.id.P).visibility == View.VISIBLE }
        assertEquals(setOf("Ridge camera", "Clip module", "Lake sonar"), rowNames().toSet())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.P).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.L).visibility)
    }

    @Test fun emptyStateWithoutDevices() {
        open()
        searchEnded()
        idleUntil { activity.findViewById<View>(R.id.L).visibility == View.VISIBLE }
        assertEquals(0, rows().childCount)
    }

    @Test fun tappingTheSonarRowOpensLiveFishing() {
        save("SONAR01", "Lake sonar", 1)
        open()
        idleUntil { rows().childCount == 1 }
        rows().getChildAt(0).performClick()
        idleUntil { SightApp.navController(activity).currentDestination?.label?.toString()?.contains("ishing") == true ||
            current()?.javaClass?.simpleName?.contains("Fish") == true }
    }

    /** Taps the detail entry of the row's menu, its last (a sonar's menu: open, history, detail). */
    private fun tapDetail(row: Int) {
        val menu = rows().findViewHolderForAdapterPosition(row)!!.itemView.findViewById<RecyclerView>(R.id.menuView)
        val entry = menu.adapter!!.itemCount - 1
        idleUntil { menu.findViewHolderForAdapterPosition(entry) != null }
        menu.findViewHolderForAdapterPosition(entry)!!.itemView.performClick()
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test fun sonarDetailShowsTheSonarsSerialAndApp() {
        save("SONAR0001", "Lake sonar", 1)
        open()
        idleUntil { rows().adapter?.itemCount == 1 && rows().findViewHolderForAdapterPosition(0) != null }
        tapDetail(0)
        idleUntil { current() is SonarDetailFragment && current()?.view != null }
        val page = current()!!.requireView()
        idleUntil { texts(page.findViewById(R.id.frame_second)) == listOf("SONAR0001") }
        assertEquals("SONAR", texts(page.findViewById(R.id.frame_fourth)).first())
    }

    private fun page() = current()!!.requireView()

    private inline fun <reified T> dialog(fragment: androidx.fragment.app.Fragment): T {
        idleUntil { fragment.childFragmentManager.fragments.any { it is T && it.view != null } }
        return fragment.childFragmentManager.fragments.last { it is T } as T
    }

    private fun saveUsbModule() = ObservationDeviceRepository().addDevice(ObservationDevice().apply {
        serialNum = "USB0001"; otherName = "Clip module"; unitType = 3; productName = "FPGA-220"; devType = "TM-220"
    }) {}

    private fun openUsbPage(): androidx.fragment.app.Fragment {
        saveUsbModule()
        GlobalState.setUsbSerialNumber("USB0001") // the attached module the app recorded
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        open()
        idleUntil { rows().adapter?.itemCount == 1 && rows().findViewHolderForAdapterPosition(0) != null }
        tapDetail(0) // preview, update, detail
        idleUntil { current() is UsbModuleInfoFragment && current()?.view != null }
        val fragment = current()!!
        idleUntil { texts(page().findViewById(R.id.x0)).last() == "Clip module" }
        return fragment
    }

    @Test fun usbModulePageShowsTheModuleAndRenamesIt() {
        val fragment = openUsbPage()
        assertEquals("T7-220", texts(page().findViewById(R.id.r0)).single())
        assertEquals("TM-220", texts(page().findViewById(R.id.J0)).single())
        page().findViewById<View>(R.id.x0).performClick()
        val input = dialog<InputDialog>(fragment)
        input.requireView().findViewById<android.widget.EditText>(R.id.inputField).setText("Boat module")
        input.requireView().findViewById<View>(R.id.inputConfirmButton).performClick()
        idleUntil { texts(page().findViewById(R.id.x0)).last() == "Boat module" }
    }
}
