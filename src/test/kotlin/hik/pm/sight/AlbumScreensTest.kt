/*
 * Starts the whole app through SightApp, taps the bottom bar's album tab and drives the opened
 * album fragment through its data-bound views, as a user would. Shared helpers make this
 * repeatable. idle advances the main looper in 20 ms steps until a condition holds, rows lays a
 * RecyclerView out at a fixed 720×1280 size so its children exist to click, and saveMedia seeds
 * the local album. Device tests log in to SimulatedCamera through HCNetSDK and pass the handle on
 * through GlobalState.currentDevice.
 */
package hik.pm.sight

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import hik.common.sight.businesscommon.DatabaseManager
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.capture.ScopedStorageManager
import hik.common.sight.businesscommon.capture.getFilePath
import hik.common.sight.businesscommon.capture.savePicture
import hik.common.sight.businesscommon.db.LocalFileRecord
import hik.common.sight.businesscommon.db.SourceType
import hik.common.sight.businesscommon.entry.DeviceInfoEntry
import com.hikvision.netsdk.HCNetSDK
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30
import com.hikvision.netsdk.SimulatedCamera
import hik.common.sight.businesscommon.SharedViewModel
import hik.common.sight.businesscommon.login.SadpDeviceStatus
import com.hikvision.hikmicrosight.MainActivity
import com.hikvision.hikmicrosight.SightApp
import hik.common.sight.businesscommon.AlbumSource
import hik.common.sight.businesscommon.ktx.appViewModel
import hik.pm.sight.binding.BaseSightDetailBinding
import hik.pm.sight.binding.RemoteAlbumBinding
import hik.pm.sight.local.vertical.ImageManagerFragment
import io.realm.Realm
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.shadows.ShadowDialog
import sdk.core.media.player.api.model.param.CaptureParam
import sdk.core.media.player.api.model.param.JpegInfo

