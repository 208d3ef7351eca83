package com.hikvision.b_sight_devicemanager

import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.hikvision.b_sight_devicemanager.ui.devicemanager.DeviceManagerFragment
import com.hikvision.b_sight_devicemanager.ui.senor.SonarDetailFragment
import com.hikvision.b_sight_devicemanager.ui.usb.UsbModuleInfoFragment
import com.hikvision.b_sight_devicemanager.views.InputDialog
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.SharedViewModel
import hik.common.sight.businesscommon.observation.device.ObservationDevice
import hik.common.sight.businesscommon.observation.device.ObservationDeviceRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The home device list, opened by its deep link on the app's main graph. */
@RunWith(RobolectricTestRunner::class)
class DeviceListScreenTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val host = NavHostFragment()

    private fun save(serial: String, name: String, type: Int) =
        ObservationDeviceRepository().addDevice(ObservationDevice().apply { serialNum = serial; otherName = name; unitType = type; loginTime = 1 }) {
            it.otherName = name
            it.unitType = type
        }

    private fun open(): DeviceManagerFragment {
        SettingConfig.instance.initialize(activity)
        SettingConfig.instance.agreePrivacyVersion = SettingConfig.instance.latestPrivacyVersion
        GlobalState.logEnabled = false // no trail-camera cloud in these tests
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        host.navController.graph = host.navController.navInflater.inflate(R.xml.main_graph)
            .apply { setStartDestination(R.id.devicemanager_graph) }
        host.navController.navigate(Uri.parse("settingGraph://deviceManagerFragment"))
        idleUntil { host.childFragmentManager.fragments.lastOrNull()?.view != null }
        return host.childFragmentManager.fragments.last() as DeviceManagerFragment
    }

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
        idleUntil { host.navController.currentDestination?.label?.toString()?.contains("ishing") == true ||
            host.childFragmentManager.fragments.lastOrNull()?.javaClass?.simpleName?.contains("Fish") == true }
    }

    /** Taps the row's menu entry at the given place (a sonar's menu: open, history, detail). */
    private fun tapMenu(row: Int, entry: Int) {
        val menu = rows().findViewHolderForAdapterPosition(row)!!.itemView.findViewById<RecyclerView>(R.id.menuView)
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
        tapMenu(0, 2)
        idleUntil { host.childFragmentManager.fragments.lastOrNull() is SonarDetailFragment }
        val page = host.childFragmentManager.fragments.last().requireView()
        idleUntil { texts(page.findViewById(R.id.frame_second)) == listOf("SONAR0001") }
        assertEquals("SONAR", texts(page.findViewById(R.id.frame_fourth)).first())
    }

    private fun page() = host.childFragmentManager.fragments.first { it.view != null && it !is androidx.fragment.app.DialogFragment }.requireView()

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
        shadowOf(activity.application).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        open()
        idleUntil { rows().adapter?.itemCount == 1 && rows().findViewHolderForAdapterPosition(0) != null }
        tapMenu(0, 1) // preview, detail
        idleUntil { host.childFragmentManager.fragments.any { it is UsbModuleInfoFragment } }
        val fragment = host.childFragmentManager.fragments.first { it is UsbModuleInfoFragment }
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
