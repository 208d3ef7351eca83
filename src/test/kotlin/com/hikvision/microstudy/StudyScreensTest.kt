/*
 * Runs end-to-end tests of the academy's screens against the replacement server, starting from the
 * study tab. setUp takes the camera offline, starts the server, sets up SettingConfig, sets the
 * network state and posts three enabled stages. tearDown clears StudyVideoActivity's static
 * download queues, releases the server's fileGate and stops the server. openStudyTab starts the
 * app through SightApp and stores the activity in main, which later lookups of the content
 * container need. The video tests go through openVideoFromStudyTab, which publishes two quality
 * files, registers them with ShadowMediaPlayer and builds the player activity from the intent the
 * tap started.
 */
package com.hikvision.microstudy

import android.content.pm.ActivityInfo
import android.media.MediaPlayer
import android.net.Uri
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
import com.hikvision.netsdk.SimulatedCamera
import com.google.gson.JsonParser
import com.hikvision.microstudy.download.DownloadingFragment
import com.hikvision.microstudy.download.FinishedFragment
import com.hikvision.microstudy.video.StudyVideoActivity
import hik.common.sight.uicommon.widget.CommonAlertDialog
import java.io.File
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.util.DataSource
import server.ReplacementServer
import java.util.concurrent.CountDownLatch

