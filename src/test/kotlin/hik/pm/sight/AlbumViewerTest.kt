/*
 * Drives the app's media viewers end to end under Robolectric. setUp prepares local storage
 * through CloudTestSupport. Each test starts MainActivity through SightApp, opens the Media tab
 * and taps a grid cell to reach a swipe pager. Local tests first save a picture with savePicture
 * and write a recording as length-prefixed JPEG frames, registered in Realm as a LocalFileRecord.
 * Card tests put the same kind of data on the simulated camera's card and log in through the SDK.
 * The helpers idle the looper until a condition holds, lay RecyclerViews out at 720x1280 so their
 * holders exist, and send MotionEvents for taps, swipes and seek-bar drags.
 */
package hik.pm.sight

import android.app.Application
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.hikvision.hikmicrosight.MainActivity
import com.hikvision.hikmicrosight.SightApp
import hik.common.sight.businesscommon.AlbumSource
import hik.common.sight.businesscommon.DatabaseManager
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.capture.ScopedStorageManager
import hik.common.sight.businesscommon.capture.getFilePath
import hik.common.sight.businesscommon.capture.savePicture
import hik.common.sight.businesscommon.db.LocalFileRecord
import hik.common.sight.businesscommon.entry.DeviceInfoEntry
import hik.common.sight.businesscommon.ktx.appViewModel
import hik.pm.sight.binding.AlbumHorizontalBinding
import hik.pm.sight.binding.BaseSightDetailBinding
import hik.pm.sight.binding.LivePreviewBinding
import hik.pm.sight.binding.ThermalPreviewBinding
import hik.pm.sight.local.horizontal.AlbumHorizontalFragment
import hik.pm.sight.remote.horizontal.RemoteAlbumAdapter
import hik.pm.sight.remote.horizontal.RemoteAlbumHorizontalFragment
import hik.pm.sight.viewmodel.AlbumItemViewModel
import hik.common.sight.businesscommon.album.model.AlbumType
import hik.pm.sight.binding.AbstractGalleryBinding
import hik.pm.sight.binding.PhotoViewBinding
import hik.pm.sight.binding.ThermalPreviewBaseBinding
import hik.pm.sight.binding.RemoteAlbumBinding
import hik.common.sight.businesscommon.login.SadpDeviceStatus
import com.hikvision.netsdk.HCNetSDK
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30
import com.hikvision.netsdk.SimulatedCamera
import io.realm.Realm
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sdk.core.media.player.api.model.param.CaptureParam
import sdk.core.media.player.api.model.param.JpegInfo

