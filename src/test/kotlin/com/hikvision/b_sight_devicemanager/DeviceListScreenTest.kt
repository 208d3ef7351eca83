/*
 * Robolectric UI tests that start the app with SightApp.start, wait on the main looper through
 * idleUntil, and drive the home device list by clicking real views. Each test first seeds the
 * state that the list reads when it starts, and only then calls open. That state can be saved
 * devices in ObservationDeviceRepository, the SimulatedCamera's online flag and login, a
 * SimulatedSonar's port in the fishing session's preferences, or ServerCalls answers. The helpers
 * bind rows by scrolling, tap row menu entries, find child dialogs of a fragment and collect every
 * text under a view. stop() runs after each test, exits live fishing, resets the camera and stops
 * ServerCalls, so no state carries into the next test.
 */
package com.hikvision.b_sight_devicemanager

import com.hikvision.hikmicrosight.SightApp.withText
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.api.ServerCalls
import androidx.recyclerview.widget.RecyclerView
import com.hikvision.b_sight_devicemanager.ui.devicemanager.DeviceManagerFragment
import com.hikvision.b_sight_devicemanager.ui.devicemanager.GuideConnectFragment
import com.hikvision.b_sight_devicemanager.ui.devicemanager.ObservationDeviceFragment
import com.hikvision.b_sight_devicemanager.ui.devicemanager.WifiManagerFragment
import com.hikvision.b_sight_devicemanager.ui.senor.SonarDetailFragment
import com.hikvision.b_sight_devicemanager.ui.usb.UsbModuleInfoFragment
import com.hikvision.b_sight_devicemanager.ui.usb.UsbModuleUpgradeFragment
import com.hikvision.b_sight_devicemanager.views.InputDialog
import com.hikvision.b_sight_devicemanager.views.RatingDialog
import hik.common.sight.uicommon.widget.bannerpager.BannerPager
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

/** The home device list, as the app opens it: the launcher start, past privacy and guide, onto the home tab. */
@RunWith(RobolectricTestRunner::class)
class DeviceListScreenTest {
    /**
     * Set by open() or, in the USB viewer test, taken from the viewer route; stop() checks
     * isInitialized because a test can fail before either runs.
     */
    private lateinit var activity: MainActivity

    /**
     * Saves a device with loginTime 1; the tests use unitType 0 for the camera, 1 for the sonar
     * and 3 for the USB module. The trailing lambda gives the same name and type to the record it
     * is passed.
     */
    private fun save(serial: String, name: String, type: Int) =
        ObservationDeviceRepository().addDevice(ObservationDevice().apply { serialNum = serial; otherName = name; unitType = type; loginTime = 1 }) {
            it.otherName = name
            it.unitType = type
        }

    @After fun stop() {
        // Live fishing's exit stops its sonar session, which would otherwise report the closed sonar in the next test.
        if (::activity.isInitialized) activity.findViewById<View>(com.hikvision.fishingsonar.R.id.exitButton)?.performClick()
        // Puts the simulated camera back so the next test's open() reads fresh values.
        SimulatedCamera.reset()
        ServerCalls.stop()
    }

    /**
     * Must run after all seeding, because the list reads saved devices and camera state while it
     * starts. The cast throws ClassCastException if the start lands on any page other than the
     * device list.
     */
    private fun open(cameraOnline: Boolean = false): DeviceManagerFragment {
        SimulatedCamera.online = cameraOnline // without it the list holds the saved devices alone
        activity = SightApp.start()
        // The fragment exists before its view is created, so the wait is for the view, not just
        // the fragment.
        idleUntil { SightApp.currentFragment(activity)?.view != null }
        return SightApp.currentFragment(activity) as DeviceManagerFragment
    }

    private fun current() = SightApp.currentFragment(activity)

    private fun idleUntil(cond: () -> Boolean) = SightApp.idleUntil(cond)

    private fun rows(): RecyclerView = activity.findViewById(R.id.p0)

