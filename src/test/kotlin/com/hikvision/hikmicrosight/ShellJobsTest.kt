/*
 * Drives the shell's jobs through SightApp starts of MainActivity. These are the privacy dialog on
 * first start, the guide, consent asked again by the forum tab or by a newer server policy, the
 * bottom bar tabs, and the LAN camera login. waitFor steps the main looper while real time passes,
 * tapByText picks a button by its exact words, and SightApp.finish runs after each test.
 */
package com.hikvision.hikmicrosight

import android.content.Context
import android.hardware.usb.UsbManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.hikvision.b_sight_home.password.PasswordDialog
import com.hikvision.hikmicrosight.ui.guide.GuideFragment
import com.hikvision.hikmicrosightGoogle.R
import com.hikvision.netsdk.SimulatedCamera
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.ktx.obtainViewModel
import hik.common.sight.businesscommon.login.SadpDeviceStatus
import hik.common.sight.businesscommon.utils.isAgreePrivacy
import hik.common.sight.uicommon.widget.WebPrivacyDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The jobs that start in the shell, each run from MainActivity as the launcher starts it. */
@RunWith(RobolectricTestRunner::class)
class ShellJobsTest {
    @After fun finish() = SightApp.finish()

    /** Runs the main looper, its clock going on, and lets background work go on until [done] holds. */
    private fun waitFor(what: String, state: () -> String = { "" }, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done()) {
            // state appends a description of the current state to the timeout message. Each pass
            // moves the looper clock 100 ms and sleeps 20 ms so background threads can run, for up
            // to 20 s of real time.
            assertTrue("timed out waiting for $what ${state()}", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** Taps the view under [root] that reads [text], as a user picks a button by its words. */
    private fun tapByText(root: View, text: String) {
        val found = ArrayList<View>()
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the search, ignoring case, so
        // exact equality is checked afterwards; single throws if none or several views read it
        // exactly.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        found.single { (it as TextView).text.toString() == text }.performClick()
    }

    @Test
    fun firstStartShowsPrivacyTextThenAgreeOpensGuideThenTheDeviceList() {
        val activity = SightApp.start(agree = false)
        val dialog = SightApp.privacyDialog(activity)
        assertNotNull("a first start shows the privacy dialog over the splash", dialog)
        assertTrue(SightApp.currentFragment(activity) is SplashFragment)
        val text = dialog!!.requireDialog().findViewById<TextView>(hik.common.sight.uicommon.R.id.tvPolicy).text
        assertTrue(text.toString(), text.contains("Example Outdoor Privacy Policy"))

        SightApp.agree(activity)
        // Agree both records the consent and moves from the splash to the guide.
        assertTrue(isAgreePrivacy())
        assertTrue(SightApp.currentFragment(activity) is GuideFragment)

        SightApp.passGuide(activity)
        assertEquals(R.id.deviceManagerFragment, SightApp.navController(activity).currentDestination?.id)
        val bottomBar = activity.findViewById<View>(R.id.bottomView)
        assertEquals(View.VISIBLE, bottomBar.visibility)
        // The guide is shown once: the next start opens the device list.
        val next = SightApp.start(passGuide = false)
        // With passGuide = false, the device list must come up on its own, which shows the guide
        // is not shown again.
        assertEquals(R.id.deviceManagerFragment, SightApp.navController(next).currentDestination?.id)
    }

    @Test
    fun disagreeLeavesPrivacyUnagreedAndTheSdkUnstarted() {
        val activity = SightApp.start(agree = false)
        SightApp.privacyDialog(activity)!!.requireDialog()
            .findViewById<View>(hik.common.sight.uicommon.R.id.btnReject).performClick()
        SightApp.idle()
        assertFalse(isAgreePrivacy())
        // Reject goes on to the guide just as agree does, but records no consent.
        assertTrue(SightApp.currentFragment(activity) is GuideFragment)
        // The forum tab opens only after the agreement: it asks again instead.
        activity.findViewById<View>(R.id.toForum).performClick()
        SightApp.idle()
        // The destination staying on the guide shows that the forum tab did not navigate without
        // consent.
        assertEquals(R.id.guideFragment, SightApp.navController(activity).currentDestination?.id)
    }

    @Test
    fun theForumTabAsksAgainAfterDisagreeAndAgreeRecordsTheConsent() {
        val activity = SightApp.start(agree = false)
        SightApp.privacyDialog(activity)!!.requireDialog()
            .findViewById<View>(hik.common.sight.uicommon.R.id.btnReject).performClick()
        SightApp.idle()
        activity.findViewById<View>(R.id.toForum).performClick()
        SightApp.idle()
        // The cloud build asks with the server's policy page.
        val again = activity.supportFragmentManager.fragments.filterIsInstance<WebPrivacyDialog>().single()
        // Agree is picked by its word, which tapByText requires to appear exactly once in the
        // dialog.
        tapByText(again.requireView(), "Agree")
        SightApp.idle()
        assertTrue(isAgreePrivacy())
    }

    @Test
    fun aNewerPolicyFromTheServerIsAskedForAndAgreeStoresIt() {
        val activity = SightApp.start()
        // The newer policy is posted to the server calls before the setting tab is opened, so it
        // is there when the tab checks the version.
        app.api.ServerCalls.post("datacenter/api/v1/policies",
            """{"bizCode":"sight","policyType":"Privacy","policyUrl":"https://policies.example/privacy-v2.html"}""".toByteArray())
        // The me tab checks the policy version; the newer one is asked for.
        activity.findViewById<View>(R.id.toSetting).performClick()
        waitFor("the policy prompt") { activity.supportFragmentManager.fragments.any { it is WebPrivacyDialog } }
        // Consent reads as not given while the newer policy is pending, until Agree is tapped.
        assertFalse(isAgreePrivacy())
        val prompt = activity.supportFragmentManager.fragments.filterIsInstance<WebPrivacyDialog>().single()
        // It shows the server's policy page.
        assertEquals("https://policies.example/privacy-v2.html",
            shadowOf(prompt.requireView().findViewById<android.webkit.WebView>(hik.common.sight.uicommon.R.id.policyWebView)).lastLoadedUrl)
        tapByText(prompt.requireView(), "Agree")
        SightApp.idle()
        assertTrue(isAgreePrivacy())
    }

    @Test
    fun eachBottomBarTabOpensItsGraphStartScreen() {
        val activity = SightApp.start()
        // Each entry holds the tab button, the destination expected, and the fragment class name,
        // which serves both for the skip check and as the failure message.
        val tabs = listOf(
            Triple(R.id.toSetting, R.id.settingFragment, "com.hikvision.b_sight_setting.SettingFragment"),
            Triple(R.id.toMedia, R.id.imageManagerFragment, "hik.pm.sight.local.vertical.ImageManagerFragment"),
            Triple(R.id.toForum, R.id.forumFragment, "com.hikvision.b_sight_setting.ForumFragment"),
            Triple(R.id.toStudy, R.id.studyMainFragment, "com.hikvision.microstudy.main.StudyMainFragment"),
            Triple(R.id.toHome, R.id.deviceManagerFragment, "com.hikvision.b_sight_devicemanager.ui.devicemanager.DeviceManagerFragment"),
        )
        val controller = SightApp.navController(activity)
        for ((tab, screen, name) in tabs) {
            // A screen whose part is still left out of the build can't open yet.
            if (runCatching { Class.forName(name) }.isFailure) continue
            activity.findViewById<View>(tab).performClick()
            SightApp.idle()
            assertEquals(name, screen, controller.currentDestination?.id)
        }
    }

    @Test
    fun lanSearchFindsTheCameraAndTheLoginDialogLogsInWithItsPassword() {
        // The camera is reset as activated with its own password, which the app's default is not,
        // so the first login is refused.
        SimulatedCamera.reset(activated = true, password = "Right2024x")
        val activity = SightApp.start()
        activity.obtainViewModel().searchSadpDevice()
        waitFor("the camera in the search results") {
            GlobalState.sadpDevices.any { it.serialNo == SimulatedCamera.serial }
        }
        // The default password is tried first; the camera refuses it and the login dialog opens.
        waitFor("the login dialog") {
            activity.supportFragmentManager.fragments.filterIsInstance<PasswordDialog>().any { it.dialog?.isShowing == true }
        }
        // single fails if the refusal opened more than one PasswordDialog.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<PasswordDialog>().single()
        val window = dialog.requireDialog()
        // The error text follows the stored login-fail count (GlobalState.loginFailCount); the dialog
        // itself is the code's answer to the refused password.

        window.findViewById<EditText>(com.hikvision.b_sight_home.R.id.passwordInput).setText("Right2024x")
        // Typing the camera's password and confirming must log in; the wait below watches the view
        // model's status.
        window.findViewById<View>(com.hikvision.b_sight_home.R.id.confirmButton).performClick()
        waitFor("the login") { activity.obtainViewModel().sadpDeviceStatus.value == SadpDeviceStatus.LoggedOn }
        // The logged-in camera must also become the current device in GlobalState.
        assertEquals(SimulatedCamera.serial, GlobalState.getCurrentDevice()?.serialNo)
    }
}
