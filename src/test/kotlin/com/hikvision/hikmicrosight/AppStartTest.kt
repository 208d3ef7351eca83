/*
 * Checks the start-up wiring without driving screens. AppStartTest confirms that the runtime built
 * the manifest's Application, that the shared holders point at it and that its encrypted login
 * store round-trips. MainGraphTest inflates the main navigation graph and checks its start screen
 * and the deep links the bottom bar uses.
 */
package com.hikvision.hikmicrosight

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavInflater
import androidx.navigation.NavigatorProvider
import androidx.navigation.fragment.FragmentNavigator
import com.dalsabex.library.AppContextHolder
import com.hikvision.hikmicrosightGoogle.R
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.utils.SafeStorageUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app starts from its manifest: the Application it names sets up what the first screen reads. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun manifestApplicationPreparesTheFirstScreen() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals(SightApplication::class.java, app.javaClass)
        // assertSame checks identity, so a second Application object in either holder would fail
        // here.
        assertSame(app, GlobalState.application)
        assertSame(app, AppContextHolder.getAppContext())
        // The login store encrypts through the keystore the Application installed.
        SafeStorageUtil.INSTANCE.setAccountEncrypted(app, "user@example.org", "secret")
        // A round trip: the password stored with the account reads back as the same plain text.
        assertEquals("secret", SafeStorageUtil.INSTANCE.getLoginDataEncrypted(app, "password"))
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The launch intent is resolved from the manifest, so this checks which activity the
        // launcher opens.
        assertEquals("com.hikvision.hikmicrosight.MainActivity", launch.component!!.className)
    }
}

/** The bottom bar reaches the other parts by deep link through the main graph that activity_main hosts. */
@RunWith(RobolectricTestRunner::class)
class MainGraphTest {
    @Test
    fun bottomBarDeepLinksResolveInTheMainGraph() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Inflation needs a navigator for every destination type in the graph, here nested graphs
        // and fragments. The container id 1 goes unused because this test never navigates.
        val provider = NavigatorProvider().apply {
            addNavigator(NavGraphNavigator(this))
            addNavigator(FragmentNavigator(activity, activity.supportFragmentManager, 1))
        }
        val graph = NavInflater(activity, provider).inflate(R.navigation.main_graph)
        assertEquals(R.id.splashFragment, graph.startDestination)
        listOf("settingGraph://deviceManagerFragment", "navStudy://studyMainFragment",
            "sight://MembershipPayment/7/0", "navGraphViewer://viewerFragment", "settingGraph://settingFragment",
            "albumGraph://imageManagerFragment/HomePage", "navFish://fishingFragment", "Home://loginFragment")
            .forEach { assertTrue(it, graph.hasDeepLink(Uri.parse(it))) }
        // A known scheme with an unknown path must not match, so the checks above do not pass on
        // the scheme alone.
        assertFalse(graph.hasDeepLink(Uri.parse("navStudy://noSuchScreen")))
    }
}