    /**
     * RecyclerView only binds rows near the visible area, so each position is scrolled to and
     * waited on before its holder is read. With 3 items this reads positions 0, 1 and 2 in turn.
     */
    private fun rowNames(): List<String> = (0 until rows().adapter!!.itemCount).map {
        rows().scrollToPosition(it)
        idleUntil { rows().findViewHolderForAdapterPosition(it) != null }
        rows().findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.menuTypeText).text.toString()
    }

    /** What the app's LAN search does when it ends: the home list re-reads its devices and shows the list or the empty view. */
    private fun searchEnded() = ViewModelProvider(activity)[SharedViewModel::class.java].notifyDeviceInfoChanged()

    /**
     * The three saved types give one row each; the search-ended signal is sent after the adapter
     * holds all 3, so the re-read sees them.
     */
    @Test fun listShowsTheSavedCameraUsbModuleAndSonar() {
        save("CAM0001", "Ridge camera", 0)
        save("USB0001", "Clip module", 3)
        save("SONAR01", "Lake sonar", 1)
        open()
        idleUntil { rows().adapter?.itemCount == 3 }
        searchEnded()
        idleUntil { activity.findViewById<View>(R.id.P).visibility == View.VISIBLE }
        // Compared as sets, so the order the list sorts the rows into is not checked.
        assertEquals(setOf("Ridge camera", "Clip module", "Lake sonar"), rowNames().toSet())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.P).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.L).visibility)
    }

    /** A first start with no device: the empty panel shows once the saved list is read, with no camera answering. */
    @Test fun emptyStateWithoutDevices() {
        // Nothing is saved and the camera stays offline by the default of open().
        open()
        idleUntil { activity.findViewById<View>(R.id.L).visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.P).visibility)
        // childCount counts attached row views, so 0 means no row was laid out at all.
        assertEquals(0, rows().childCount)
    }

    /** The saved sonar's row opens live fishing; the start countdown connects and starts the sonar. */
    private fun openLiveFishing(sonar: app.sonar.SimulatedSonar) {
        // commit() writes the port synchronously, before open(), so the session connects to this
        // simulated sonar rather than another port.
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences(app.session.FishingSession.PREFS, 0).edit()
            .putInt(app.session.FishingSession.KEY_PORT, sonar.port).commit()
        save("SONAR01", "Lake sonar", 1)
        open()
        idleUntil { rows().childCount == 1 }
        rows().getChildAt(0).performClick()
        // The sonar button's text changes to the open-status string only once the countdown has
        // connected, so this waits out the whole start.
        idleUntil { activity.findViewById<TextView>(com.hikvision.fishingsonar.R.id.btnSonar)?.text?.toString() == activity.getString(com.hikvision.fishingsonar.R.string.sonar_status_open) }
    }

    @Test fun aRecordingOfLiveFishingIsWrittenWhereTheRecordListReadsIt() {
        // use closes the sonar even when a wait or assertion throws.
        app.sonar.SimulatedSonar(0).use { sonar ->
            openLiveFishing(sonar)
            val record = activity.findViewById<View>(com.hikvision.fishingsonar.R.id.btnRecord)
            // The record button is not usable until it reports enabled, so a click before that
            // would be lost.
            idleUntil { record.isEnabled }
            record.performClick()
            SightApp.idle(1)
            // Three frame periods give the recorder time to receive frames before it is stopped.
            Thread.sleep(3 * app.sonar.SimulatedSonar.FRAME_MS) // the sonar's depth frames come in real time
            record.performClick() // stop
            val dir = java.io.File(activity.getExternalFilesDir(null), "fish")
            // There is no assert: the test passes once some file in the "fish" folder under the
            // app's external files has a non-zero length.
            idleUntil { dir.listFiles()?.any { it.length() > 0 } == true }
        }
    }

    @Test fun choosingARangeInLiveFishingsSettingsReachesTheSonar() {
        app.sonar.SimulatedSonar(0).use { sonar ->
            openLiveFishing(sonar)
            activity.findViewById<View>(com.hikvision.fishingsonar.R.id.clfishSetting).performClick()
            activity.findViewById<View>(com.hikvision.fishingsonar.R.id.rbSingleGear).performClick()
            // The single-gear choice must arrive at the simulated sonar as range 2; the wait reads
            // the sonar's own setting, not the page.
            idleUntil { sonar.setting("range") == 2L }
        }
    }

    /** Leaving live fishing lets the sonar go: back on the list, no sonar row reads Connected. */
    @Test fun afterLeavingLiveFishingTheSonarRowNoLongerReadsConnected() {
        app.sonar.SimulatedSonar(0).use { sonar ->
            openLiveFishing(sonar)
            activity.findViewById<View>(com.hikvision.fishingsonar.R.id.exitButton).performClick()
            // After exit the list is rebuilt; the wait is for the list page and two adapter items
            // before reading the rows.
            idleUntil { current() is DeviceManagerFragment && rows().adapter?.itemCount == 2 }
            SightApp.idle()
            // Each of the two positions is scrolled into view and idled so its holder exists, then
            // all its texts are gathered into one list.
            val rowTexts = (0 until 2).flatMap { rows().scrollToPosition(it); SightApp.idle(); texts(rows().findViewHolderForAdapterPosition(it)!!.itemView) }
            // The message prints every row text, so a failure shows what the rows read.
            assertTrue(rowTexts.toString(), activity.getString(R.string.connected) !in rowTexts)
        }
    }

    @Test fun tappingTheSonarRowOpensLiveFishingWithDepthFromTheSonar() {
        // try/finally here does what use does in the tests above: the sonar closes even on
        // failure.
        val sonar = app.sonar.SimulatedSonar(0)
        try {
            org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences(app.session.FishingSession.PREFS, 0).edit()
                .putInt(app.session.FishingSession.KEY_PORT, sonar.port).commit()
            save("SONAR01", "Lake sonar", 1)
            open()
            idleUntil { rows().childCount == 1 }
            rows().getChildAt(0).performClick()
            // the start countdown connects to the sonar; its depth frames fill the readout
            idleUntil { activity.findViewById<TextView>(R.id.fishDepthValue)?.text?.matches(Regex("[0-9.,]+")) == true }
            // A positive frame count shows the depth came from this sonar's frames, not from text
            // the page shows on its own.
            assertTrue(sonar.framesSent() > 0)
        } finally {
            sonar.close()
        }
    }

    /** The LAN search finds the simulated camera and the app logs in with its first password: a row tap opens its live picture. */
    @Test fun tappingTheConnectedCameraRowOpensItsLivePicture() {
        // The camera is activated with this password before the app searches, so the login at
        // start succeeds.
        SimulatedCamera.reset(activated = true, password = "abcd1234")
        open(cameraOnline = true)
        // Four conditions must all hold: one item, its holder bound, a current device set by the
        // login, and the row's texts holding the connected string.
        idleUntil { rows().adapter?.itemCount == 1 && rows().findViewHolderForAdapterPosition(0) != null &&
            GlobalState.getCurrentDevice() != null && texts(rows().getChildAt(0)).contains(activity.getString(R.string.connected)) }
        rows().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idleUntil { current() is hik.business.sight.tvisiononline.presentation.OnlineFragment && current()?.view != null }
        val display = (current() as hik.business.sight.tvisiononline.presentation.OnlineFragment).onlineBinding.displayWindow
        // The test ends once the display window holds a frame from the camera.
        idleUntil { display.frame != null }
    }

    /** Plugging the simulated module in opens the viewer (the shell does); back on the list, its row opens it again. */
    @Test fun tappingTheAttachedUsbModuleRowOpensTheViewerWithItsFrames() {
        // open() is not used here, so the camera's online flag is set by hand before the route
        // starts the app.
        SimulatedCamera.online = false
        val route = com.dalsabex.viewer.ui.ViewerRoute()
        route.openViewer()
        activity = route.activity
        // navigateUp leaves the viewer that the plug-in opened and returns to the device list.
        SightApp.navController(activity).navigateUp()
        idleUntil { current() is DeviceManagerFragment && rows().adapter?.itemCount == 1 && rows().findViewHolderForAdapterPosition(0) != null }
        // The flag is cleared so that the wait below sees the viewer made ready by this tap, not
        // the value left from the first opening.
        com.dalsabex.viewercommon.ViewerSettings.isReady = false
        rows().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idleUntil { current() is com.dalsabex.viewer.ui.ViewerFragment && com.dalsabex.viewercommon.ViewerSettings.isReady }
    }

    /** Taps the detail entry of the row's menu, its last (a sonar's menu: open, history, detail), or the [entry] given. */
    private fun tapDetail(row: Int, entryAt: Int? = null) {
        val menu = rows().findViewHolderForAdapterPosition(row)!!.itemView.findViewById<RecyclerView>(R.id.menuView)
        val entry = entryAt ?: (menu.adapter!!.itemCount - 1)
        idleUntil { menu.findViewHolderForAdapterPosition(entry) != null }
        menu.findViewHolderForAdapterPosition(entry)!!.itemView.performClick()
    }

    /**
     * Walks the view tree depth first in child order, so texts come out in layout order;
     * subclasses of TextView such as buttons count as text too.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The serial must show alone in one field, and the first text of another field must be
     * "SONAR".
     */
    @Test fun sonarDetailShowsTheSonarsSerialAndApp() {
        save("SONAR0001", "Lake sonar", 1)
        open()
        idleUntil { rows().adapter?.itemCount == 1 && rows().findViewHolderForAdapterPosition(0) != null }
        tapDetail(0)
        idleUntil { current() is SonarDetailFragment && current()?.view != null }
        val page = current()!!.requireView()
        // Comparing to a one-element list also requires that no other text shows in that field.
        idleUntil { texts(page.findViewById(R.id.frame_second)) == listOf("SONAR0001") }
        assertEquals("SONAR", texts(page.findViewById(R.id.frame_fourth)).first())
    }

    private fun page() = current()!!.requireView()

    /**
     * reified lets the `is T` test work at run time; the wait needs a T with a view, and the last
     * matching child is returned when several were added.
     */
    private inline fun <reified T> dialog(fragment: androidx.fragment.app.Fragment): T {
        idleUntil { fragment.childFragmentManager.fragments.any { it is T && it.view != null } }
        return fragment.childFragmentManager.fragments.last { it is T } as T
    }

    /**
     * Saves a type 3 device with product and device type set; the empty lambda changes nothing on
     * the record it is passed.
     */
    private fun saveUsbModule() = ObservationDeviceRepository().addDevice(ObservationDevice().apply {
        serialNum = "USB0001"; otherName = "Clip module"; unitType = 3; productName = "FPGA-220"; devType = "TM-220"
    }) {}

    private fun openUsbPage(): androidx.fragment.app.Fragment {
        saveUsbModule()
        GlobalState.setUsbSerialNumber("USB0001") // the attached module the app recorded
        // The permission is granted through the Robolectric shadow before the app starts.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        open()
        idleUntil { rows().adapter?.itemCount == 1 && rows().findViewHolderForAdapterPosition(0) != null }
        tapDetail(0) // preview, update, detail
        idleUntil { current() is UsbModuleInfoFragment && current()?.view != null }
        val fragment = current()!!
        // The name is the last text in that field, so the wait compares only that one.
        idleUntil { texts(page().findViewById(R.id.x0)).last() == "Clip module" }
        return fragment
    }

    @Test fun usbModulePageShowsTheModuleAndRenamesIt() {
        val fragment = openUsbPage()
        // single() fails if the field holds no text or more than one.
        assertEquals("T7-220", texts(page().findViewById(R.id.r0)).single())
        assertEquals("TM-220", texts(page().findViewById(R.id.J0)).single())
        page().findViewById<View>(R.id.x0).performClick()
        val input = dialog<InputDialog>(fragment)
        input.requireView().findViewById<android.widget.EditText>(R.id.inputField).setText("Boat module")
        input.requireView().findViewById<View>(R.id.inputConfirmButton).performClick()
        // The page shows the new name only after the dialog's confirm has been handled.
        idleUntil { texts(page().findViewById(R.id.x0)).last() == "Boat module" }
    }

    @Test fun deletingTheUsbModuleReturnsToTheListWithoutIt() {
        val fragment = openUsbPage()
        val icons = page().findViewById<View>(R.id.n0).parent as android.view.ViewGroup
        // The delete icon has no id of its own here, so it is taken as the sibling right after n0
        // in the same parent.
        icons.getChildAt(icons.indexOfChild(page().findViewById(R.id.n0)) + 1).performClick() // the delete icon
        // Deleting goes through two dialogs: a content dialog whose frame is tapped, then an alert
        // dialog confirmed with the Sure string.
        idleUntil { fragment.childFragmentManager.fragments.any { it is hik.common.sight.uicommon.widget.ContentDialogFragment && it.view != null } }
        fragment.childFragmentManager.fragments.last { it is hik.common.sight.uicommon.widget.ContentDialogFragment }
            .requireView().findViewById<View>(hik.common.sight.uicommon.R.id.frameContainer).performClick()
        val confirm = dialog<hik.common.sight.uicommon.widget.CommonAlertDialog>(fragment)
        withText(confirm.requireView(), activity.getString(R.string.Sure))!!.performClick()
        idleUntil { current() is DeviceManagerFragment && current()?.view != null }
        // The list re-reads its devices only on this signal, so without it the removed module's
        // row could stay.
        searchEnded()
        idleUntil { rows().adapter?.itemCount == 0 }
    }

    @Test fun usbUpdateEntryOpensTheUpgradePageWhichFindsNoNewerFirmware() {
        saveUsbModule()
        GlobalState.setUsbSerialNumber("USB0001")
        open()
        idleUntil { rows().adapter?.itemCount == 1 && rows().findViewHolderForAdapterPosition(0) != null }
        // Index 2 is picked because the last entry would open the detail page instead of the
        // update page.
        tapDetail(0, 2) // preview, register (not yet registered), update, detail
        idleUntil { current() is UsbModuleUpgradeFragment && current()?.view != null }
        assertEquals(activity.getString(R.string.status_without_firmware), page().findViewById<TextView>(R.id.firmware_state).text.toString())
        page().findViewById<View>(R.id.upgrade_button).performClick()
        // With no firmware found, tapping upgrade only shows a toast with the latest-version text,
        // read through ShadowToast.
        assertEquals(activity.getString(R.string.F2UpgradeLatestVersion), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    @Test fun cameraDetailShowsTheSavedCameraAndDeletingItBringsBackTheEmptyState() {
        // Saved directly so the device type and version are set for the detail page to show.
        ObservationDeviceRepository().addDevice(ObservationDevice().apply {
            serialNum = "CAM000123"; otherName = "Ridge camera"; unitType = 0; devType = "TH35"; version = "V5.5.2 build 230101"
        }) {}
        open()
        idleUntil { rows().adapter?.itemCount == 1 && rows().findViewHolderForAdapterPosition(0) != null }
        tapDetail(0)
        idleUntil { current() is ObservationDeviceFragment && current()?.view != null }
        val fragment = current()!!
        idleUntil { page().findViewById<TextView>(R.id.device_name).text.toString() == "Ridge camera" }
        assertEquals("TH35", page().findViewById<TextView>(R.id.device_model).text.toString())
        assertEquals("CAM000123", page().findViewById<TextView>(R.id.device_serial).text.toString())
        page().findViewById<View>(R.id.buttonOne).performClick() // delete: not signed in, so only the saved record goes
        idleUntil { fragment.childFragmentManager.fragments.any { it is hik.common.sight.uicommon.widget.ContentDialogFragment && it.view != null } }
        fragment.childFragmentManager.fragments.last { it is hik.common.sight.uicommon.widget.ContentDialogFragment }
            .requireView().findViewById<View>(hik.common.sight.uicommon.R.id.frameContainer).performClick()
        withText(dialog<hik.common.sight.uicommon.widget.CommonAlertDialog>(fragment).requireView(), activity.getString(R.string.Sure))!!.performClick()
        idleUntil { current() is DeviceManagerFragment && current()?.view != null }
        // Unlike the USB module test, no search-ended signal is sent; the list empties on its own
        // after the delete.
        idleUntil { rows().adapter?.itemCount == 0 }
        // the only device is gone: the empty state comes back, though its row stays soft-deleted in the cache
        idleUntil { activity.findViewById<View>(R.id.L).visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.P).visibility)
    }

    @Test fun addButtonOpensTheDevicePickerBySeries() {
        open()
        activity.findViewById<View>(R.id.l1).performClick()
        idleUntil { current() is GuideConnectFragment && current()?.view != null }
        // The view model is taken with the current fragment as owner, so the test reads the same
        // picker state the page uses.
        val picker = ViewModelProvider(current()!!)[com.hikvision.b_sight_devicemanager.viewmodel.DeviceFilterViewModel::class.java]
        val series = page().findViewById<RecyclerView>(R.id.secondRecyclerView)
        idleUntil { series.adapter!!.itemCount > 1 && series.findViewHolderForAdapterPosition(1) != null }
        assertEquals(picker.groupList.size, series.adapter!!.itemCount)
        // The first series starts selected; tapping the second must move the selection, leaving
        // only one selected.
        assertEquals(true, picker.groupList[0].selected.get())
        series.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idleUntil { picker.groupList[1].selected.get() == true }
        assertEquals(false, picker.groupList[0].selected.get())
        assertTrue(picker.filteredDevices.isNotEmpty())
        // The device grid must hold exactly the devices the picker filtered for the chosen series.
        assertEquals(picker.filteredDevices.size, page().findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }

    /** The camera's own access point fills its password from its name; the list comes from the system's scan. */
    @Test fun wifiPageListsTheScanAndFillsTheCamerasPassword() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // Location and Wi-Fi permissions are granted and location and GPS are switched on through
        // the shadows, so the page can start a scan.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_WIFI_STATE, android.Manifest.permission.CHANGE_WIFI_STATE)
        shadowOf(app.getSystemService(android.location.LocationManager::class.java)).apply {
            setLocationEnabled(true)
            setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true)
        }
        val wifi = app.getSystemService(android.net.wifi.WifiManager::class.java)
        wifi.isWifiEnabled = true
        // The shadow WifiManager will report this single access point as the scan result.
        shadowOf(wifi).setScanResults(listOf(android.net.wifi.ScanResult().apply { SSID = "HIK-IPT-DS2TS0123456789X"; BSSID = "02:00:00:00:00:01"; level = -40 }))
        open()
        // The user allowed the quick-connect scene (location) before, as the settings page keeps it.
        hik.common.sight.businesscommon.utils.setPermissionGrant(hik.common.sight.businesscommon.permission.ScenePermission(1, android.Manifest.permission.ACCESS_FINE_LOCATION, true))
        // Opens the Wi-Fi page by its navigation string, not through taps.
        SightApp.navigate(activity, "settingGraph://wifiManagerFragment/network")
        idleUntil { current() is WifiManagerFragment && current()?.view != null }
        // Finds the last showing dialog that holds the result list, which is the scan sheet.
        fun sheet() = org.robolectric.shadows.ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.recycler_view) != null }
        idleUntil { sheet() != null } // the scan started: the system reports its results
        // The broadcast tells the page that results are ready, so it reads the shadow's scan list.
        app.sendBroadcast(android.content.Intent(android.net.wifi.WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
        val list = sheet()!!.findViewById<RecyclerView>(R.id.recycler_view)
        idleUntil { list.adapter?.itemCount == 1 }
        // The sheet's window is not laid out here: lay its list out to have the row.
        val size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
        list.measure(size, size)
        list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idleUntil { page().findViewById<View>(R.id.formConfirmButton).visibility == View.VISIBLE }
        // Choosing the row fills the form with the SSID and the password that the page takes from
        // it.
        assertEquals("HIK-IPT-DS2TS0123456789X", page().findViewById<TextView>(R.id.formValueText).text.toString())
        assertEquals("123456789", page().findViewById<TextView>(R.id.formInputEdit).text.toString())
    }

    /** Deleting the sonar from its page: back on the list, which shows its empty panel. */
    @Test fun deletingTheSonarReturnsToTheEmptyList() {
        save("SONAR0001", "Lake sonar", 1)
        open()
        idleUntil { rows().adapter?.itemCount == 1 && rows().findViewHolderForAdapterPosition(0) != null }
        tapDetail(0)
        idleUntil { current() is SonarDetailFragment && current()?.view != null }
        val fragment = current()!!
        page().findViewById<View>(R.id.icon_second).performClick() // the delete icon
        idleUntil { fragment.childFragmentManager.fragments.any { it is hik.common.sight.uicommon.widget.ContentDialogFragment && it.view != null } }
        fragment.childFragmentManager.fragments.last { it is hik.common.sight.uicommon.widget.ContentDialogFragment }
            .requireView().findViewById<View>(hik.common.sight.uicommon.R.id.frameContainer).performClick()
        withText(dialog<hik.common.sight.uicommon.widget.CommonAlertDialog>(fragment).requireView(), activity.getString(R.string.Sure))!!.performClick()
        idleUntil { current() is DeviceManagerFragment && current()?.view != null }
        // Both must hold at once: no items and the other view shown.
        idleUntil { rows().adapter?.itemCount == 0 && activity.findViewById<View>(R.id.L).visibility == View.VISIBLE }
    }

    /** The LAN search finds the simulated camera and the app logs in; its row's detail entry opens the camera's page. */
    private fun openConnectedCameraPage(): ObservationDeviceFragment {
        SimulatedCamera.reset(activated = true, password = "abcd1234")
        open(cameraOnline = true)
        idleUntil { rows().adapter?.itemCount == 1 && rows().findViewHolderForAdapterPosition(0) != null &&
            GlobalState.getCurrentDevice() != null && texts(rows().getChildAt(0)).contains(activity.getString(R.string.connected)) }
        tapDetail(0)
        idleUntil { current() is ObservationDeviceFragment && current()?.view != null }
        return current() as ObservationDeviceFragment
    }

    /** Back from the connected camera's page: the list stays (the connect's navigation is not replayed). */
    @Test fun backFromTheConnectedCamerasPageStaysOnTheList() {
        openConnectedCameraPage()
        // The iconOne button leaves the camera's page.
        page().findViewById<View>(R.id.iconOne).performClick()
        idleUntil { current() is DeviceManagerFragment && current()?.view != null }
        // Extra idle passes give any late navigation time to run before checking that the list is
        // still shown.
        SightApp.idle(3)
        assertTrue(current() is DeviceManagerFragment)
    }

    /** The connected camera's page says so, and a new name goes to the camera. */
    @Test fun connectedCamerasPageShowsConnectedAndRenamesTheCamera() {
        val fragment = openConnectedCameraPage()
        // The page must show the device-connected string before the rename is tried.
        idleUntil { page().findViewById<TextView>(R.id.labelFour).text.toString() == activity.getString(R.string.device_connected) }
        page().findViewById<View>(R.id.frameOne).performClick()
        val input = dialog<InputDialog>(fragment)
        input.requireView().findViewById<android.widget.EditText>(R.id.inputField).setText("Ridge camera")
        input.requireView().findViewById<View>(R.id.inputConfirmButton).performClick()
        // The camera's ISAPI device info must hold the new name, showing the rename reached the
        // camera, not only the page.
        idleUntil { SimulatedCamera.isapi["/ISAPI/System/deviceInfo"]!!.contains("<deviceName>Ridge camera</deviceName>") }
        idleUntil { page().findViewById<TextView>(R.id.device_name).text.toString() == "Ridge camera" }
    }

    /** The server's banners show on the list, and its newer release brings the update dialog, which says so and closes on "later". */
    @Test fun theServersBannersAndNewReleaseShowOnTheList() {
        // ServerCalls starts and gets its answers before open(), so the requests the list sends
        // while starting find them.
        ServerCalls.start()
        ServerCalls.post("sight/api/v1/banners", """{"pictureUrl":"http://127.0.0.1/a.png","jumpAddress":"https://shop.example/","bannerType":"link"}""".toByteArray())
        ServerCalls.post("sight/api/v1/banners", """{"pictureUrl":"http://127.0.0.1/b.png","bannerType":"picture"}""".toByteArray())
        // The release answer gives the latest version 9.0.0, which must count as newer for the
        // update dialog to come up.
        ServerCalls.post("sight/api/v1/versions", """{"platform":"android","latestVersion":"9.0.0","lowestVersion":"1.0.0"}""".toByteArray())
        val list = open()
        idleUntil { list.childFragmentManager.fragments.any { it is RatingDialog && it.view != null } }
        // single() also checks that only one update dialog was shown.
        val update = list.childFragmentManager.fragments.filterIsInstance<RatingDialog>().single()
        assertTrue(withText(update.requireView(), "A new version is available") != null && withText(update.requireView(), "Update") != null)
        withText(update.requireView(), "Remind me later")!!.performClick()
        // The dialog counts as closed when it is no longer added to the fragment.
        idleUntil { !update.isAdded }
        val pagers = listOf(R.id.A, R.id.M).map { activity.findViewById<BannerPager>(it) }
        // Either pager may be the one shown; it must use BannerPagerAdapter and hold 2 real items,
        // one per banner posted.
        idleUntil { pagers.any { it.isShown && it.getAdapter()?.javaClass?.simpleName == "BannerPagerAdapter" && it.getAdapter()!!.getRealItemCount() == 2 } }
    }

    /** Tapping the Devices tab while the list is open opens the list again. */
    @Test fun tappingTheDevicesTabOnTheListShowsTheListAgain() {
        val first = open()
        activity.findViewById<View>(com.hikvision.hikmicrosightGoogle.R.id.toHome).performClick()
        // The identity check makes sure a new list fragment was opened, not the old one kept.
        idleUntil { current() is DeviceManagerFragment && current() !== first && current()?.view != null }
        assertTrue(current()!!.requireView().isShown)
    }
}
