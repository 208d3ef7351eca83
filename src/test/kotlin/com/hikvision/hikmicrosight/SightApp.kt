package com.hikvision.hikmicrosight

import org.junit.Assert.assertTrue
import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.CompoundButton
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.hikvision.b_sight_home.login_regist.LoginFragment
import com.hikvision.b_sight_setting.SettingFragment
import com.hikvision.hikmicrosight.ui.guide.GuideFragment
import hik.common.sight.businesscommon.utils.isValidWildCoverUid
import hik.common.sight.uicommon.widget.PrivacyPolicyDialog
import org.robolectric.Robolectric
import server.ReplacementServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/**
 * Starts the app in a test as a user does: the launcher intent the manifest names, then the first
 * start's splash, privacy dialog and guide. Other parts' tests reach their screens from here.
 */
object SightApp {
    /**
     * Launches MainActivity through the manifest's launcher intent. On a first start the splash
     * shows the privacy dialog: [agree] taps Agree (false leaves the dialog open); [passGuide] then
     * taps the guide's skip, which opens the device list (the home tab) with the bottom bar.
     */
    fun start(agree: Boolean = true, passGuide: Boolean = true): MainActivity {
        // Every base URL the app builds points at the local replacement server.
        if (System.getProperty("server.url") == null) ReplacementServer.start(0)
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        idle()
        if (agree) agree(activity)
        if (agree && passGuide) passGuide(activity)
        return activity
    }

    /** Turns the phone: the activity Robolectric built is recreated, as the system does; answers the new one. */
    fun <A : Activity> recreate(activity: A): A =
        ReflectionHelpers.getField<ActivityController<A>>(shadowOf(activity), "controller").recreate().get()

    /** Taps Agree in the first start's privacy dialog, if it is open. */
    fun agree(activity: MainActivity) {
        val dialog = privacyDialog(activity) ?: return
        dialog.requireDialog().findViewById<View>(hik.common.sight.uicommon.R.id.btnAccept).performClick()
        idle()
    }

    /**
     * Taps the guide's skip, as "Start now" does: the device list opens. While the device list
     * screen is still left out of the build, the app stays on the guide.
     */
    fun passGuide(activity: MainActivity) {
        val guide = currentFragment(activity) as? GuideFragment ?: return
        if (!screenInBuild("com.hikvision.b_sight_devicemanager.ui.devicemanager.DeviceManagerFragment")) return
        guide.requireView().findViewById<View>(com.hikvision.hikmicrosightGoogle.R.id.jump).performClick()
        idle()
    }

    /** The privacy dialog the splash shows on a first start, or null when none is open. */
    fun privacyDialog(activity: MainActivity): PrivacyPolicyDialog? =
        currentFragment(activity)?.childFragmentManager?.fragments
            ?.filterIsInstance<PrivacyPolicyDialog>()?.firstOrNull()

    fun navController(activity: MainActivity): NavController = navHost(activity).navController

    /** Opens a deep link the way the app's screens do, through the host's NavController. */
    fun navigate(activity: MainActivity, uri: String, options: NavOptions? = null) {
        navController(activity).navigate(Uri.parse(uri), options)
        idle()
    }

    /** The screen the navigation host shows now. */
    fun currentFragment(activity: MainActivity): Fragment? =
        navHost(activity).childFragmentManager.primaryNavigationFragment

