/*
 * Robolectric tests that start MainActivity signed in to the cloud, open the cloud album from the
 * bottom bar's media tab and tap a file in its grid. They then check the pager that opens: the
 * file it shows, a swipe to the next file, the detail and tag screens, deletion, download into the
 * phone's album and playback of an uploaded recording. Each test calls startSignedIn before any
 * helper and then openNewestPicture, with a file count matching what was uploaded. The file shown
 * is read through shown, and each asynchronous step is awaited with idle and a condition on the
 * views or that view model.
 */
package hik.pm.sight

import android.app.Application
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.api.ServerCalls
import com.hikvision.hikmicrosight.MainActivity
import com.hikvision.hikmicrosight.SightApp
import com.jalvotec.commonsdk.data.PictureModel
import hik.common.sight.businesscommon.AlbumSource
import hik.common.sight.businesscommon.album.source.LocalAlbumDataSource
import hik.common.sight.businesscommon.capture.ScopedStorageManager
import hik.common.sight.businesscommon.callback.WildCoverManager
import hik.common.sight.businesscommon.ktx.appViewModel
import hik.pm.sight.binding.CloudAlbumBinding
import hik.pm.sight.binding.CloudHorizontalFragmentBinding
import hik.pm.sight.binding.PlaybackPreviewBinding
import hik.pm.sight.binding.ThermalDisplayBinding
import hik.pm.sight.cloud.horizontal.CloudAlbumHorizontalFragment
import hik.pm.sight.cloud.tag.CloudAddTagFragment
import hik.pm.sight.cloud.tag.CloudDetailFragment
import hik.pm.sight.cloud.vertical.AlbumListAdapter
import hik.pm.sight.factory.AppViewModelFactory
import hik.pm.sight.viewmodel.CloudAlbumHorizontalViewModel
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import javax.imageio.ImageIO

