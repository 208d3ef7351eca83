/*
 * Drives the camera login against SimulatedCamera after a full app start. The search request fills
 * GlobalState's search results, the app tries its default password, and a PasswordDialog asks for
 * one when the camera refuses. waitFor advances the main looper 100 ms and sleeps 20 ms of real
 * time per pass, for up to 20 s, so the search and login threads can finish. The server calls are
 * stopped after each test.
 */
package com.hikvision.hikmicrosight

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.hikvision.b_sight_home.password.PasswordDialog
import com.hikvision.hikmicrosightGoogle.R
import com.hikvision.netsdk.SimulatedCamera
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.ktx.obtainViewModel
import hik.common.sight.businesscommon.login.SadpDeviceStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The camera login dialog's tip: none after the app's own default password, the wrong-password text after the user's. */
@RunWith(RobolectricTestRunner::class)
class DeviceLoginDialogTest {
    @org.junit.After fun stop() = app.api.ServerCalls.stop()

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test
    fun aWrongTypedPasswordShowsTheWrongPasswordTip() {
        SimulatedCamera.reset(activated = true, password = "Right2024x")
        val activity = SightApp.start()
        activity.obtainViewModel().searchSadpDevice()
        waitFor("the camera in the search results") { GlobalState.sadpDevices.any { it.serialNo == SimulatedCamera.serial } }
        // Returns null while no PasswordDialog is showing and the tip's text once one is, so null
        // and an empty string tell apart no dialog and a dialog without a tip.
        fun shownTip(): String? = activity.supportFragmentManager.fragments.filterIsInstance<PasswordDialog>()
            .singleOrNull { it.dialog?.isShowing == true }?.requireDialog()
            ?.findViewById<TextView>(com.hikvision.b_sight_home.R.id.tipText)?.text?.toString()
        // the default password the app tries first is refused: the dialog asks, with no tip
        waitFor("the login dialog") { shownTip() != null }
        assertEquals("", shownTip())

        // single fails if more than one PasswordDialog was added.
        val window = activity.supportFragmentManager.fragments.filterIsInstance<PasswordDialog>().single().requireDialog()
        window.findViewById<EditText>(com.hikvision.b_sight_home.R.id.passwordInput).setText("Wrong2024x")
        window.findViewById<View>(com.hikvision.b_sight_home.R.id.confirmButton).performClick()
        // The wait is for a non-empty tip, since the dialog first came up with an empty one.
        waitFor("the dialog again with its tip") { shownTip()?.isNotEmpty() == true }
        assertEquals(activity.getString(R.string.PasswordIsWrong), shownTip())
    }

    /**
     * Collects every TextView's text under a view, blank ones included, with no visibility check.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * A camera not yet activated is activated and logged in on the LAN, the phone on the camera's Wi-Fi (no server to
     * reach); its row then reads connected, with the camera's name.
     */
    @Test
    fun aCameraActivatedOnTheLanShowsConnectedInTheDeviceList() {
        SimulatedCamera.reset(activated = false)
        // The camera is offline while the app starts and comes online only after the server is
        // stopped, so the search below runs with no server to reach.
        SimulatedCamera.online = false
        val activity = SightApp.start()
        server.ReplacementServer.stop()
        SimulatedCamera.online = true
        activity.obtainViewModel().searchSadpDevice()
        val rows = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(com.hikvision.b_sight_devicemanager.R.id.p0)
        // Texts are read only when exactly one row is bound; otherwise the result is empty and the
        // wait keeps going.
        fun row() = if (rows.childCount == 1) texts(rows.getChildAt(0)) else emptyList()
        waitFor("the logged-in camera's row") {
            // All three must hold at once: the camera activated, the view model logged on, and the
            // row showing the connected text.
            SimulatedCamera.activated && activity.obtainViewModel().sadpDeviceStatus.value == SadpDeviceStatus.LoggedOn &&
                row().contains(activity.getString(com.hikvision.b_sight_devicemanager.R.string.connected))
        }
        // Its name, once stored, shows on the row at once.
        waitFor("the camera's name stored") { io.realm.Realm.getDefaultInstance()
            .where(hik.common.sight.businesscommon.observation.device.ObservationDevice::class.java).findAll().any { it.otherName == "Simulated camera" } }
        SightApp.idle(1)
        assertTrue(row().toString(), row().any { it.contains("Simulated camera") })
    }
}
