/*
 * Drives the camera firmware page through the app's real navigation in Robolectric, using a
 * simulated camera and a local replacement server. Each test first seeds the server or the saved
 * device, then calls openUpgradePage. That helper saves a camera, starts the app, taps the last
 * menu item of the single list row to reach the detail page, opens its firmware entry and waits
 * for the version text to settle. check asserts that the button reads as the version check and
 * then taps it. The @After hook clears the process-wide camera and server state so that nothing
 * carries over between tests.
 */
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
import android.content.ComponentName
import android.content.Intent
import com.hikvision.b_sight_devicemanager.ui.devicemanager.ObservationUpgradingFragment
import com.liulishuo.filedownloader.services.FileDownloadService
import hik.common.sight.businesscommon.capture.ScopedStorageManager
import java.io.File
import com.google.gson.JsonParser
import org.junit.Assert.assertFalse
import java.util.Base64
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import server.ReplacementServer

/** The camera's firmware page, opened from its detail page as the app does: checking the server for newer firmware, downloading it and flashing it. */
@RunWith(RobolectricTestRunner::class)
class FirmwareUpgradeScreenTest {
    /**
     * Set by openUpgradePage, or directly by the last test, before any view is read; every string
     * and view lookup goes through it.
     */
    private lateinit var activity: MainActivity
    // The page reads the firmware path from the 33rd to 40th characters, so the code is longer than 40.
    private val firmcode = "SIMTC01-0000000000000000000000000FWPATH01-EN"

    /**
     * The simulated camera and the server calls are shared by the whole process, so without this
     * reset one test's online flag, serial or published packages would be visible to the next.
     */
    @After fun stop() {
        SimulatedCamera.reset()
        ServerCalls.stop()
    }

    /**
     * Every wait in these tests goes through SightApp, so the condition must become true through
     * work the app itself performs.
     */
    private fun idleUntil(cond: () -> Boolean) = SightApp.idleUntil(cond)

    /**
     * Collects the text of every TextView under view, depth-first with children in index order.
     * Other leaves add nothing, so a string can be found in a dialog without knowing its layout.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Can be null, or have no view yet, while navigation is still settling, which is why every
     * wait checks both.
     */
    private fun current() = SightApp.currentFragment(activity)