/** The academy's jobs, from the study tab's deep link through the screens it opens, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class StudyScreensTest {
    @Before
    fun setUp() {
        SimulatedCamera.online = false // no camera on the LAN: the academy needs none
        ServerCalls.start()
        SettingConfig.instance.initialize(RuntimeEnvironment.getApplication())
        NetworkManager::class.java.getDeclaredField("currentNetworkState").apply { isAccessible = true }
            .set(NetworkManager.INSTANCE, CurrentNetState.NETWORK)
        // The stages are posted in this order, all enabled; the tab test expects the same order.
        for (stage in listOf("Introduction", "Tutorials", "Document"))
            ServerCalls.post("sight/api/v1/device/stages", """{"name":"$stage","enable":true}""".toByteArray())
    }

    @After
    fun tearDown() {
        SimulatedCamera.online = true
        StudyVideoActivity.downloadList.clear() // the download queues are static: each test starts with none
        StudyVideoActivity.downloadingList.clear()
        // Releases any download still held by a latch a test set, so its threads can end before
        // the server stops.
        ReplacementServer.fileGate.countDown()
        ServerCalls.stop()
    }

    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }
    }

    /** Starts the app past its first-start privacy dialog and taps the bottom bar's study tab. */
    private fun openStudyTab(): NavHostFragment {
        // Must run before main is read: reading the lateinit property earlier throws
        // UninitializedPropertyAccessException.
        val activity = SightApp.start().also { main = it }
        activity.findViewById<android.view.View>(com.hikvision.hikmicrosightGoogle.R.id.toStudy).performClick()
        SightApp.idle()
        // The nav host is found the same way SightApp finds it, so the test can check the
        // destination after the tab tap.
        val host = activity.supportFragmentManager.findFragmentById(com.dalsabex.thermallib.R.id.content) as NavHostFragment
        assertEquals(R.id.studyMainFragment, host.navController.currentDestination!!.id)
        return host
    }

    private lateinit var main: com.hikvision.hikmicrosight.MainActivity

    /**
     * Throws when the host has no primary navigation fragment.
     */
    private val NavHostFragment.shown: Fragment get() = childFragmentManager.primaryNavigationFragment!!

    /** The list [id] on [fragment]'s screen (a pager's page is made on a later layout pass) once it holds items. */
    private fun filled(fragment: Fragment, id: Int): RecyclerView {
        // The elvis operator binds tighter than the comparison, so a missing list or adapter
        // counts as 0 items and the wait goes on.
        until { fragment.view?.findViewById<RecyclerView>(id)?.adapter?.itemCount ?: 0 > 0 }
        return fragment.requireView().findViewById(id)
    }

    /**
     * A 1080 by 4000 layout binds enough rows for the position lookups used here.
     */
    private fun RecyclerView.laidOut(): RecyclerView = apply { measure(0, 0); layout(0, 0, 1080, 4000) }

    @Test
    fun studyTabShowsTheCatalogueStagesAndTheIntroductionVideos() {
        // The video posted with stageId 1 is the one the introduction list shows.
        ServerCalls.post("sight/api/v1/media/videos", """{"title":"First steps","stageId":1,"content":"frames"}""".toByteArray())
        val host = openStudyTab()
        val tabs = host.shown.requireView().findViewById<TabLayout>(R.id.tabLayout_home)
        until { tabs.tabCount == 3 }
        assertEquals(listOf("Introduction", "Tutorials", "Document"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })

        // The study screen's first child fragment is taken to be the introduction page.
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
        // The second string of each pair is spliced into the JSON. For example, "A intro" becomes
        // {"title":"A intro","stageId":1,"deviceTypeId":77}.
        for (v in listOf("A intro" to "1,\"deviceTypeId\":77", "B intro" to "1,\"deviceTypeId\":78", "A tutorial" to "2,\"deviceTypeId\":77"))
            ServerCalls.post("sight/api/v1/media/videos", """{"title":"${v.first}","stageId":${v.second}}""".toByteArray())
        val host = openStudyTab()
        host.shown.requireView().findViewById<android.view.View>(R.id.layout_choose_product).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val products = host.shown.requireView().findViewById<RecyclerView>(R.id.recycle_produc_type)
        // Four rows for one group of two products. Position 2 is Scope A, as in the catalogue
        // test.
        until { products.adapter!!.itemCount == 4 }
        products.laidOut().findViewHolderForAdapterPosition(2)!!.itemView.findViewById<android.view.View>(R.id.productLayout).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // This local main is the study screen fragment; it shadows the activity property of the
        // same name.
        val main = host.shown
        assertEquals("Scope A", main.requireView().findViewById<TextView>(R.id.tv_study_main_title).text)
        val intro = filled(main, R.id.recycle_intro)
        assertEquals(listOf("A intro"), titles(intro))
        // Switches the pager to page 1 without animation; the looper pass that follows lets that
        // page be made.
        main.requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewPager_home).setCurrentItem(1, false)
        shadowOf(Looper.getMainLooper()).idle()
        val tutorials = filled(main, R.id.recycle_tutorial)
        assertEquals(listOf("A tutorial"), titles(tutorials))
    }

    /**
     * Lays the list out, then reads each row's title. It throws if a row at some position is not
     * bound.
     */
    private fun titles(list: RecyclerView) = list.laidOut().let { (0 until it.adapter!!.itemCount).map { i ->
        it.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(R.id.title).text.toString() } }

    /** Publishes a video with 1080p and 720p files, opens it from the study tab's introduction and returns the player screen. */
    private fun openVideoFromStudyTab(): Pair<StudyVideoActivity, List<String>> {
        // Each file's content is its quality name repeated 2,500,000 times, so "720p" gives
        // 10,000,000 characters. The server's reply gives the url, size and md5 used in the play
        // list.
        val files = listOf("1080p", "720p").map { q ->
            JsonParser.parseString(ServerCalls.post("sight/api/v1/media/videos", """{"title":"$q file","stageId":9,"content":"${q.repeat(2_500_000)}"}""".toByteArray())).asJsonObject
        }
        val urls = files.map { it["url"].asString }
        // The list's toString joins the entries as [a, b], which is valid JSON text for playList.
        val playList = files.mapIndexed { i, f -> """{"type":"${listOf("1080p", "720p")[i]}","url":"${f["url"].asString}","size":${f["size"].asLong},"md5":"${f["md5"].asString}"}""" }
        // A duration of 120 fits the 120,000 ms given to the shadow player, which the player shows
        // as 02:00.
        ServerCalls.post("sight/api/v1/media/videos", """{"title":"Zeroing","remarks":"How to zero","stageId":1,"duration":120,"content":"frames","playList":$playList}""".toByteArray())
        // Each url gets a length of 120,000 ms and a preparation delay of 0, so the shadow player
        // can prepare these sources.
        for (url in urls) ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(120_000, 0))
        val host = openStudyTab()
        val intro = filled(host.shown, R.id.recycle_intro)
        intro.laidOut().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.item_layout).performClick()
        // Under Robolectric the tap only records the intent; the activity is built from it on the
        // next lines.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(StudyVideoActivity::class.java.name, started.component!!.className)
        FacebookSdk.setExecutor { } // the SDK's own background calls go to Facebook's servers: none runs here
        val activity = Robolectric.buildActivity(StudyVideoActivity::class.java, started).setup().get()
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT // the manifest's screenOrientation, which Robolectric doesn't apply
        val surface = activity.findViewById<SurfaceView>(R.id.videoView)
        // Robolectric never creates a real surface, so surfaceCreated is called by hand, and this
        // lets playback begin.
        shadowOf(surface).fakeSurfaceHolder.callbacks.forEach { it.surfaceCreated(surface.holder) }
        until { player(activity).isPlaying }
        assertTrue(player(activity).isPlaying)
        return activity to urls
    }

    /**
     * Reads the private field mediaPlayer by reflection; renaming that field breaks every video
     * test.
     */
    private fun player(activity: StudyVideoActivity) =
        StudyVideoActivity::class.java.getDeclaredField("mediaPlayer").apply { isAccessible = true }.get(activity) as MediaPlayer

    @Test
    fun aVideoOpenedFromTheStudyTabPlaysPausesSeeksAndSwitchesResolution() {
        val (activity, urls) = openVideoFromStudyTab()
        val player = player(activity)
        assertEquals("Zeroing", activity.findViewById<TextView>(R.id.tvVideoName).text)
        // The first url, the 1080p file, is the one played first.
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
        // Calls the listener as a drag's release would. 60,000 ms is half of the 120,000 ms
        // length.
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(60_000, player.currentPosition)

        activity.findViewById<android.view.View>(R.id.isChoiceResolution).performClick()
        activity.findViewById<RadioButton>(R.id.iv720).isChecked = true
        // Switching to 720p changes the source to the second url and keeps the position of 60,000
        // ms.
        until { shadowOf(player).dataSource == DataSource.toDataSource(urls[1]) }
        assertEquals(DataSource.toDataSource(urls[1]), shadowOf(player).dataSource)
        assertEquals(60_000, player.currentPosition)
    }

    private fun android.view.View.withText(text: String): android.view.View? = when {
        this is TextView && this.text.toString() == text -> this
        this is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    @Test
    fun aVideoDownloadedThroughTheServiceShowsDownloadingThenFinishedAndIsDeleted() {
        val (player, urls) = openVideoFromStudyTab()
        // okdownload's provider from the manifest, which Robolectric doesn't create on its own
        Robolectric.setupContentProvider(com.liulishuo.okdownload.OkDownloadProvider::class.java, "com.hikvision.hikmicrosightGoogle.com.liulishuo.okdownload")
        val dir = File(player.externalCacheDir, "download/video").apply { mkdirs() }
        // Gives the directory 100,000 free blocks.
        ShadowStatFs.registerStats(dir, 100_000, 100_000, 100_000) // free space okdownload checks before writing
        player.findViewById<android.view.View>(R.id.layoutVideoDownload).performClick()
        // The latest dialog is the quality choice; layout720 picks the second url.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.layout720).performClick()
        assertEquals(urls[1], StudyVideoActivity.downloadingList.single().url)

        // The download list, as settings open it, while the service is still downloading.
        val list = main.supportFragmentManager.findFragmentById(com.dalsabex.thermallib.R.id.content)!!.childFragmentManager
        // Finds a pager page of the given type that already has a view.
        fun page(type: Class<*>) = list.primaryNavigationFragment?.childFragmentManager?.fragments?.firstOrNull { type.isInstance(it) && it.view != null }
        fun openList() {
            SightApp.navController(main).navigate(Uri.parse("navStudy://DownloadListFragment"))
            // Runs one task at a time, so the loop stops as soon as the downloading page exists
            // instead of running every queued task.
            while (page(DownloadingFragment::class.java) == null) shadowOf(Looper.getMainLooper()).runOneTask()
        }
        openList()
        val downloadingPage = page(DownloadingFragment::class.java)!!.requireView()
        assertEquals(1, downloadingPage.findViewById<RecyclerView>(R.id.recycle_downloading).adapter!!.itemCount)

        // The queued bean's fileName is the name the finished file is given.
        val finishedFile = File(dir, StudyVideoActivity.downloadingList.single().fileName!!)
        // the task's end (the downloading page shows its empty panel) and the file under its final name
        until { downloadingPage.findViewById<android.view.View>(R.id.layout_empty).visibility == android.view.View.VISIBLE && finishedFile.exists() }
        // The content is the 720p file as posted: 10,000,000 characters.
        assertEquals("720p".repeat(2_500_000), finishedFile.readText())
        // Opened again once the file has its final name: the open page's rescan at the finish event
        // may still see the download's temporary name (FinishedFragment.scanDownloadDir says so).
        SightApp.navController(main).popBackStack()
        shadowOf(Looper.getMainLooper()).idle()
        openList()
        shadowOf(Looper.getMainLooper()).idle() // the finished page's first load (a coroutine on the main thread)
        val screen = list.primaryNavigationFragment!!.requireView()
        val finished = page(FinishedFragment::class.java)!!.requireView().findViewById<RecyclerView>(R.id.recycle_finished)
        until { finished.adapter!!.itemCount == 1 }
        assertEquals(1, finished.adapter!!.itemCount)

        screen.findViewById<android.view.View>(R.id.iv_edit).performClick()
        // Select all ticks the only row.
        screen.findViewById<android.view.View>(R.id.tv_select_all).performClick()
        screen.findViewById<android.view.View>(R.id.rl_delete).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val confirm = list.primaryNavigationFragment!!.childFragmentManager.fragments.filterIsInstance<CommonAlertDialog>().single()
        confirm.requireView().withText(player.getString(R.string.HSMSDelete))!!.performClick()
        until { !finishedFile.exists() && finished.adapter!!.itemCount == 0 }
        assertFalse(finishedFile.exists())
        assertEquals(0, finished.adapter!!.itemCount)
    }

    @Test
    fun twoDownloadsAtOnceShowTheProgressOnTheFirstRowTheServiceRuns() {
        for (t in listOf("First", "Second"))
            ServerCalls.post("sight/api/v1/media/videos", """{"title":"$t","stageId":1,"content":"${t.repeat(40_000)}"}""".toByteArray())
        Robolectric.setupContentProvider(com.liulishuo.okdownload.OkDownloadProvider::class.java, "com.hikvision.hikmicrosightGoogle.com.liulishuo.okdownload")
        FacebookSdk.setExecutor { }
        // Replaces the server's latch. File answers are held until countDown, which happens after
        // the list is open.
        ReplacementServer.fileGate = CountDownLatch(1) // both downloads stay half done until the list is open
        val host = openStudyTab()
        // Comes after openStudyTab because main is only set there.
        ShadowStatFs.registerStats(File(main.externalCacheDir, "download/video").apply { mkdirs() }, 100_000, 100_000, 100_000)
        val intro = filled(host.shown, R.id.recycle_intro).laidOut()
        for (i in 0..1) {
            intro.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<android.view.View>(R.id.item_layout).performClick()
            val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            Robolectric.buildActivity(StudyVideoActivity::class.java, started).setup().get().findViewById<android.view.View>(R.id.layoutVideoDownload).performClick()
        }
        // toList copies the queue, so later removals do not change first and second. The
        // destructuring fails if the queue holds fewer than two entries.
        val (first, second) = StudyVideoActivity.downloadingList.toList()
        assertEquals(listOf("First", "Second"), listOf(first.title, second.title))

        SightApp.navController(main).navigate(Uri.parse("navStudy://DownloadListFragment"))
        until { host.shown.childFragmentManager.fragments.any { it is DownloadingFragment && it.view != null } }
        val page = host.shown.childFragmentManager.fragments.first { it is DownloadingFragment }.requireView()
        // Both rows are shown while the files are still held.
        assertEquals(2, page.findViewById<RecyclerView>(R.id.recycle_downloading).adapter!!.itemCount)
        // Releases the held files, so both downloads can run to their end.
        ReplacementServer.fileGate.countDown()
        until { page.findViewById<android.view.View>(R.id.layout_empty).visibility == android.view.View.VISIBLE }
        // the service runs the head of the list and drops it when done: the first row got the progress up to its end
        // (okdownload's last count may pass 100), not the newest row
        assertTrue(first.process.get() >= 100)
    }

    @Test
    fun tickingBothQueuedDownloadsDeletesBoth() {
        for (t in listOf("First", "Second"))
            ServerCalls.post("sight/api/v1/media/videos", """{"title":"$t","stageId":1,"content":"${t.repeat(40_000)}"}""".toByteArray())
        Robolectric.setupContentProvider(com.liulishuo.okdownload.OkDownloadProvider::class.java, "com.hikvision.hikmicrosightGoogle.com.liulishuo.okdownload")
        FacebookSdk.setExecutor { }
        ReplacementServer.fileGate = CountDownLatch(1) // both downloads stay queued while they are ticked
        val host = openStudyTab()
        ShadowStatFs.registerStats(File(main.externalCacheDir, "download/video").apply { mkdirs() }, 100_000, 100_000, 100_000)
        val intro = filled(host.shown, R.id.recycle_intro).laidOut()
        for (i in 0..1) {
            intro.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<android.view.View>(R.id.item_layout).performClick()
            val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            Robolectric.buildActivity(StudyVideoActivity::class.java, started).setup().get().findViewById<android.view.View>(R.id.layoutVideoDownload).performClick()
        }
        SightApp.navController(main).navigate(Uri.parse("navStudy://DownloadListFragment"))
        until { host.shown.childFragmentManager.fragments.any { it is DownloadingFragment && it.view != null } }
        val screen = host.shown.requireView()
        // Moves the pager to page 1 so the downloading page is made and laid out.
        screen.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewPager_download).setCurrentItem(1, false)
        shadowOf(Looper.getMainLooper()).idle()
        val page = host.shown.childFragmentManager.fragments.first { it is DownloadingFragment }.requireView()
        val rows = page.findViewById<RecyclerView>(R.id.recycle_downloading).laidOut()

        screen.findViewById<android.view.View>(R.id.iv_edit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Ticks each row's cover box in turn.
        for (i in 0..1) ((rows.findViewHolderForAdapterPosition(i) as com.hikvision.microstudy.download.DownloadViewHolder)
            .binding as com.hikvision.microstudy.binding.DownloadingListBinding).cover.performClick()
        screen.findViewById<android.view.View>(R.id.rl_delete).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val confirm = host.shown.childFragmentManager.fragments.filterIsInstance<CommonAlertDialog>().single()
        confirm.requireView().withText(main.getString(R.string.HSMSDelete))!!.performClick()
        until { page.findViewById<android.view.View>(R.id.layout_empty).visibility == android.view.View.VISIBLE }
        // The static queue itself is emptied, not only the rows on screen.
        assertEquals(0, StudyVideoActivity.downloadingList.size)
        assertEquals(0, rows.adapter!!.itemCount)
    }

    @Test
    fun aDocumentFromTheStudyTabOpensInTheDocumentViewer() {
        // The id in the server's reply names the stored file, <id>.pdf.
        val doc = JsonParser.parseString(ServerCalls.post("sight/api/v1/media/documents",
            """{"title":"Quick guide","content":"%PDF pages"}""".toByteArray())).asJsonObject
        Robolectric.setupContentProvider(com.liulishuo.okdownload.OkDownloadProvider::class.java, "com.hikvision.hikmicrosightGoogle.com.liulishuo.okdownload")
        val host = openStudyTab()
        val dir = File(main.externalCacheDir, "download/document").apply { mkdirs() }
        // The document directory gets 1,000 free blocks.
        ShadowStatFs.registerStats(dir, 1000, 1000, 1000)
        until { host.shown.requireView().findViewById<TabLayout>(R.id.tabLayout_home).tabCount == 3 } // the stages, loaded after the tab opens
        // Page 2 is the documents page.
        host.shown.requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewPager_home).setCurrentItem(2, false)
        shadowOf(Looper.getMainLooper()).idle()
        val list = filled(host.shown, R.id.recycle_docu)
        list.laidOut().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.itemLayout).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.documentShowFragment, host.navController.currentDestination!!.id)
        val viewer = host.shown.requireView()
        assertEquals("Quick guide", viewer.findViewById<TextView>(R.id.tv_doc_show_title).text)
        val web = shadowOf(viewer.findViewById<android.webkit.WebView>(R.id.webview_doc))
        val file = File(dir, "${doc["id"].asLong}.pdf")
        // Waits until the WebView has been given a URL that ends with the downloaded file's path.
        until { web.lastLoadedUrl?.endsWith(file.path) == true }
        // The file is opened through the bundled PDF viewer asset, with file= naming the local
        // path.
        assertEquals("file:///android_asset/pdfjs/web/viewer.html?file=file://${file.path}", web.lastLoadedUrl)
        assertEquals("%PDF pages", file.readText())
        // The downloading panel is hidden once the file is shown.
        assertEquals(android.view.View.GONE, viewer.findViewById<android.view.View>(R.id.layout_doc_down_loading).visibility)
    }

    @Test
    fun backFromADocumentReturnsToTheStudyPage() {
        ServerCalls.post("sight/api/v1/media/documents", """{"title":"Quick guide","content":"%PDF pages"}""".toByteArray())
        val host = openStudyTab()
        until { host.shown.requireView().findViewById<TabLayout>(R.id.tabLayout_home).tabCount == 3 }
        host.shown.requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewPager_home).setCurrentItem(2, false)
        shadowOf(Looper.getMainLooper()).idle()
        filled(host.shown, R.id.recycle_docu).laidOut().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.itemLayout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.documentShowFragment, host.navController.currentDestination!!.id)

        // Going back must restore the study screen with its view.
        host.shown.requireView().findViewById<android.view.View>(R.id.iv_back).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.studyMainFragment, host.navController.currentDestination!!.id)
        assertTrue(host.shown.view != null)
    }

    /**
     * Flattens nested bundles into their string values and skips nulls, so the link is found
     * however deeply the share extras nest it.
     */
    private fun android.os.Bundle.strings(): List<String> = keySet().flatMap { key ->
        when (val v = get(key)) { is android.os.Bundle -> v.strings(); null -> emptyList(); else -> listOf(v.toString()) } }

    @Test
    fun shareHandsTheVideoLinkToFacebooksShareDialog() {
        val (player, _) = openVideoFromStudyTab()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET) // granted at install on a device
        player.findViewById<android.view.View>(R.id.layoutVideoShare).performClick()
        // Picks the Facebook option in the share dialog.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.layoutFacebook).performClick()
        val share = shadowOf(player).nextStartedActivity
        assertEquals(com.facebook.FacebookActivity::class.java.name, share.component!!.className)
        val id = (player.intent.getSerializableExtra("ListBean") as com.hikvision.microstudy.bean.ListBean).id
        // The link must end with the shareVideo path for the id of the ListBean passed to the
        // player.
        assertTrue(share.extras!!.strings().any { it.endsWith("sight/api/v1/media/shareVideo?videoId=$id") })
    }
}
