package com.hikvision.microstudy

import android.content.pm.ActivityInfo
import android.media.MediaPlayer
import android.view.SurfaceView
import android.widget.RadioButton
import android.widget.SeekBar
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.api.ServerCalls
import com.facebook.FacebookSdk
import com.google.android.material.tabs.TabLayout
import com.hikvision.hikmicrosight.SightApp
import com.google.gson.JsonParser
import com.hikvision.microstudy.video.StudyVideoActivity
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.utils.CurrentNetState
import hik.common.sight.businesscommon.utils.NetworkManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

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

    /** Starts the app past its first-start privacy dialog and taps the bottom bar's study tab. */
    private fun openStudyTab(): NavHostFragment {
        val activity = SightApp.start()
        activity.findViewById<android.view.View>(com.hikvision.hikmicrosightGoogle.R.id.toStudy).performClick()
        SightApp.idle()
        val host = activity.supportFragmentManager.findFragmentById(com.dalsabex.thermallib.R.id.content) as NavHostFragment
        assertEquals(R.id.studyMainFragment, host.navController.currentDestination!!.id)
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

    /** Publishes a video with 1080p and 720p files, opens it from the study tab's introduction and returns the player screen. */
    private fun openVideoFromStudyTab(): Pair<StudyVideoActivity, List<String>> {
        val files = listOf("1080p", "720p").map { q ->
            JsonParser.parseString(ServerCalls.post("sight/api/v1/media/videos", """{"title":"$q file","stageId":9,"content":"$q frames"}""".toByteArray())).asJsonObject
        }
        val urls = files.map { it["url"].asString }
        val playList = files.mapIndexed { i, f -> """{"type":"${listOf("1080p", "720p")[i]}","url":"${f["url"].asString}","size":${f["size"].asLong},"md5":"${f["md5"].asString}"}""" }
        ServerCalls.post("sight/api/v1/media/videos", """{"title":"Zeroing","remarks":"How to zero","stageId":1,"duration":120,"content":"frames","playList":$playList}""".toByteArray())
        for (url in urls) ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(120_000, 0))
        val host = openStudyTab()
        val intro = host.shown.requireView().findViewById<RecyclerView>(R.id.recycle_intro).also { list -> until { list.adapter!!.itemCount > 0 } }
        intro.laidOut().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.item_layout).performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(StudyVideoActivity::class.java.name, started.component!!.className)
        FacebookSdk.setExecutor { } // the SDK's own background calls go to Facebook's servers: none runs here
        val activity = Robolectric.buildActivity(StudyVideoActivity::class.java, started).setup().get()
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT // the manifest's screenOrientation, which Robolectric doesn't apply
        val surface = activity.findViewById<SurfaceView>(R.id.videoView)
        shadowOf(surface).fakeSurfaceHolder.callbacks.forEach { it.surfaceCreated(surface.holder) }
        until { player(activity).isPlaying }
        assertTrue(player(activity).isPlaying)
        return activity to urls
    }

    private fun player(activity: StudyVideoActivity) =
        StudyVideoActivity::class.java.getDeclaredField("mediaPlayer").apply { isAccessible = true }.get(activity) as MediaPlayer

    @Test
    fun aVideoOpenedFromTheStudyTabPlaysPausesSeeksAndSwitchesResolution() {
        val (activity, urls) = openVideoFromStudyTab()
        val player = player(activity)
        assertEquals("Zeroing", activity.findViewById<TextView>(R.id.tvVideoName).text)
        assertEquals(DataSource.toDataSource(urls[0]), shadowOf(player).dataSource)
        assertEquals("02:00", activity.findViewById<TextView>(R.id.totalTimeText).text)

        activity.findViewById<android.view.View>(R.id.playPauseButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(player.isPlaying)
        activity.findViewById<android.view.View>(R.id.playPauseButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(player.isPlaying)

        val seekBar = activity.findViewById<SeekBar>(R.id.seekBar)
        seekBar.progress = 60_000
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(60_000, player.currentPosition)

        activity.findViewById<android.view.View>(R.id.isChoiceResolution).performClick()
        activity.findViewById<RadioButton>(R.id.iv720).isChecked = true
        until { shadowOf(player).dataSource == DataSource.toDataSource(urls[1]) }
        assertEquals(DataSource.toDataSource(urls[1]), shadowOf(player).dataSource)
        assertEquals(60_000, player.currentPosition)
    }
}