/** The album screens opened as the album tab opens them (albumGraph deep links), driven through their views. */
@RunWith(RobolectricTestRunner::class)
class AlbumScreensTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Set by openAlbumTab; a test must call that before screen or localBinding.
     */
    private lateinit var activity: MainActivity

    @Before fun setUp() = CloudTestSupport.prepareLocal(app)

    /**
     * Runs the looper at least once even when done already holds, and moves its clock 20 ms per
     * round so delayed posts fire. The default condition just lets pending work settle, and the
     * helper fails after 10 s of real time.
     */
    private fun idle(done: () -> Boolean = { true }) {
        val end = System.currentTimeMillis() + 10_000
        do { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); Thread.sleep(5) } while (!done() && System.currentTimeMillis() < end)
        assertTrue(done())
    }

    /** Starts the app and taps the bottom bar's album tab, which opens the album of the source last used. */
    private fun openAlbumTab(source: AlbumSource, setUp: (SharedViewModel) -> Unit = {}) {
        activity = SightApp.start()
        activity.appViewModel().setAlbumSource(source)
        setUp(activity.appViewModel())
        activity.findViewById<View>(com.hikvision.hikmicrosightGoogle.R.id.toMedia).performClick()
        idle()
    }

    /**
     * The fragment the app currently shows; !! fails the test if none is shown.
     */
    private fun screen() = SightApp.currentFragment(activity)!!

    /**
     * The binding attached to the shown fragment's view; !! fails if the screen has no data
     * binding.
     */
    private fun localBinding(): BaseSightDetailBinding =
        androidx.databinding.DataBindingUtil.getBinding(screen().requireView())!!

    /**
     * Measuring and laying out at 720×1280 makes the RecyclerView create its visible rows without
     * a real window; only rows that fit on that screen are returned, indexed from the top.
     */
    private fun RecyclerView.rows(): List<View> {
        measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        layout(0, 0, 720, 1280)
        return (0 until childCount).map { getChildAt(it) }
    }

    /** A picture as the live view's capture saves it, and a recorded video as the recorders write and register it. */
    private fun saveMedia(): Pair<String, String> {
        // The picture goes through savePicture, while the video file is written by hand and given
        // a Realm record with fileType 1 and the picture as its thumbnail; with both, the first
        // test awaits three adapter items.
        val jpeg = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 1, 2, 3, 0xFF.toByte(), 0xD9.toByte())
        var picture = ""
        savePicture(CaptureParam(JpegInfo(jpeg, jpeg.size, 4, 3))) { _, p, _ -> picture = p }
        val video = File(getFilePath("SIMCAM_video.mp4"))
        video.writeBytes(byteArrayOf(0, 0, 0, 7) + jpeg)
        Realm.getDefaultInstance().executeTransaction { realm ->
            realm.insertOrUpdate(LocalFileRecord().apply {
                fileName = video.name; hdPath = video.path; thumbnailPath = picture; fileType = 1
                timeStamp = video.lastModified(); fileSize = video.length(); deviceSerial = "SIMCAM0100000001234567"
            })
        }
        // Both paths are returned so the delete step can check that the files are gone from disk.
        return picture to video.path
    }

    @Test fun localAlbumListsFiltersSelectsSharesSavesAndDeletes() {
        val (picture, video) = saveMedia()
        openAlbumTab(AlbumSource.ALBUM_LOCAL)
        assertTrue(screen() is ImageManagerFragment)
        val binding = localBinding()
        idle { binding.recyclerView.adapter!!.itemCount == 3 }

        // filter by type: pictures only
        binding.actionText.performClick()
        idle()
        // The type filter shows its choices in a dialog; row 1 narrows the list to pictures and
        // row 0 restores all of them.
        val typeList = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerView)
        typeList.rows()[1].performClick()
        idle { binding.recyclerView.adapter!!.itemCount == 2 }
        typeList.rows()[0].performClick()
        idle { binding.recyclerView.adapter!!.itemCount == 3 }

        // select the picture, share it
        binding.countText.performClick()
        idle()
        assertEquals(View.VISIBLE, binding.contentLayout.visibility)
        // In select mode, clicking row 1 marks one file, as the header count confirms.
        binding.recyclerView.rows()[1].performClick()
        idle()
        assertEquals("Selected(1)", binding.headerText.text.toString())
        // Empties the started-activity queue so that the next read yields the share chooser.
        while (shadowOf(activity).nextStartedActivity != null) continue // the start's permission requests
        binding.firstControlImage.performClick()
        SightApp.idle(3) // the third-party notice shows for 2 s before the share opens
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)

        // save it to the system album: the screen reports success and leaves select mode
        binding.toolImage.performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.btnAlertSecondary).performClick() // the storage scene's consent
        // Select mode has ended once contentLayout hides again.
        idle { binding.contentLayout.visibility == View.GONE }

        // select both files and delete them after confirming
        binding.countText.performClick()
        idle()
        // toggleText selects every listed file, hence Selected(2).
        binding.toggleText.performClick()
        idle()
        assertEquals("Selected(2)", binding.headerText.text.toString())
        binding.anchorImage.performClick()
        idle()
        val confirm = ShadowDialog.getLatestDialog()
        assertTrue(confirm.isShowing)
        confirm.findViewById<TextView>(R.id.btnAlertSecondary).performClick()
        // Both files must leave the disk before the empty state is awaited.
        idle { !File(picture).exists() && !File(video).exists() }
        idle { binding.emptyText.visibility == View.VISIBLE }
        assertEquals("No photos or videos", binding.emptyText.text.toString())
    }

    @Test fun anEmptyLocalAlbumShowsItsEmptyState() {
        openAlbumTab(AlbumSource.ALBUM_LOCAL)
        val binding = localBinding()
        idle { binding.emptyText.visibility == View.VISIBLE }
        assertEquals("No photos or videos", binding.emptyText.text.toString())
        assertEquals(View.GONE, binding.recyclerView.visibility)
    }

    @Test fun aCloudThumbnailInTheLocalAlbumLeavesItsDeviceFilterOnAllProducts() {
        // a cloud picture kept as its thumbnail only, as the cloud album's download registers one
        val thumbnail = File(app.filesDir, "cloud_thumbnail.jpg")
        thumbnail.writeBytes(byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 1, 2, 3, 0xFF.toByte(), 0xD9.toByte()))
        Realm.getDefaultInstance().executeTransaction { realm ->
            realm.insertOrUpdate(LocalFileRecord().apply {
                fileName = thumbnail.name; hdPath = null; thumbnailPath = thumbnail.path; fileType = 0
                timeStamp = thumbnail.lastModified(); fileSize = thumbnail.length(); sourceType = SourceType.SourceTypeCloud.ordinal
            })
        }
        // The record has no hdPath and a cloud sourceType, so it belongs to no device, and the
        // title must stay at AllProducts.
        openAlbumTab(AlbumSource.ALBUM_LOCAL)
        val binding = localBinding()
        idle { binding.recyclerView.adapter!!.itemCount == 2 }
        assertEquals(getString(R.string.AllProducts), binding.titleText.text.toString())
    }

    @Test fun deviceAlbumListsTheCardFilesDownloadsOneAndDeletesOne() {
        // Two card files with distinct timestamps, and the video carries a thumbnail.
        SimulatedCamera.reset(activated = true, password = "abcd1234")
        val jpeg = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 7, 0xFF.toByte(), 0xD9.toByte())
        SimulatedCamera.cardFiles += SimulatedCamera.CardFile("IMG_0001.jpg", jpeg, 1_700_000_000_000, false)
        SimulatedCamera.cardFiles += SimulatedCamera.CardFile("REC_0002.mp4", ByteArray(64), 1_700_000_100_000, true, jpeg)
        // the device the app logged in to (the device manager's login)
        val handle = HCNetSDK.getInstance().NET_DVR_Login_V30("127.0.0.1", 8000, "admin", "abcd1234", NET_DVR_DEVICEINFO_V30())
        // setUp puts the logged-in handle into GlobalState.currentDevice and marks the device as
        // logged on before the tab opens, so the remote album can list the card.
        openAlbumTab(AlbumSource.ALBUM_REMOTE) {
            GlobalState.currentDevice = DeviceInfoEntry(handle = handle, channelNo = 1, deviceName = "Simulated camera", serialNo = "SIMCAM0100000001234567")
            it.sadpDeviceStatus.value = SadpDeviceStatus.LoggedOn
        }
        val binding: RemoteAlbumBinding = androidx.databinding.DataBindingUtil.getBinding(screen().requireView())!!
        idle { binding.rvAlbum.adapter!!.itemCount == 3 }
        assertEquals("Simulated camera", binding.tvDeviceName.text.toString())

        // download the picture into the local album
        val select = screen().requireView().findViewWithText(getString(R.string.pmsight_Select))
        select.performClick()
        idle()
        // Row 2 is the picture, since the remote list puts a folder entry first and the newer
        // video next.
        binding.rvAlbum.rows()[2].performClick()
        idle()
        assertEquals("Selected(1)", binding.tvSelectCount.text.toString())
        binding.ivSaveBg.performClick()
        // The download shows up as a local Realm record whose name contains IMG_0001, and the
        // selection count then drops to 0.
        idle { Realm.getDefaultInstance().where(LocalFileRecord::class.java).findAll().any { it.fileName.contains("IMG_0001") } }
        idle { binding.tvSelectCount.text.toString() == "Selected(0)" }

        // delete the video from the card
        select.performClick()
        idle()
        binding.rvAlbum.rows()[1].performClick()
        binding.ivDelete.performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.btnAlertSecondary).performClick()
        // The card itself must lose the video, and the list shrinks to the folder entry and the
        // picture.
        idle { SimulatedCamera.cardFiles.map { it.name } == listOf("IMG_0001.jpg") }
        idle { binding.rvAlbum.adapter!!.itemCount == 2 }
    }

    @Test fun deviceAlbumKeepsTheSelectedFileWhenTheAppComesBack() {
        SimulatedCamera.reset(activated = true, password = "abcd1234")
        val jpeg = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 7, 0xFF.toByte(), 0xD9.toByte())
        SimulatedCamera.cardFiles += SimulatedCamera.CardFile("REC_0002.mp4", ByteArray(64), 1_700_000_100_000, true, jpeg)
        val handle = HCNetSDK.getInstance().NET_DVR_Login_V30("127.0.0.1", 8000, "admin", "abcd1234", NET_DVR_DEVICEINFO_V30())
        openAlbumTab(AlbumSource.ALBUM_REMOTE) {
            GlobalState.currentDevice = DeviceInfoEntry(handle = handle, channelNo = 1, deviceName = "Simulated camera", serialNo = "SIMCAM0100000001234567")
            it.sadpDeviceStatus.value = SadpDeviceStatus.LoggedOn
        }
        val binding: RemoteAlbumBinding = androidx.databinding.DataBindingUtil.getBinding(screen().requireView())!!
        idle { binding.rvAlbum.adapter!!.itemCount == 2 }
        screen().requireView().findViewWithText(getString(R.string.pmsight_Select)).performClick()
        idle()
        binding.rvAlbum.rows()[1].performClick()
        idle()
        assertEquals("Selected(1)", binding.tvSelectCount.text.toString())

        // the user leaves the app and comes back: the selected video is still listed
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        // Pause and resume run on the main thread through the instrumentation, and onPostResume is
        // also called by reflection, so the resume reaches everything a real return to the app
        // runs.
        instrumentation.runOnMainSync { instrumentation.callActivityOnPause(activity) }
        instrumentation.runOnMainSync {
            instrumentation.callActivityOnResume(activity)
            ReflectionHelpers.callInstanceMethod<Any>(activity, "onPostResume")
        }
        // Checked right after the resume and again after idling, so neither an immediate nor a
        // delayed reload may drop the selected row or the selection.
        assertEquals(2, binding.rvAlbum.adapter!!.itemCount)
        idle()
        assertEquals(2, binding.rvAlbum.adapter!!.itemCount)
        assertEquals("Selected(1)", binding.tvSelectCount.text.toString())
    }

    @Test fun deviceAlbumOfACameraGoneOfflineSaysItIsNotConnected() {
        SimulatedCamera.reset(activated = true, password = "abcd1234")
        val handle = HCNetSDK.getInstance().NET_DVR_Login_V30("127.0.0.1", 8000, "admin", "abcd1234", NET_DVR_DEVICEINFO_V30())
        openAlbumTab(AlbumSource.ALBUM_REMOTE) {
            GlobalState.currentDevice = DeviceInfoEntry(handle = handle, channelNo = 1, deviceName = "Simulated camera", serialNo = "SIMCAM0100000001234567")
            it.sadpDeviceStatus.value = SadpDeviceStatus.LoggedOn
        }
        val binding: RemoteAlbumBinding = androidx.databinding.DataBindingUtil.getBinding(screen().requireView())!!
        // The empty-card text shows first; after the camera goes offline, a refresh must replace
        // it with the disconnected text.
        idle { binding.tvEmptyTip.text.toString() == getString(R.string.RemoteAlbumEmpty) } // an empty card
        SimulatedCamera.online = false
        binding.refreshLayout.autoRefresh()
        idle { binding.tvEmptyTip.text.toString() == getString(R.string.RemoteAlbumDisconnected) }
    }

    private fun getString(id: Int) = app.getString(id)

    /**
     * Collects every view whose text matches and returns the first one shown, so hidden copies are
     * skipped; first throws if none is visible.
     */
    private fun View.findViewWithText(text: String): View {
        val found = ArrayList<View>()
        findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        return found.first { it.isShown }
    }
}
