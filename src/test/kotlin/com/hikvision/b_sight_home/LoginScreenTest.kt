/*
 * Tests the login screen and its register and forgot-password web pages against the local test
 * server. One test hosts the home navigation graph in a plain activity and reaches login by deep
 * link; the others start the full app through SightApp. logIn fills the account and password
 * fields and taps the button; success is read from SafeStorageUtil's encrypted login data and
 * failure from the latest toast. The web pages are checked by the WebView's last loaded URL, and
 * their forms are submitted by fetching the HTML and posting the fields to its action.
 */
package com.hikvision.b_sight_home

import com.hikvision.hikmicrosight.SightApp.withText
import android.net.Uri
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import app.api.ServerCalls
import app.network.ApiClient
import com.hikvision.b_sight_home.login_regist.LoginFragment
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.userlogin.LoginAndRegistViewModel
import hik.common.sight.businesscommon.utils.SafeStorageUtil
import app.network.ServerSetting
import com.hikvision.hikmicrosight.SightApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Account login from the login screen, opened by its deep link, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class LoginScreenTest {
  /**
   * Set by each test that logs in; logIn reads its fields through it.
   */
  private lateinit var activity: AppCompatActivity
  /**
   * Created for every test instance but attached to an activity only in the deep-link test.
   */
  private val host = NavHostFragment.create(R.xml.home_graph)

  /**
   * Each test starts the server itself, so it is stopped here.
   */
  @After fun stop() = ServerCalls.stop()

  private fun idleUntil(cond: () -> Boolean) {
    // A ten-second wall-clock deadline; each turn runs 50 ms of looper time, then sleeps so
    // background network threads can post their results.
    val end = System.currentTimeMillis() + 10_000
    while (!cond()) {
      assertTrue("timed out", System.currentTimeMillis() < end)
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
      Thread.sleep(10)
    }
  }

  private fun logIn(password: String) {
    activity.findViewById<EditText>(R.id.serverAddress).setText("ann@example.org")
    activity.findViewById<EditText>(R.id.inputEdit).setText(password)
    activity.findViewById<android.view.View>(R.id.btnLogin).performClick()
  }

  @Test fun rightPasswordSignsInAndWrongOneIsRefused() {
    ServerCalls.start()
    activity = org.robolectric.Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    SettingConfig.instance.initialize(activity)
    // Registers the account directly through the API, with the view model's encryptPassword, so
    // the server holds the same form of the password that the login sends.
    runBlocking { ApiClient.loginApi.register(hashMapOf("account" to "ann@example.org", "password" to LoginAndRegistViewModel().encryptPassword("s3cret12"))) }
    // commitNow attaches the host at once, so its navController exists for the navigate call
    // below.
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
    host.navController.navigate(Uri.parse("Home://loginFragment"))
    // The last child fragment is the destination on screen.
    idleUntil { host.childFragmentManager.fragments.lastOrNull()?.let { it is LoginFragment && it.view != null } == true }
    activity.findViewById<android.widget.CompoundButton>(R.id.cb).isChecked = true

    logIn("wrong-pass")
    idleUntil { ShadowToast.getTextOfLatestToast() != null }
    assertEquals(activity.getString(R.string.home_login_failed), ShadowToast.getTextOfLatestToast())
    // A refused login leaves the user on the login destination.
    assertEquals(R.id.loginFragment, host.navController.currentDestination?.id)

    logIn("s3cret12")
    idleUntil { host.navController.currentDestination?.id != R.id.loginFragment }
    // A stored access token shows the login was accepted and saved, along with the account.
    assertTrue(SafeStorageUtil.INSTANCE.getLoginDataEncrypted(activity, "accessToken").isNotEmpty())
    assertEquals("ann@example.org", SafeStorageUtil.INSTANCE.getLoginDataEncrypted(activity, "account"))
  }

  /** Signed out, the Settings tab's header opens the login page: email, password, Log in, Register and Forgot password each on a row below the last, the password's toggle saying Show. */
  @Test fun theLoginPageLaysEachFieldAndButtonOnItsOwnRow() {
    ServerCalls.start()
    val main = SightApp.start()
    main.findViewById<android.view.View>(com.hikvision.hikmicrosightGoogle.R.id.toSetting).performClick()
    SightApp.idle()
    var header = withText(main.window.decorView, "Log in / Sign up")!!
    // Climbs to the nearest clickable parent, since the text itself may sit in a view that does
    // not take clicks.
    while (!header.isClickable) header = header.parent as android.view.View
    header.performClick()
    idleUntil { SightApp.currentFragment(main) is LoginFragment && main.findViewById<android.view.View>(R.id.btnLogin)?.isShown == true }
    val rows = listOf(R.id.serverAddress, R.id.inputEdit).map { main.findViewById<android.view.View>(it) } +
      listOf("Log in", "Register", "Forgot password").map { withText(main.window.decorView, it)!! }
    fun top(v: android.view.View) = IntArray(2).also { v.getLocationOnScreen(it) }[1]
    // Each row's bottom must be at or above the next row's top; the message names both ids on
    // failure.
    rows.zipWithNext().forEach { (above, below) -> assertTrue("${above.id} over ${below.id}", top(above) + above.height <= top(below)) }
    assertEquals("Show", main.findViewById<android.widget.TextView>(R.id.maintenance).text.toString())
  }

  /** The page the shown web page loaded, once it has; its form's fields posted to its action, as the page's submit does. */
  private fun pageUrl(main: com.hikvision.hikmicrosight.MainActivity): String {
    // Waits until the current fragment has a bridge WebView that has loaded some URL.
    idleUntil { SightApp.currentFragment(main)?.view?.findViewById<android.webkit.WebView>(R.id.bridgeWebView)?.let { shadowOf(it).lastLoadedUrl } != null }
    return shadowOf(SightApp.currentFragment(main)!!.requireView().findViewById<android.webkit.WebView>(R.id.bridgeWebView)).lastLoadedUrl
  }

  private fun submit(pageUrl: String, fields: String): String {
    // Fetches the page's HTML over plain OkHttp, outside the WebView.
    val html = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(pageUrl).build()).execute().use { it.body!!.string() }
    // Takes the first form action and drops its leading slash, matching the relative paths given
    // to ServerCalls.post elsewhere.
    val action = Regex("action=\"/([^\"]+)\"").find(html)!!.groupValues[1]
    return ServerCalls.post(action, fields.toByteArray(), "application/x-www-form-urlencoded")
  }

  @Test fun registerAndForgotPasswordOpenTheServersPagesAndTheirAccountSignsIn() {
    ServerCalls.start()
    val main = SightApp.start()
    activity = main
    SightApp.navigate(main, "Home://loginFragment")
    // Register: the server's sign-up page, whose form makes the account.
    main.findViewById<android.view.View>(R.id.name).performClick()
    // The register button loads the sign-up page under the configured server URL.
    assertEquals(ServerSetting.url + "account/sign-up", pageUrl(main))
    assertTrue(submit(pageUrl(main), "account=ann%40example.org&password=first-pass").contains("Account created"))
    // Back returns to the login page before the next button is tapped.
    main.onBackPressedDispatcher.onBackPressed()
    SightApp.idle()

    // Forgot password: the reset page sets a new password.
    main.findViewById<android.view.View>(R.id.password).performClick()
    assertEquals(ServerSetting.url + "account/reset-password", pageUrl(main))
    assertTrue(submit(pageUrl(main), "account=ann%40example.org&password=second-pass").contains("Password reset"))
    main.onBackPressedDispatcher.onBackPressed()
    SightApp.idle()

    main.findViewById<android.widget.CompoundButton>(R.id.cb).isChecked = true
    logIn("second-pass")
    // Logging in with the password set by the reset page must store a token.
    idleUntil { SafeStorageUtil.INSTANCE.getLoginDataEncrypted(main, "accessToken").isNotEmpty() }

    // The trail-camera guide's register link opens the same page.
    SightApp.navigate(main, "Home://H5UserRegisterFragment")
    assertEquals(ServerSetting.url + "account/sign-up", pageUrl(main))
  }
}