/** The cloud swipe viewer, opened as the app opens it: a tap on a file of the cloud album's grid. */
@RunWith(RobolectricTestRunner::class)
class CloudViewerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var activity: MainActivity
    private val cloud get() = WildCoverManager.instance

    @Before fun setUp() = CloudTestSupport.prepare(app)

    @After fun stop() = CloudTestSupport.finish()

    private fun idle(done: () -> Boolean = { true }) = CloudTestSupport.idle(done)

    /** The started app, signed in to the cloud, with a camera's uploaded pictures (their ids). */
    private fun startSignedIn(): List<Int> {
        // The 2 matches openNewestPicture's default of two files; tests that upload a third file
        // afterwards open the pager with 3.
        val (started, ids) = CloudTestSupport.startSignedIn(2)
        activity = started
        return ids
    }

    private fun screen() = SightApp.currentFragment(activity)!!

    private fun RecyclerView.layOut(): List<View> {
        // An exact 720 by 1280 measure and layout makes the list create and place its visible
        // children now, so they can be tapped by index; swipeLeft's distances assume this width.
        measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        layout(0, 0, 720, 1280)
        return (0 until childCount).map { getChildAt(it) }
    }

    /** Taps the bottom bar's album tab (the cloud as album source) and there the newest of the cloud's [files]. */
    private fun openNewestPicture(files: Int = 2): CloudHorizontalFragmentBinding {
        // The source is set before the tab is tapped, so the album screen that opens lists the
        // cloud's files.
        activity.appViewModel().setAlbumSource(AlbumSource.ALBUM_CLOUD)
        activity.findViewById<View>(com.hikvision.hikmicrosightGoogle.R.id.toMedia).performClick()
        idle()
        val grid: CloudAlbumBinding = DataBindingUtil.getBinding(screen().requireView())!!
        // The grid holds one date row ahead of the files, so with the default two files it is
        // complete at 3 items.
        idle { grid.recyclerView.adapter!!.itemCount == files + 1 }
        grid.recyclerView.layOut()[1].performClick() // below the date row
        idle { screen() is CloudAlbumHorizontalFragment }
        val pager: CloudHorizontalFragmentBinding = DataBindingUtil.getBinding(screen().requireView())!!
        idle { pager.recyclerView.adapter!!.itemCount == files }
        return pager
    }

    /**
     * Goes through the activity's ViewModelProvider with the app's factory, so each read gets the
     * activity-scoped view model and its current selectedItem; the !! throws while nothing is
     * selected.
     */
    private val shown get() = ViewModelProvider(activity, AppViewModelFactory.getInstance(app)).get(CloudAlbumHorizontalViewModel::class.java).selectedItem!!

    /** A finger dragged one page width to the left, held still, then lifted. */
    private fun RecyclerView.swipeLeft() {
        val t0 = android.os.SystemClock.uptimeMillis()
        // Every event shares the down time t0 and is stamped at milliseconds after it; y stays at
        // 640, the middle of the 1280-high list.
        fun touch(action: Int, x: Float, at: Long) = dispatchTouchEvent(MotionEvent.obtain(t0, t0 + at, action, x, 640f, 0))
        touch(MotionEvent.ACTION_DOWN, 700f, 0)
        // Twelve moves of 60 px, one every 20 ms, carry the finger from 700 to 700 - 720 = -20 in
        // 240 ms: a full page width.
        for (i in 1..12) touch(MotionEvent.ACTION_MOVE, 700f - 60f * i, 20L * i)
        // Ten more events at x = -20, one every 30 ms up to 540 ms, keep the finger still before
        // the lift at 560 ms.
        for (i in 1..10) touch(MotionEvent.ACTION_MOVE, -20f, 240L + 30L * i)
        touch(MotionEvent.ACTION_UP, -20f, 560)
    }

    @Test fun aCloudPictureOpensFromTheCloudAlbumAndSwipesToTheNextFile() {
        val ids = startSignedIn()
        val pager = openNewestPicture()
        val page = DataBindingUtil.getBinding<PlaybackPreviewBinding>(pager.recyclerView.layOut()[0])
        assertNotNull(page)
        // position holds the file's id; the pager opens on the newest upload, which is ids[1].
        assertEquals(ids[1], page!!.model!!.position)
        assertEquals(ids[1], shown.position)
        assertEquals(shown.fileName, pager.titleText.text.toString())

        pager.recyclerView.swipeLeft()
        // A left swipe moves the selection to the older file, ids[0], and the title must follow
        // it.
        idle { shown.position == ids[0] }
        assertEquals(shown.fileName, pager.titleText.text.toString())
    }

    @Test fun theDetailAndTagButtonsOpenTheTagScreensOfTheFileShown() {
        val ids = startSignedIn()
        val pager = openNewestPicture()
        pager.detailButton.performClick()
        idle { screen() is CloudDetailFragment }
        assertEquals(ids[1], shown.position)

        activity.onBackPressedDispatcher.onBackPressed()
        idle { screen() is CloudAlbumHorizontalFragment }
        val back: CloudHorizontalFragmentBinding = DataBindingUtil.getBinding(screen().requireView())!!
        back.tagButton.performClick()
        idle { screen() is CloudAddTagFragment }
        assertEquals(ids[1], shown.position)
    }

    @Test fun theFileShownIsDeletedFromTheCloudAndThePagerShowsTheNext() {
        val ids = startSignedIn()
        val pager = openNewestPicture()
        pager.deleteButton.performClick()
        idle()
        // The latest dialog is the delete confirmation; its secondary button confirms, after which
        // the pager must drop to one page.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnAlertSecondary).performClick()
        idle { pager.recyclerView.adapter!!.itemCount == 1 }
        assertEquals(ids[0], shown.position)
        assertEquals(shown.fileName, pager.titleText.text.toString())
        // The server must agree: the cloud file list, fetched with every filter argument null and
        // awaited through ServerCalls.await, holds only ids[0].
        assertEquals(listOf(ids[0]), (ServerCalls.await<List<PictureModel>> { f, r -> cloud.getCloudFiles(activity, null, null, null, null, null, f, r) } as List<*>).map { (it as PictureModel).id })
    }

    private fun jpeg(width: Int, height: Int) = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()

    @Test fun theFileShownIsDownloadedIntoThePhonesAlbum() {
        startSignedIn()
        val picture = jpeg(3072, 1728) // a camera's full-size picture
        // A third upload, newer than the two from startSignedIn, so it is the page that
        // openNewestPicture(3) opens on.
        CloudTestSupport.upload(picture)
        val pager = openNewestPicture(3)
        pager.downloadButton.performClick()
        idle()
        // the tip that files the cloud holds only as thumbnails are saved as such; download anyway
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cancelButton).performClick()
        val name = shown.getImageFileName()
        // A lambda, so each call reads the local albums afresh and flattens every album's entries
        // into one list.
        val album = { LocalAlbumDataSource().loadAlbums("", app).blockingGet().flatMap { it.albums } }
        idle { album().any { it.name == name } }
        assertArrayEquals(picture, File(album().single { it.name == name }.path!!).readBytes())
    }

    /** Has the camera upload a recording of at least [size] bytes (frames of a length and a JPEG each), opens it in the pager and taps play. */
    private fun playRecording(size: Int): Pair<ByteArray, ThermalDisplayBinding> {
        startSignedIn()
        CloudTestSupport.bindDownloadService(app)
        val frame = jpeg(64, 48)
        val bytes = ByteArrayOutputStream()
        // Each record is a 4-byte big-endian length from writeInt followed by that many JPEG
        // bytes; records are added until the total reaches size, so it overshoots by less than one
        // record.
        DataOutputStream(bytes).use { out -> while (bytes.size() < size) { out.writeInt(frame.size); out.write(frame) } }
        CloudTestSupport.upload(bytes.toByteArray(), video = true)
        // The two pictures plus this recording make three files; the recording, as the newest, is
        // page 0 and binds as a ThermalDisplayBinding.
        val page = DataBindingUtil.getBinding<ThermalDisplayBinding>(openNewestPicture(3).recyclerView.layOut()[0])!!
        page.ivStatus.performClick() // play: the video is downloaded to the phone first
        return bytes.toByteArray() to page
    }

    /**
     * Where ScopedStorageManager places the shown cloud file on the phone; the !! throws if no
     * path is given.
     */
    private fun downloaded() = File(ScopedStorageManager.instance.getCloudFilePath(shown.fileName)!!)

    @Test fun aVideoUploadedToTheCloudPlaysInThePager() {
        val (video, page) = playRecording(600_000)
        val player = page.windowDisplay.filePlayController
        idle { player.isPlaying() && page.windowDisplay.frame != null }
        assertArrayEquals(video, downloaded().readBytes())
    }

    @Test fun aVideoDownloadTooShortToBeWholeIsDroppedAndNotPlayed() {
        val (_, page) = playRecording(100_000)
        // Waiting for busy to clear lets the failed download finish and its error dialog appear
        // before they are checked.
        idle { !page.viewModel!!.busy.get() }
        assertEquals(activity.getString(R.string.DownloadFailed), ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvErrorMessage).text.toString())
        assertFalse(downloaded().exists())
        assertFalse(page.windowDisplay.filePlayController.isPlaying())
    }
}
