package com.hikvision.b_sight_home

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
  private lateinit var activity: AppCompatActivity
  private val host = NavHostFragment.create(R.xml.home_graph)

  @After fun stop() = ServerCalls.stop()

  private fun idleUntil(cond: () -> Boolean) {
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
    runBlocking { ApiClient.loginApi.register(hashMapOf("account" to "ann@example.org", "password" to LoginAndRegistViewModel().encryptPassword("s3cret12"))) }
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
    host.navController.navigate(Uri.parse("Home://loginFragment"))
    idleUntil { host.childFragmentManager.fragments.lastOrNull()?.let { it is LoginFragment && it.view != null } == true }
    activity.findViewById<android.widget.CompoundButton>(R.id.cb).isChecked = true

    logIn("wrong-pass")
    idleUntil { ShadowToast.getTextOfLatestToast() != null }
    assertEquals(activity.getString(R.string.home_login_failed), ShadowToast.getTextOfLatestToast())
    assertEquals(R.id.loginFragment, host.navController.currentDestination?.id)

    logIn("s3cret12")
    idleUntil { host.navController.currentDestination?.id != R.id.loginFragment }
    assertTrue(SafeStorageUtil.INSTANCE.getLoginDataEncrypted(activity, "accessToken").isNotEmpty())
    assertEquals("ann@example.org", SafeStorageUtil.INSTANCE.getLoginDataEncrypted(activity, "account"))
  }
}