    /**
     * Lets the work a test's app started in the background end within the test, so that none of it
     * (a request's answer, a toast) lands in the next test of the JVM: the main looper runs until the
     * app's background pools (executors, coroutine workers, OkHttp's dispatchers) have finished their
     * tasks and the answers they posted have run (up to 10 s); Robolectric then drops what is left on
     * the looper. ServerCalls.stop() calls it before the server goes.
     */
    fun finish() {
        val end = System.currentTimeMillis() + 10_000
        var quiet = 0
        var draining = true
        while (quiet < 2 && System.currentTimeMillis() < end) {
            // A task the test left behind that fails (a screen it opened last and never looked at) is
            // printed, not thrown, as the test's checks are done; the looper is not run after it (what
            // is left there goes with the test), the background work is still waited for.
            if (draining) runCatching { shadowOf(Looper.getMainLooper()).idle() }.onFailure {
                draining = false
                System.err.println("SightApp.finish: a task left by the test failed")
                it.printStackTrace()
            }
            quiet = if (busyThreads().isEmpty()) quiet + 1 else 0
            Thread.sleep(10)
        }
        if (quiet < 2) System.err.println("SightApp.finish: background work still running after 10 s: ${busyThreads()}")
    }

    /** The pool threads, other than the test's own, that are running a task (an idle one waits for its next task). */
    private fun busyThreads() = Thread.getAllStackTraces().filter { (thread, stack) ->
        thread !== Thread.currentThread() && stack.any { it.methodName == "runWorker" } &&
            stack.none { "${it.className}.${it.methodName}" in IDLE_WAITS }
    }.keys.map { it.name }

    private val IDLE_WAITS = setOf("java.util.concurrent.ThreadPoolExecutor.getTask",
        "kotlinx.coroutines.scheduling.CoroutineScheduler\$Worker.park", "okhttp3.internal.concurrent.TaskRunner.awaitTaskToRun", "java.lang.ref.ReferenceQueue.remove")

    /** The first TextView under [view] that reads [text], or null: what a user's tap by the words finds. */
    fun withText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { withText(view.getChildAt(it), text) }
        else -> null
    }

    fun idle(seconds: Long = 2) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Runs the main looper in 100 ms steps until [cond] holds; fails after 20 s (a loaded machine runs three test JVMs). */
    fun idleUntil(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!cond()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    /**
     * Signs in as a user does: [account] is registered on the replacement server, then the Settings tab's
     * account header opens the login screen, which takes the account and password. The Devices tab then
     * opens the device list (with [devices]; false stays on Settings), and the app's cloud login is waited
     * for (the cloud SDK's licence check must have been passed: tests set SfSdk initialized first).
     */
    fun signIn(activity: MainActivity, account: String = "ann@example.org", password: String = "pw-12345", devices: Boolean = true) {
        val body = com.google.gson.Gson().toJson(mapOf("account" to account, "password" to app.crypto.RsaCipher.encryptWithDefaultKey(password)))
        app.api.ServerCalls.post("sight/api/v1/user/end-user/registration", body.toByteArray())
        activity.findViewById<View>(com.hikvision.hikmicrosightGoogle.R.id.toSetting).performClick()
        idleUntil { (currentFragment(activity) as? SettingFragment)?.view != null }
        activity.findViewById<View>(com.hikvision.b_sight_setting.R.id.account_layout).performClick()
        idleUntil { (currentFragment(activity) as? LoginFragment)?.view != null }
        activity.findViewById<EditText>(com.hikvision.b_sight_home.R.id.serverAddress).setText(account)
        activity.findViewById<EditText>(com.hikvision.b_sight_home.R.id.inputEdit).setText(password)
        activity.findViewById<CompoundButton>(com.hikvision.b_sight_home.R.id.cb).isChecked = true
        activity.findViewById<View>(com.hikvision.b_sight_home.R.id.btnLogin).performClick()
        idleUntil { currentFragment(activity) !is LoginFragment }
        if (devices) activity.findViewById<View>(com.hikvision.hikmicrosightGoogle.R.id.toHome).performClick()
        idleUntil { isValidWildCoverUid() }
    }

    private fun navHost(activity: MainActivity) = activity.supportFragmentManager
        .findFragmentById(com.dalsabex.thermallib.R.id.content) as NavHostFragment

    /** While another part's start screen is still left out, the guide is not passed. */
    private fun screenInBuild(name: String) = runCatching { Class.forName(name) }.isSuccess
}