    /** [device] adds to the saved camera; [started] runs once the app is up, before the pages open; the page then [shows] a version. */
    private fun openUpgradePage(device: ObservationDevice.() -> Unit = {}, shows: String = "V5.5.2 build 230101", started: () -> Unit = {}): View {
        // The camera is saved before the app starts, so the list loads with exactly this one
        // device; the trailing empty lambda ignores the repository's callback.
        ObservationDeviceRepository().addDevice(ObservationDevice().apply {
            serialNum = "CAM000123"; otherName = "Ridge camera"; unitType = 0; devType = "TH35"
            version = "V5.5.2 build 230101"; firmcode = this@FirmwareUpgradeScreenTest.firmcode
            // The caller's block runs last, so it can override any default set above.
            device()
        }) {}
        GlobalState.logEnabled = false
        SimulatedCamera.online = false
        activity = SightApp.start()
        // Runs after start but before any page opens, so hooks such as the download service
        // binding are in place when the firmware page first needs them.
        started()
        idleUntil { current()?.view != null }
        val rows = activity.findViewById<RecyclerView>(R.id.p0)
        // Both parts of the condition are needed, because the count can reach 1 before layout has
        // created the row's holder.
        idleUntil { rows.adapter?.itemCount == 1 && rows.findViewHolderForAdapterPosition(0) != null }
        val menu = rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.menuView)
        // The detail entry is the last menu item; with four items it would be at position 3.
        val detail = menu.adapter!!.itemCount - 1
        idleUntil { menu.findViewHolderForAdapterPosition(detail) != null }
        menu.findViewHolderForAdapterPosition(detail)!!.itemView.performClick()
        idleUntil { current() is ObservationDeviceFragment && current()?.view != null }
        // binding is private in the fragment, so it is read by reflection; renaming that field
        // breaks this line at runtime rather than at compile time.
        val binding = ObservationDeviceFragment::class.java.getDeclaredField("binding").apply { isAccessible = true }
            .get(current()) as DeviceScreenBinding
        binding.overlayOne.performClick() // the firmware entry of the detail page
        idleUntil { current() is ObservationUpgradeFragment && current()?.view != null }
        val page = current()!!.requireView()
        // The default value matches the saved camera's version; tests that save an updateVersion
        // pass that version instead.
        idleUntil { page.findViewById<TextView>(R.id.firmwareInfoText).text.toString() == shows }
        return page
    }

    /**
     * Prefers the view tagged binding_1; if there is none, it falls back to the first Button found
     * depth-first, and throws if the page has no button at all.
     */
    private fun button(page: View): Button = page.findViewWithTag<Button>("binding_1") ?: firstButton(page)!!

    /**
     * A Button returns itself, a group returns the first match among its children in order, and
     * any other view gives null.
     */
    private fun firstButton(view: View): Button? = view as? Button ?: (view as? android.view.ViewGroup)?.let { g ->
        (0 until g.childCount).firstNotNullOfOrNull { firstButton(g.getChildAt(it)) }
    }

    /**
     * Checking the label before tapping makes a test fail here if the page opened in some state
     * other than the version check.
     */
    private fun check(page: View) {
        assertEquals(activity.getString(R.string.UpgradeCheckVersion), button(page).text.toString())
        button(page).performClick()
    }

    /** The camera whose Wi-Fi the phone joins for the upgrade: the detail page's camera, at its own access point. */
    private fun cameraOnItsAccessPoint() {
        // This serial is the one openUpgradePage saves, so the camera that answers is the saved
        // device.
        SimulatedCamera.serial = "CAM000123"
        SimulatedCamera.ip = "10.15.12.1"
        SimulatedCamera.online = true
    }

    /** Android starts the download library's service when the app binds to it. */
    private fun downloadServiceRuns() {
        val app = RuntimeEnvironment.getApplication()
        // Creates the service in-process and registers its binder for that component, so a
        // bindService call from the app receives it under Robolectric.
        val service = Robolectric.buildService(FileDownloadService.SeparateProcessService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, FileDownloadService.SeparateProcessService::class.java), service.onBind(Intent()))
    }

    /**
     * The newer package is downloaded from the server by the download library. The page's MD5 check
     * then refuses it (the digest's algorithm name is blanked in this build, so no MD5 is computed)
     * and removes it: no flash follows.
     */
    @Test fun downloadsTheNewerFirmwareTheServerOffers() {
        ReplacementServer.start(0)
        // The package is its version line followed by 65536 bytes, each being its index truncated
        // to a byte.
        val pkg = "V5.6.0 build 240101\n".toByteArray() + ByteArray(64 * 1024) { it.toByte() }
        // The server answers with JSON whose packageUrl is the download address; the same URL
        // later locates the local copy.
        val published = ServerCalls.post("v3/packages", """{"firmwareCode":"$firmcode","version":"V5.6.0 build 240101","package":"${Base64.getEncoder().encodeToString(pkg)}"}""".toByteArray())
        val url = JsonParser.parseString(published).asJsonObject["packageUrl"].asString
        val page = openUpgradePage(started = ::downloadServiceRuns)
        assertEquals(activity.getString(R.string.UpgradeCurrentVersion), page.findViewById<TextView>(R.id.firmwareVersionText).text.toString())
        check(page)
        // The button switching to the redownload label shows that the check finished and found a
        // package.
        idleUntil { button(page).text.toString() == activity.getString(R.string.RedownloadFirmware) }
        assertEquals("V5.6.0 build 240101", page.findViewById<TextView>(R.id.firmwareInfoText).text.toString())
        assertEquals(activity.getString(R.string.UpgradeNewVersionFound), page.findViewById<TextView>(R.id.firmwareVersionText).text.toString())
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.packageSize).visibility)
        button(page).performClick() // download
        idleUntil { button(page).text.toString() == activity.getString(R.string.UpgradeNow) } // the download completed
        assertFalse(GlobalState.hasCameraList)
        // The firmware path derived from the URL no longer exists, which means the refused
        // download was removed from storage.
        assertFalse(File(ScopedStorageManager.getInstance().getFirmwarePath(url)!!).exists())
    }

    @Test fun aKeptPackageThatNoLongerMatchesItsMd5IsNotFlashed() {
        ReplacementServer.start(0)
        // This URL is never fetched here; it only keys the local file path and is the saved
        // serverUrl.
        val url = "http://127.0.0.1/firmware/1/$firmcode.dav"
        val page = openUpgradePage({ password = "abcd1234"; serverUrl = url; md5 = "0123456789abcdef0123456789abcdef"; updateVersion = "V5.6.0 build 240101" }, "V5.6.0 build 240101") {
            // Written after start but before the page opens, so the page finds a kept package and
            // offers the upgrade at once.
            File(ScopedStorageManager.getInstance().getFirmwarePath(url)!!).writeText("V5.6.0 build 240101\ncut short")
        }
        // The camera comes online only after the page has opened while it was offline.
        cameraOnItsAccessPoint()
        assertEquals(activity.getString(R.string.UpgradeNow), button(page).text.toString())
        button(page).performClick()
        idleUntil { current() is ObservationUpgradingFragment && current()?.view != null } // logged in to the camera
        val fragment = current()!!
        idleUntil { fragment.childFragmentManager.fragments.any { it is hik.common.sight.uicommon.widget.CommonAlertDialog && it.view != null } }
        assertTrue(texts(fragment.childFragmentManager.fragments.last().requireView()).contains(activity.getString(R.string.DeviceUpgradeFailed)))
        // The simulated camera's softwareVersion must still equal 1 shl 24, that is 16777216,
        // after the refused upgrade.
        assertEquals(1 shl 24, SimulatedCamera.softwareVersion)
        assertFalse(GlobalState.hasCameraList)
    }

    /**
     * With nothing published for this firmware code, the check ends in a toast and the page keeps
     * its current-version state.
     */
    @Test fun withoutPublishedFirmwareTheCameraIsAlreadyLatest() {
        ReplacementServer.start(0)
        val page = openUpgradePage()
        check(page)
        val fragment = current()!!
        idleUntil { fragment.childFragmentManager.fragments.any { it is hik.common.sight.uicommon.widget.ToastDialog && it.view != null } }
        // last picks the newest ToastDialog in case earlier ones are still attached.
        val toast = fragment.childFragmentManager.fragments.last { it is hik.common.sight.uicommon.widget.ToastDialog }.requireView()
        assertTrue(texts(toast).contains(activity.getString(R.string.UpdateAlreadyLastestVersion)))
        assertTrue(fragment.childFragmentManager.fragments.none { it is hik.common.sight.uicommon.widget.AnimationDialog })
        assertEquals(View.GONE, page.findViewById<View>(R.id.packageSize).visibility)
        assertEquals("V5.5.2 build 230101", page.findViewById<TextView>(R.id.firmwareInfoText).text.toString())
        assertEquals(activity.getString(R.string.UpgradeCurrentVersion), page.findViewById<TextView>(R.id.firmwareVersionText).text.toString())
    }

    /** The connected camera's own firmware code (read at login) is what the page asks the server about: a newer package is found. */
    @Test fun theConnectedCamerasCodeFindsTheNewerFirmware() {
        ReplacementServer.start(0)
        // The package is published under the simulated camera's own code rather than this test's
        // firmcode, so only a lookup that uses the code read from the camera can find it.
        ServerCalls.post("v3/packages", """{"firmwareCode":"${SimulatedCamera.FIRMWARE_CODE}","version":"V1.1.0 build 240301","package":"${Base64.getEncoder().encodeToString("V1.1.0 build 240301\n".toByteArray())}"}""".toByteArray())
        // An activated camera with a password lets the app connect at start, unlike the offline
        // camera used in the other tests.
        SimulatedCamera.reset(activated = true, password = "abcd1234")
        GlobalState.logEnabled = false
        activity = SightApp.start()
        val rows = activity.findViewById<RecyclerView>(R.id.p0)
        // Waits for a current device and the connected text on the single row, so the camera's
        // code has been read before the firmware page opens.
        idleUntil { rows.adapter?.itemCount == 1 && rows.findViewHolderForAdapterPosition(0) != null && GlobalState.getCurrentDevice() != null &&
            texts(rows.getChildAt(0)).contains(activity.getString(R.string.connected)) }
        val menu = rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.menuView)
        val detail = menu.adapter!!.itemCount - 1
        idleUntil { menu.findViewHolderForAdapterPosition(detail) != null }
        menu.findViewHolderForAdapterPosition(detail)!!.itemView.performClick()
        idleUntil { current() is ObservationDeviceFragment && current()?.view != null }
        (ObservationDeviceFragment::class.java.getDeclaredField("binding").apply { isAccessible = true }.get(current()) as DeviceScreenBinding).overlayOne.performClick()
        idleUntil { current() is ObservationUpgradeFragment && current()?.view != null }
        val page = current()!!.requireView()
        check(page)
        idleUntil { page.findViewById<TextView>(R.id.firmwareVersionText).text.toString() == activity.getString(R.string.UpgradeNewVersionFound) }
        assertEquals("V1.1.0 build 240301", page.findViewById<TextView>(R.id.firmwareInfoText).text.toString())
    }
}
