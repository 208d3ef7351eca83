/*
 * Tests the finished page of the download list in edit mode, built from video files on disk
 * together with beans stored through PrefsStore. Each test starts the whole app through SightApp
 * and writes files under externalCacheDir/download/video. It stores beans in the "download" store
 * under their ids, opens the list by deep link, and polls until the finished page's adapter shows
 * the expected rows. SimulatedCamera is set offline in setUp and back online in tearDown, because
 * it is shared across tests in the JVM.
 */
package com.hikvision.microstudy

import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.ServerCalls
import com.hikvision.hikmicrosight.SightApp
import com.hikvision.microstudy.binding.DownloadingItemBinding
import com.hikvision.microstudy.download.DownloadEditViewModel
import com.hikvision.microstudy.download.DownloadViewHolder
import com.hikvision.microstudy.download.DownloadingBean
import com.hikvision.microstudy.download.FinishedFragment
import com.hikvision.netsdk.SimulatedCamera
import hik.common.sight.uicommon.widget.CommonAlertDialog
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The download list's edit mode: ticking one finished video's box selects that video alone for deletion. */
@RunWith(RobolectricTestRunner::class)
class DownloadSelectionTest {
    @Before
    fun setUp() {
        SimulatedCamera.online = false
        ServerCalls.start()
    }

    @After
    fun tearDown() {
        SimulatedCamera.online = true
        ServerCalls.stop()
    }

    /**
     * Returns quietly after 30 s instead of failing; the asserts after it report.
     */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }
    }

    /**
     * The same depth-first search for an exact text as SightApp.withText, written as an extension
     * on View.
     */
    private fun android.view.View.withText(text: String): android.view.View? = when {
        this is TextView && this.text.toString() == text -> this
        this is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    @Test
    fun tickingOneFinishedVideoDeletesThatVideoAlone() {
        val main = SightApp.start()
        // two finished downloads, as the player leaves them: the file and its stored bean under the file's name
        val dir = File(main.externalCacheDir, "download/video").apply { mkdirs() }
        // Ids 11 and 12 give files 11.mp4 and 12.mp4 and beans stored under the keys "11" and
        // "12".
        val files = listOf(11L, 12L).map { id ->
            PrefsStore.putObject(main, "download", "$id", DownloadingBean(id = id, fileName = "$id.mp4", title = "video $id"))
            File(dir, "$id.mp4").apply { writeText("video $id") }
        }
        SightApp.navController(main).navigate(Uri.parse("navStudy://DownloadListFragment"))
        // The content container holds the nav host. Its child manager's primary navigation
        // fragment is the download list screen, and that screen's child fragments include the
        // pager's pages.
        val list = main.supportFragmentManager.findFragmentById(com.dalsabex.thermallib.R.id.content)!!.childFragmentManager
        // Pager pages are made on a later layout pass, so only a FinishedFragment that already has
        // a view counts.
        fun finishedPage() = list.primaryNavigationFragment?.childFragmentManager?.fragments
            ?.firstOrNull { it is FinishedFragment && it.view != null }
        until { finishedPage()?.view?.findViewById<RecyclerView>(R.id.recycle_finished)?.adapter?.itemCount == 2 }
        val finished = finishedPage()!!.requireView().findViewById<RecyclerView>(R.id.recycle_finished)
        val screen = list.primaryNavigationFragment!!.requireView()

        // Edit mode is turned on before the list is laid out, so the rows are bound in edit mode.
        screen.findViewById<android.view.View>(R.id.iv_edit).performClick()
        finished.measure(0, 0); finished.layout(0, 0, 1080, 4000)
        val first = finished.findViewHolderForAdapterPosition(0) as DownloadViewHolder
        // The activity-scoped DownloadEditViewModel holds the list in the order shown. Matching by
        // fileName keeps the test independent of whether 11 or 12 is listed first.
        val shown = androidx.lifecycle.ViewModelProvider(main)[DownloadEditViewModel::class.java].downloadingList.value!!
        val chosen = files.single { it.name == shown[0].fileName }
        (first.binding as DownloadingItemBinding).cover.performClick()
        // Opens the confirm dialog; the looper pass that follows lets it show.
        screen.findViewById<android.view.View>(R.id.rl_delete).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails if the screen holds no confirm dialog, or more than one.
        val confirm = list.primaryNavigationFragment!!.childFragmentManager.fragments.filterIsInstance<CommonAlertDialog>().single()
        confirm.requireView().withText(main.getString(R.string.HSMSDelete))!!.performClick()

        // Both the file's removal and the shorter list are waited for, because the row and the
        // file may go at different times.
        until { !chosen.exists() && finished.adapter!!.itemCount == 1 }
        assertFalse(chosen.exists())
        // The file that was not ticked must still exist.
        assertTrue((files - chosen).single().exists())
        assertEquals(1, finished.adapter!!.itemCount)
    }

    @Test
    fun aFinishedVideoStillUnderItsDownloadNameIsListed() {
        val main = SightApp.start()
        // a download that ended before its file lost the temporary "hik" name: the stored bean is under the id
        val dir = File(main.externalCacheDir, "download/video").apply { mkdirs() }
        // The bean names 13.mp4, but the file on disk is hik13.mp4, and the list must still show
        // it.
        PrefsStore.putObject(main, "download", "13", DownloadingBean(id = 13L, fileName = "13.mp4", title = "video 13"))
        File(dir, "hik13.mp4").writeText("video 13")
        SightApp.navController(main).navigate(Uri.parse("navStudy://DownloadListFragment"))
        val list = main.supportFragmentManager.findFragmentById(com.dalsabex.thermallib.R.id.content)!!.childFragmentManager
        fun finishedPage() = list.primaryNavigationFragment?.childFragmentManager?.fragments
            ?.firstOrNull { it is FinishedFragment && it.view != null }
        until { finishedPage()?.view?.findViewById<RecyclerView>(R.id.recycle_finished)?.adapter?.itemCount == 1 }
        assertEquals(1, finishedPage()!!.requireView().findViewById<RecyclerView>(R.id.recycle_finished).adapter!!.itemCount)
    }
}