/** The swipe viewers, opened as the app opens them: a tap on a file of the album tab's grid. */
@RunWith(RobolectricTestRunner::class)
class AlbumViewerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Set by openFromGrid or openCardAlbum; the thumbnail-strip test reads it after openFromGrid.
     */
    private lateinit var activity: MainActivity

    @Before fun setUp() = CloudTestSupport.prepareLocal(app)

    private fun idle(done: () -> Boolean = { true }) {
        val end = System.currentTimeMillis() + 15_000
        // Each round moves the looper's clock 50 ms with idleFor, so postDelayed work comes due.
        // The default condition makes it a single round. After 15 s of real time the loop stops
        // and assertTrue fails.
        do { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); Thread.sleep(5) } while (!done() && System.currentTimeMillis() < end)
        assertTrue(done())
    }

    private fun jpeg(): ByteArray {
        val out = ByteArrayOutputStream()
        // The size matches the 32 by 24 passed to JpegInfo below; the same bytes serve as the
        // picture and as every video frame.
        Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out)
        return out.toByteArray()
    }

    /** A picture as the live view's capture saves it, and a recording of [frames] frames (10 a second) made a minute earlier as the live recorder writes and registers it. */
    private fun saveMedia(frames: Int = 25): Pair<String, String> {
        val jpeg = jpeg()
        var picture = ""
        // The lambda keeps the callback's second argument, the saved picture's path, which becomes
        // the recording's thumbnail.
        savePicture(CaptureParam(JpegInfo(jpeg, jpeg.size, 32, 24))) { _, p, _ -> picture = p }
        val video = File(getFilePath("SIMCAM_video.mp4"))
        // Each frame is a 4-byte length from writeInt followed by the JPEG bytes. At 10 frames a
        // second, the default 25 frames last 2.5 s and 100 frames last 10 s.
        DataOutputStream(video.outputStream()).use { out -> repeat(frames) { out.writeInt(jpeg.size); out.write(jpeg) } }
        video.setLastModified(System.currentTimeMillis() - 60_000) // recorded a minute before the picture
        // The recording is registered in the default Realm with its path, modified time, size and
        // device serial, so the local album lists it next to the picture.
        Realm.getDefaultInstance().executeTransaction { realm ->
            realm.insertOrUpdate(LocalFileRecord().apply {
                fileName = video.name; hdPath = video.path; thumbnailPath = picture; fileType = 1
                timeStamp = video.lastModified(); fileSize = video.length(); deviceSerial = "SIMCAM0100000001234567"
            })
        }
        return picture to video.path
    }

    /** Starts the app, opens the local album from the bottom bar and taps the grid's file at [row]. */
    private fun openFromGrid(row: Int): AlbumHorizontalBinding {
        activity = SightApp.start()
        // The local source is chosen before the Media button is clicked, so the tab opens the
        // local album.
        activity.appViewModel().setAlbumSource(AlbumSource.ALBUM_LOCAL)
        activity.findViewById<View>(com.hikvision.hikmicrosightGoogle.R.id.toMedia).performClick()
        idle()
        val grid: BaseSightDetailBinding = DataBindingUtil.getBinding(SightApp.currentFragment(activity)!!.requireView())!!
        // Waits for the adapter to hold three items before laying out; the tests tap row 1 for the
        // picture and row 2 for the video.
        idle { grid.recyclerView.adapter!!.itemCount == 3 }
        // Laying out creates the child views that getChildAt returns.
        grid.recyclerView.layOut()
        grid.recyclerView.getChildAt(row).performClick()
        idle { SightApp.currentFragment(activity) is AlbumHorizontalFragment }
        val pager: AlbumHorizontalBinding = DataBindingUtil.getBinding(SightApp.currentFragment(activity)!!.requireView())!!
        // The pager holds the two saved files: page 0 is the picture and page 1 the video.
        idle { pager.albumRecyclerView.adapter!!.itemCount == 2 }
        return pager
    }

    private fun RecyclerView.layOut() {
        measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        // A RecyclerView binds holders only for the items that fit after layout, so this runs
        // before any holder or child is read.
        layout(0, 0, 720, 1280)
    }

    /** A finger dragged one page width to the left, held still, then lifted. */
    private fun RecyclerView.swipeLeft() {
        val t0 = android.os.SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float, at: Long) =
            dispatchTouchEvent(android.view.MotionEvent.obtain(t0, t0 + at, action, x, 640f, 0))
        // Down at x 700; twelve moves of 60 px every 20 ms reach x -20 at 240 ms. Ten more moves
        // stay at -20 until 540 ms, so the tracked speed at the lift (560 ms) is near zero. y 640
        // is half the 1280 height.
        touch(android.view.MotionEvent.ACTION_DOWN, 700f, 0)
        for (i in 1..12) touch(android.view.MotionEvent.ACTION_MOVE, 700f - 60f * i, 20L * i)
        for (i in 1..10) touch(android.view.MotionEvent.ACTION_MOVE, -20f, 240L + 30L * i)
        touch(android.view.MotionEvent.ACTION_UP, -20f, 560)
    }

    private inline fun <reified T : ViewDataBinding> AlbumHorizontalBinding.page(position: Int): T? {
        albumRecyclerView.layOut()
        // Returns null when no holder is bound at that position or its binding isn't a T, so a
        // test can tell a photo page from a video page.
        val holder = albumRecyclerView.findViewHolderForAdapterPosition(position) ?: return null
        return DataBindingUtil.getBinding<ViewDataBinding>(holder.itemView) as? T
    }

    @Test fun aLocalPhotoOpensFromTheGridAndSwipesToTheNextFile() {
        val (picture, video) = saveMedia()
        val pager = openFromGrid(1)
        val photo = pager.page<LivePreviewBinding>(0)
        assertNotNull(photo)
        assertEquals(File(picture).name, photo!!.model!!.title.get())
        // The pager's title shows the page model's name.
        assertEquals(photo.model!!.name, pager.titleText.text.toString())

        // a double tap zooms the photo to the pager's medium scale
        val t0 = android.os.SystemClock.uptimeMillis()
        // Actions 0 and 1 are ACTION_DOWN and ACTION_UP: two taps at one point, 150 ms apart, make
        // a double tap.
        for ((action, at) in listOf(0 to 0L, 1 to 50L, 0 to 150L, 1 to 200L))
            photo.photoView.dispatchTouchEvent(android.view.MotionEvent.obtain(t0, t0 + at, action, 300f, 400f, 0))
        idle()
        assertEquals(1.5f, photo.photoView.scaleX)

        // swipe to the next file: the pager and the thumbnail strip settle on the video
        pager.albumRecyclerView.swipeLeft()
        // The title turns to the video's file name once the pager has settled on page 1.
        idle { pager.titleText.text.toString() == File(video).name }
        assertTrue(pager.page<ThermalPreviewBinding>(1) != null)
    }

    @Test fun aLocalVideoPlaysFrameByFramePausesAndEnds() {
        val (_, video) = saveMedia()
        val pager = openFromGrid(2)
        val page = pager.page<ThermalPreviewBinding>(1)!!
        assertEquals(File(video).name, page.model!!.title.get())
        val player = page.windowDisplay.filePlayController

        page.iconOne.performClick() // play
        // Waits for a drawn frame and at least 1 s of play time; getCurrentTime counts whole
        // seconds, as the 5 at the middle of a 10 s card video shows.
        idle { page.windowDisplay.frame != null && player.getCurrentTime() >= 1 }
        assertTrue(player.isPlaying())
        // The play button is hidden while the video plays.
        assertEquals(View.GONE, page.iconOne.visibility)

        page.iconThree.performClick() // pause
        idle()
        assertTrue(player.isPaused())
        val pausedAt = player.getCurrentTime()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        // Two seconds of looper time while paused must leave the play time where it was.
        assertEquals(pausedAt, player.getCurrentTime())

        page.iconOne.performClick() // resume, then the recording plays to its end
        idle { player.isPlaying() }
        // The end of play is when the player is neither playing nor paused; the default 25 frames
        // end it after about 2.5 s.
        idle { !player.isPlaying() && !player.isPaused() }
        assertFalse(page.model!!.primaryChecked.get())
        assertEquals(View.VISIBLE, page.iconOne.visibility)
        assertEquals("00:00/00:00", page.temperatureText.text.toString()) // the play clock, running on after the resume, ends the play
    }

    @Test fun afterASeekTheLocalVideosPlayTimeRunsOn() {
        saveMedia(frames = 100) // 10 s
        val pager = openFromGrid(2)
        val page = pager.page<ThermalPreviewBinding>(1)!!
        page.iconOne.performClick() // play
        idle { page.windowDisplay.filePlayController.getCurrentTime() >= 1 }
        // a tap on the picture shows the controls; the seek bar is dragged to its middle (5 s)
        val t0 = android.os.SystemClock.uptimeMillis()
        // All events share the time t0, so each down and up pair is a tap with no elapsed time.
        fun touch(v: View, action: Int, x: Float) = v.dispatchTouchEvent(android.view.MotionEvent.obtain(t0, t0, action, x, 10f, 0))
        touch(page.windowDisplay, android.view.MotionEvent.ACTION_DOWN, 100f); touch(page.windowDisplay, android.view.MotionEvent.ACTION_UP, 100f)
        idle { page.seekbar.isShown }
        pager.page<ThermalPreviewBinding>(1) // lays out the controls now shown
        val bar = page.seekbar
        // The drag starts at the bar's left padding, where progress starts, and ends at half the
        // bar's width, which the bar maps to 50.
        touch(bar, android.view.MotionEvent.ACTION_DOWN, bar.paddingLeft.toFloat())
        touch(bar, android.view.MotionEvent.ACTION_MOVE, bar.width / 2f)
        touch(bar, android.view.MotionEvent.ACTION_UP, bar.width / 2f)
        assertEquals(50, bar.progress)
        // 50 puts play at 5 s of the 10 s; the clock reaching 00:07 shows that play went on from
        // the seek point.
        idle { page.temperatureText.text.toString() == "00:07/00:10" }
    }

    @Test fun aSeekWhilePausedLetsTheLocalVideosPlayTimeRunOnAfterTheResume() {
        saveMedia(frames = 100) // 10 s
        val pager = openFromGrid(2)
        val page = pager.page<ThermalPreviewBinding>(1)!!
        val player = page.windowDisplay.filePlayController
        page.iconOne.performClick() // play
        idle { player.getCurrentTime() >= 1 }
        // a tap on the picture shows the controls; pause, then drag the seek bar while paused
        val t0 = android.os.SystemClock.uptimeMillis()
        fun touch(v: View, action: Int, x: Float) = v.dispatchTouchEvent(android.view.MotionEvent.obtain(t0, t0, action, x, 10f, 0))
        touch(page.windowDisplay, android.view.MotionEvent.ACTION_DOWN, 100f); touch(page.windowDisplay, android.view.MotionEvent.ACTION_UP, 100f)
        idle { page.seekbar.isShown }
        page.iconThree.performClick() // pause
        idle { player.isPaused() }
        pager.page<ThermalPreviewBinding>(1) // lays out the controls now shown
        val bar = page.seekbar
        touch(bar, android.view.MotionEvent.ACTION_DOWN, bar.paddingLeft.toFloat())
        touch(bar, android.view.MotionEvent.ACTION_MOVE, bar.width / 2f)
        touch(bar, android.view.MotionEvent.ACTION_UP, bar.width / 2f)
        assertEquals(50, bar.progress)
        val pausedTime = page.temperatureText.text.toString()
        page.iconOne.performClick() // resume: the play time runs on before the play ends
        idle { player.isPlaying() }
        // The clock must change from its paused text while its total stays 00:10, so play time
        // moved after the resume.
        idle { page.temperatureText.text.toString().let { it != pausedTime && it.endsWith("/00:10") } }
    }

    @Test fun itemsAddedToTheLocalViewersThumbnailStripShowAtItsFront() {
        saveMedia()
        val pager = openFromGrid(1)
        val strip = pager.thumbnailScrollView
        strip.layOut()
        // an offline recording put in front of the picture and the video
        val added = AlbumItemViewModel().apply { mediaType = AlbumType.VIDEO; title.set("offline.mp4") }
        (SightApp.currentFragment(activity) as AlbumHorizontalFragment).thumbnailAdapterOrNull!!.addItems(listOf(added))
        // Laid out again so the holder for the new item at position 0 is bound.
        strip.layOut()
        val first = strip.findViewHolderForAdapterPosition(0)!!.itemView as android.view.ViewGroup
        assertEquals(View.VISIBLE, first.getChildAt(1).visibility) // the video mark
    }

    /** A picture and a card recording of 25 frames (the device sends it behind its 40-byte header) on the card; the picture opened from the device album. */
    private fun openCardPicture(): AbstractGalleryBinding {
        // The grid shows three items here: the card picture and the recording that openCardAlbum
        // adds last; cell 2 is the picture.
        val grid = openCardAlbum(25, SimulatedCamera.CardFile("IMG_0001.jpg", jpeg(), 1_700_000_000_000, false))
        idle { grid.rvAlbum.adapter!!.itemCount == 3 }
        grid.rvAlbum.layOut()
        grid.rvAlbum.getChildAt(2).performClick() // the picture

        idle { SightApp.currentFragment(activity) is RemoteAlbumHorizontalFragment }
        val pager: AbstractGalleryBinding = DataBindingUtil.getBinding(SightApp.currentFragment(activity)!!.requireView())!!
        idle { pager.recyclerView.adapter?.itemCount == 2 }
        pager.recyclerView.layOut()
        return pager
    }

    /** The simulated camera logged in, with [files] on its card (a recording of [frames] frames last), and its album opened from the Media tab. */
    private fun openCardAlbum(frames: Int, vararg files: SimulatedCamera.CardFile): RemoteAlbumBinding {
        SimulatedCamera.reset(activated = true, password = "abcd1234")
        val jpeg = jpeg()
        // The recording is built in memory in the same length-prefixed frame format as the local
        // one.
        val recording = ByteArrayOutputStream().also { out -> DataOutputStream(out).use { d -> repeat(frames) { d.writeInt(jpeg.size); d.write(jpeg) } } }
        SimulatedCamera.cardFiles += files
        SimulatedCamera.cardFiles += SimulatedCamera.CardFile("REC_0002.mp4", recording.toByteArray(), 1_700_000_100_000, true, jpeg)
        // Logs in directly through the SDK with the password set by reset; the returned handle
        // goes into the DeviceInfoEntry below.
        val handle = HCNetSDK.getInstance().NET_DVR_Login_V30("127.0.0.1", 8000, "admin", "abcd1234", NET_DVR_DEVICEINFO_V30())
        activity = SightApp.start()
        activity.appViewModel().setAlbumSource(AlbumSource.ALBUM_REMOTE)
        // The current device and the LoggedOn status are set after the app starts and before the
        // Media tab is clicked, so the tab opens that device's album.
        GlobalState.currentDevice = DeviceInfoEntry(handle = handle, channelNo = 1, deviceName = "Simulated camera", serialNo = "SIMCAM0100000001234567")
        activity.appViewModel().sadpDeviceStatus.value = SadpDeviceStatus.LoggedOn
        activity.findViewById<View>(com.hikvision.hikmicrosightGoogle.R.id.toMedia).performClick()
        idle()
        return DataBindingUtil.getBinding(SightApp.currentFragment(activity)!!.requireView())!!
    }

    /** A card recording of 10 s opened from the device album: its pager and its video page. */
    private fun openCardVideo(): Pair<AbstractGalleryBinding, ThermalPreviewBaseBinding> {
        // With no other card files the recording is the only file: the grid shows two items and
        // the pager one.
        val grid = openCardAlbum(100)
        idle { grid.rvAlbum.adapter!!.itemCount == 2 }
        grid.rvAlbum.layOut()
        grid.rvAlbum.getChildAt(1).performClick()
        idle { SightApp.currentFragment(activity) is RemoteAlbumHorizontalFragment }
        val pager: AbstractGalleryBinding = DataBindingUtil.getBinding(SightApp.currentFragment(activity)!!.requireView())!!
        idle { pager.recyclerView.adapter?.itemCount == 1 }
        pager.recyclerView.layOut()
        // A hard cast, so the test fails at once if page 0 isn't a video page.
        val video = DataBindingUtil.getBinding<ViewDataBinding>(pager.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView) as ThermalPreviewBaseBinding
        return pager to video
    }

    @Test fun aTapOnAPlayingCardVideoShowsItsControlsTheNextHidesThemAndTheyPause() {
        val (_, video) = openCardVideo()
        val player = video.thermalDisplay.filePlayController
        video.iconOne.performClick() // play
        idle { player.isPlaying() }
        fun tap() = listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP).forEach {
            // Each tap is a down and an up at one point with zero times, and the looper is idled
            // after each event.
            video.thermalDisplay.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, it, 100f, 100f, 0)); idle()
        }
        tap()
        assertTrue(video.iconThree.isShown && video.thermalSeekbar.isShown) // pause, time, seek bar, speed, sound
        // The first tap showed the controls and this one hides them; the third tap shows them
        // again so that the pause button can be clicked.
        tap()
        assertFalse(video.iconThree.isShown)
        tap()
        video.iconThree.performClick() // pause
        idle { player.isPaused() }
    }

    @Test fun aDragOfAPausedCardVideosSeekBarMovesItsPlay() {
        val (pager, video) = openCardVideo()
        val player = video.thermalDisplay.filePlayController
        video.iconOne.performClick() // play
        idle { player.isPlaying() }
        fun touch(v: View, action: Int, x: Float) = v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, x, 10f, 0))
        touch(video.thermalDisplay, android.view.MotionEvent.ACTION_DOWN, 100f); touch(video.thermalDisplay, android.view.MotionEvent.ACTION_UP, 100f)
        video.iconThree.performClick() // pause, then drag the seek bar to its middle
        idle { player.isPaused() }
        // Laid out again after the controls appear, so the seek bar has a width to drag across.
        pager.recyclerView.layOut()
        val bar = video.thermalSeekbar
        touch(bar, android.view.MotionEvent.ACTION_DOWN, bar.paddingLeft.toFloat())
        touch(bar, android.view.MotionEvent.ACTION_MOVE, bar.width / 2f)
        touch(bar, android.view.MotionEvent.ACTION_UP, bar.width / 2f)
        assertEquals(50, bar.progress)
        // At 50 the paused player reports 5, half of the 10 s recording.
        assertEquals(5L, player.getCurrentTime())
    }

    @Test fun aDeviceAlbumFileOpensFromTheDeviceAlbumAndACardVideoPlays() {
        val pager = openCardPicture()
        // Page 1 is the picture and page 0 the recording.
        val page = pager.recyclerView.findViewHolderForAdapterPosition(1)?.itemView?.let { DataBindingUtil.getBinding<ViewDataBinding>(it) }
        assertTrue(page is PhotoViewBinding)
        assertEquals("IMG_0001.jpg", pager.titleText.text.toString())
        assertNotNull((page as PhotoViewBinding).photoView.drawable)

        // a tap on the strip's other thumbnail opens the video's page
        pager.discreteScrollView.layOut()
        // The strip's holder at 0 is the recording's thumbnail; its first child takes the click.
        pager.discreteScrollView.findViewHolderForAdapterPosition(0)!!.itemView.let { (it as android.view.ViewGroup).getChildAt(0).performClick() }
        idle { pager.titleText.text.toString().startsWith("REC_0002") }

        // play: the video is copied from the card, then plays frame by frame
        pager.recyclerView.layOut()
        // Cast as in openCardVideo; page 0 must be the recording's video page.
        val video = DataBindingUtil.getBinding<ViewDataBinding>(pager.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView) as ThermalPreviewBaseBinding
        video.iconOne.performClick()
        idle { video.thermalDisplay.frame != null && video.thermalDisplay.filePlayController.isPlaying() }
    }

    @Test fun aFileRemovedFromTheDeviceAlbumViewersListLeavesItsPagerAndStrip() {
        val pager = openCardPicture()
        pager.discreteScrollView.layOut()
        (pager.recyclerView.adapter as RemoteAlbumAdapter).albumsList.removeAt(0) // the recording, shared by the pager and its strip
        pager.recyclerView.layOut()
        pager.discreteScrollView.layOut()
        // After both views are laid out again, position 0 of the pager must be the picture and the
        // strip must have a single child.
        val page = pager.recyclerView.findViewHolderForAdapterPosition(0)?.itemView?.let { DataBindingUtil.getBinding<ViewDataBinding>(it) }
        assertTrue(page is PhotoViewBinding)
        assertEquals(1, pager.discreteScrollView.childCount)
    }
}
