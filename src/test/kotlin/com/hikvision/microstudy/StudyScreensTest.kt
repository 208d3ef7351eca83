package com.hikvision.microstudy

import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.api.ServerCalls
import com.google.android.material.tabs.TabLayout
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.utils.CurrentNetState
import hik.common.sight.businesscommon.utils.NetworkManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The academy's jobs, from the study tab's deep link through the screens it opens, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class StudyScreensTest {
    @Before
    fun setUp() {
        ServerCalls.start()
        SettingConfig.instance.initialize(RuntimeEnvironment.getApplication())
        NetworkManager::class.java.getDeclaredField("currentNetworkState").apply { isAccessible = true }
            .set(NetworkManager.INSTANCE, CurrentNetState.NETWORK)
        for (stage in listOf("Introduction", "Tutorials", "Document"))
            ServerCalls.post("sight/api/v1/device/stages", """{"name":"$stage","enable":true}""".toByteArray())
    }

    @After
    fun tearDown() = ServerCalls.stop()

    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }
    }

    /** Opens the study tab as the shell does: the deep link navStudy://studyMainFragment in the app's navigation host. */
    private fun openStudyTab(): NavHostFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        host.navController.setGraph(com.hikvision.hikmicrosightGoogle.R.navigation.nav_study)
        host.navController.navigate(Uri.parse("navStudy://studyMainFragment"))
        shadowOf(Looper.getMainLooper()).idle()
        return host
    }

    private val NavHostFragment.shown: Fragment get() = childFragmentManager.primaryNavigationFragment!!

    private fun RecyclerView.laidOut(): RecyclerView = apply { measure(0, 0); layout(0, 0, 1080, 4000) }

    @Test
    fun studyTabShowsTheCatalogueStagesAndTheIntroductionVideos() {
        ServerCalls.post("sight/api/v1/media/videos", """{"title":"First steps","stageId":1,"content":"frames"}""".toByteArray())
        val host = openStudyTab()
        val tabs = host.shown.requireView().findViewById<TabLayout>(R.id.tabLayout_home)
        until { tabs.tabCount == 3 }
        assertEquals(listOf("Introduction", "Tutorials", "Document"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })

        val intro = host.shown.childFragmentManager.fragments.first()
        val list = intro.requireView().findViewById<RecyclerView>(R.id.recycle_intro)
        until { list.adapter!!.itemCount == 1 }
        list.laidOut()
        assertEquals("First steps", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.title).text)
    }

    @Test
    fun aProductChosenFromTheStudyTabOpensItsIntroductionAndTutorials() {
        ServerCalls.post("sight/api/v1/device/types", """{"name":"Products","children":[
            {"name":"Scopes","children":[{"id":77,"name":"Scope A"},{"id":78,"name":"Scope B"}]}]}""".toByteArray())
        for (v in listOf("A intro" to "1,\"deviceTypeId\":77", "B intro" to "1,\"deviceTypeId\":78", "A tutorial" to "2,\"deviceTypeId\":77"))
            ServerCalls.post("sight/api/v1/media/videos", """{"title":"${v.first}","stageId":${v.second}}""".toByteArray())
        val host = openStudyTab()
        host.shown.requireView().findViewById<android.view.View>(R.id.layout_choose_product).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val products = host.shown.requireView().findViewById<RecyclerView>(R.id.recycle_produc_type)
        until { products.adapter!!.itemCount == 4 }
        products.laidOut().findViewHolderForAdapterPosition(2)!!.itemView.findViewById<android.view.View>(R.id.productLayout).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val main = host.shown
        assertEquals("Scope A", main.requireView().findViewById<TextView>(R.id.tv_study_main_title).text)
        val intro = main.requireView().findViewById<RecyclerView>(R.id.recycle_intro).also { list -> until { list.adapter!!.itemCount > 0 } }
        assertEquals(listOf("A intro"), titles(intro))
        main.requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewPager_home).setCurrentItem(1, false)
        shadowOf(Looper.getMainLooper()).idle()
        val tutorials = main.requireView().findViewById<RecyclerView>(R.id.recycle_tutorial).also { list -> until { list.adapter!!.itemCount > 0 } }
        assertEquals(listOf("A tutorial"), titles(tutorials))
    }

    private fun titles(list: RecyclerView) = list.laidOut().let { (0 until it.adapter!!.itemCount).map { i ->
        it.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(R.id.title).text.toString() } }
}
