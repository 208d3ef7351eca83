package hik.business.sight.tvisiononline

import com.hikvision.hikmicrosight.SightApp.withText
import android.Manifest
import android.app.Application
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import com.hikvision.hikmicrosight.MainActivity
import com.hikvision.hikmicrosight.SightApp
import com.hikvision.netsdk.HCNetSDK
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30
import com.hikvision.netsdk.SimulatedCamera
import hik.business.sight.tvisiononline.presentation.OnlineFragment
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.album.model.AlbumType
import hik.common.sight.businesscommon.db.LocalFileRecord
import hik.common.sight.businesscommon.entry.DeviceInfoEntry
import hik.common.sight.businesscommon.entry.LoginInfoModel
import hik.common.sight.businesscommon.viewmodel2.DeviceLoginViewModel
import androidx.lifecycle.ViewModelProvider
import hik.common.sight.businesscommon.login.deviceability.DeviceAbility
import hik.common.sight.businesscommon.login.deviceability.xmldao.XmlRange
import hik.common.sight.uicommon.widget.MessageDialog
import org.robolectric.shadows.ShadowDialog
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.ReplacementServer
import java.time.Duration

/** The live preview of a Wi-Fi camera, opened from the running app by its deep link, against the simulated camera. */
@RunWith(RobolectricTestRunner::class)
class OnlineFragmentJobsTest {
    /**
     * Set in loggedIn and used by every navigation and view-model lookup.
     */
    private lateinit var activity: MainActivity

    @Before fun loggedIn() {
        ReplacementServer.start(0)
        // Each test starts from an activated camera whose password matches the one every login
        // here uses.
        SimulatedCamera.reset(activated = true, password = "abcd1234")
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Granted up front, so the page's recording and file saving do not stop at a system
        // permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        SettingConfig.instance.initialize(app)
        activity = SightApp.start()
        SettingConfig.instance.isPreviewGuide = true
        // As the shell does once the device list has logged the camera in.
        val info = NET_DVR_DEVICEINFO_V30()
        // The handle this returns is what the page works through, and loginAgain replaces it.
        val handle = HCNetSDK.getInstance().NET_DVR_Login_V30("127.0.0.1", 8000, "admin", "abcd1234", info)
        // The entry repeats the login's address and credentials, and the simulated serial it
        // carries is the one albumRecords filters on.
        GlobalState.currentDevice = DeviceInfoEntry("127.0.0.1", 8000, "admin", "abcd1234", handle, 1,
            deviceName = "Camera", serialNo = SimulatedCamera.serial,
            deviceInfoAbility = DeviceAbility(3, 3, XmlRange("1,2,4"), false, null, XmlRange("0,1"), true, true, null))
    }

    @After fun stop() = ReplacementServer.stop()

    /**
     * Moves the main looper forward in simulated time, 500 ms by default. It does not wait in real
     * time.
     */
    private fun idle(millis: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Waits in real time for work the page hands to other threads (saving files, the record timer). */
    private fun idleUntil(seconds: Int = 10, done: () -> Boolean) {
        // The deadline is in real time, with 10 seconds by default.
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (!done()) {
            // Once the deadline has passed, check throws IllegalStateException with "timed out",
            // which fails the test.
            check(System.currentTimeMillis() < deadline) { "timed out" }
            // Each round moves simulated time forward by 100 ms and then sleeps 20 ms of real time
            // for background threads.
            idle(100)
            Thread.sleep(20)
        }
    }

    private fun open(): OnlineFragment {
        SightApp.navigate(activity, "SightOnline://onlineFragment")
        // One second of looper time lets the navigation and the page's start-up run. The cast
        // below fails if the link led somewhere else.
        idle(1000)
        return SightApp.currentFragment(activity) as OnlineFragment
    }

    /**
     * Reads every LocalFileRecord from the default Realm and keeps those whose fileType equals the
     * AlbumType's ordinal and whose deviceSerial is the simulated camera's.
     */
    private fun albumRecords(type: AlbumType) = Realm.getDefaultInstance().where(LocalFileRecord::class.java)
        .findAll().filter { it.fileType == type.ordinal && it.deviceSerial == SimulatedCamera.serial }

    @Test fun livePictureStartsOnTheDisplayAndStopsWhenThePageCloses() {
        val page = open()
        val display = page.onlineBinding.displayWindow
        // A non-null frame means the picture has reached the display.
        idleUntil { display.frame != null }
        assertTrue(display.livePlayController.isPlaying)
        // Leaving the page must stop the player it started.
        SightApp.navController(activity).navigateUp()
        idle()
        assertFalse(display.livePlayController.isPlaying)
    }

    @Test fun livePictureStartsAgainWhenTheUserComesBackFromTheCameraAlbum() {
        val page = open()
        idleUntil { page.onlineBinding.displayWindow.frame != null }
        page.onlineBinding.textSixth.performClick() // the camera's album
        idle(1000)
        SightApp.navController(activity).navigateUp()
        idle(1000)
        // The page is looked up again after returning, instead of reusing the earlier one, because
        // it may be a new instance.
        val display = (SightApp.currentFragment(activity) as OnlineFragment).onlineBinding.displayWindow
        idleUntil { display.frame != null }
        assertTrue(display.livePlayController.isPlaying)
    }

    @Test fun photoTakenWithTheShutterLandsInTheLocalAlbum() {
        val page = open()
        idleUntil { page.onlineBinding.displayWindow.frame != null }
        // Counting first means any records left over from earlier do not matter; the wait is for
        // exactly one more.
        val before = albumRecords(AlbumType.PICTURE).size
        page.onlineBinding.imageRounded2.performClick()
        idleUntil { albumRecords(AlbumType.PICTURE).size == before + 1 }
        // The newest picture record's file must exist and hold data.
        assertTrue(java.io.File(albumRecords(AlbumType.PICTURE).last().hdPath!!).length() > 0)
    }

    @Test fun recordingStartsRunsAndStopsIntoTheLocalAlbum() {
        val page = open()
        idleUntil { page.onlineBinding.displayWindow.frame != null }
        page.onlineBinding.imageFifth.performClick() // the photo/video toggle: the shutter in video mode
        // This test reads a ptzSpeedState of 1 as video mode before recording, and a value of 2
        // later as recording.
        assertEquals(1, page.onlineViewModel.ptzSpeedState.value)
        val shutter = page.onlineBinding.imageRounded2
        android.os.Environment.getExternalStorageDirectory().mkdirs() // the phone's storage, with its free space
        shutter.performClick() // on a first recording the microphone sheet asks: the user allows, then presses again
        idle()
        // The sheet only appears on a first recording. If it is absent, the first press has
        // already started recording.
        page.parentFragmentManager.fragments.filterIsInstance<hik.common.sight.uicommon.widget.CommonAlertDialog>().firstOrNull()?.let {
            // The secondary button is the one that allows the microphone.
            it.requireView().findViewById<View>(R.id.btnAlertSecondary).performClick()
            idle()
            shutter.performClick()
            idle()
        }
        assertEquals(2, page.onlineViewModel.ptzSpeedState.value)
        // Holds the recording until requestCount reaches 2 before stopping it.
        idleUntil { page.onlineViewModel.requestCount.get() >= 2 }
        shutter.performClick()
        idleUntil { albumRecords(AlbumType.VIDEO).isNotEmpty() }
        val record = albumRecords(AlbumType.VIDEO).last()
        // The file must be larger than 40 bytes.
        assertTrue(java.io.File(record.hdPath!!).length() > 40)
    }

    /** Moves an indicator seek bar one tick up as the user does with the keys. */
    private fun stepUp(bar: View) {
        // A key-down of DPAD_RIGHT on the bar moves it one tick up, as a press of the right key
        // would.
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        idleUntil { true }
        idle(1000)
    }

    @Test fun brightnessContrastZoomAndPaletteChangedOnThePageAreKeptByTheCamera() {
        val page = open()
        val b = page.onlineBinding
        idleUntil { b.displayWindow.frame != null }
        b.imageSecond.performClick() // brightness
        idle()
        assertEquals(View.VISIBLE, b.seekBarTop.visibility)
        // Each setting is read before the step, and the wait lasts until the camera holds a
        // different value.
        val brightness = SimulatedCamera.brightness
        stepUp(b.seekBarTop)
        idleUntil { SimulatedCamera.brightness != brightness }

        b.imageThird.performClick() // contrast
        idle()
        val contrast = SimulatedCamera.contrast
        stepUp(b.seekBarBottom)
        idleUntil { SimulatedCamera.contrast != contrast }

        b.imageSeventh.performClick() // zoom
        idle()
        val zoom = SimulatedCamera.digitalZoom
        stepUp(b.seekBarScale)
        idleUntil { SimulatedCamera.digitalZoom != zoom }

        page.onlineViewModel.postChannelIndex(R.id.btnPalette) // the palette panel (its view, imageFifth, is the photo/video toggle)
        idle()
        val items = b.imageShow.containerViewGroup!!
        val palette = SimulatedCamera.paletteMode
        // Picks the first palette item whose inner view is not selected, so tapping it is sure to
        // change the mode. first throws if every item is selected.
        val other = (0 until items.childCount).first { !(items.getChildAt(it) as ViewGroup).getChildAt(0).isSelected }
        (items.getChildAt(other) as ViewGroup).getChildAt(0).performClick()
        idleUntil { SimulatedCamera.paletteMode != palette }
    }

    /** The camera ends the login the page opened with, and the app logs in again. */
    private fun loginAgain() {
        val opened = GlobalState.getCurrentDevice()!!.handle
        // The camera drops the handle the page opened with.
        HCNetSDK.getInstance().NET_DVR_Logout_V30(opened)
        // The new login runs through the activity-scoped DeviceLoginViewModel, the same instance
        // the app's own screens would get.
        ViewModelProvider(activity)[DeviceLoginViewModel::class.java].requestLogin(LoginInfoModel("127.0.0.1", 8000, "admin", "abcd1234"))
        // The wait ends once GlobalState holds a different handle from the one logged out.
        idleUntil { GlobalState.getCurrentDevice()!!.handle != opened }
    }

    @Test fun brightnessGoesWithTheLoginTheAppHoldsNow() {
        val page = open()
        val b = page.onlineBinding
        idleUntil { b.displayWindow.frame != null }
        loginAgain()
        // Brightness is changed after the re-login, so it has to reach the camera through the new
        // handle.
        b.imageSecond.performClick() // brightness
        idle()
        val brightness = SimulatedCamera.brightness
        stepUp(b.seekBarTop)
        idleUntil { SimulatedCamera.brightness != brightness }
    }

    @Test fun laserRangingModeChosenInTheSheetReachesTheCamera() {
        val page = open()
        idleUntil { page.onlineBinding.displayWindow.frame != null }
        page.onlineBinding.imageEleventh.performClick() // ranging: the settings sheet opens
        idle()
        // The most recently created dialog is taken to be the ranging sheet.
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        sheet.findViewById<View>(R.id.btnSingle).performClick()
        // Waits until the camera has received a request whose key contains manualRanging/cursor.
        idleUntil { SimulatedCamera.isapi.keys.any { it.contains("manualRanging/cursor") } }
        // Tapping the single button sends a body containing "once".
        assertTrue(SimulatedCamera.isapi.entries.first { it.key.contains("manualRanging/cursor") }.value.contains("once"))
    }

    @Test fun laserSwitchedInTheRangingSheetGoesWithTheLoginTheAppHoldsNow() {
        val page = open()
        idleUntil { page.onlineBinding.displayWindow.frame != null }
        loginAgain()
        page.onlineBinding.imageEleventh.performClick() // ranging: the settings sheet opens
        idle()
        // the sheet, also when a dialog of the new login opened after it
        ShadowDialog.getShownDialogs().firstNotNullOf { withText(it.window!!.decorView, "Laser") }.performClick()
        // Reaches 1 once the switch arrives through the current login.
        idleUntil { SimulatedCamera.laserEnabled == 1 }
    }

    @Test fun rangingSheetOpensWhenAskedAndGoesWithThePage() {
        val page = open()
        idleUntil { page.onlineBinding.displayWindow.frame != null }
        // A missing dialog counts as not showing.
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)
        page.onlineBinding.imageEleventh.performClick()
        idle()
        val sheet = ShadowDialog.getLatestDialog()
        // The same sheet object is kept so it can be checked after the page has gone.
        assertTrue(sheet.isShowing)
        SightApp.navController(activity).navigateUp()
        idle()
        // Leaving the page closes the sheet too.
        assertFalse(sheet.isShowing)
    }

    /**
     * Collects text depth-first, in child order. Buttons and other TextView subclasses count as
     * well.
     */
    private fun texts(view: View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test fun offlineCameraShowsTheConnectionErrorAndLeavesThePage() {
        SimulatedCamera.online = false
        val shown = mutableListOf<String>()
        // Registered recursively, so dialogs nested in other fragments count too. Their texts are
        // copied when each view is created, because the dialog may already be gone by the time the
        // assertions run.
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, saved: android.os.Bundle?) {
                if (f is MessageDialog) shown += texts(v)
            }
        }, true)
        // No idling after the navigation: the error and the page's exit are checked straight away.
        SightApp.navigate(activity, "SightOnline://onlineFragment")
        assertTrue(shown.any { it.contains("Connecting to the device failed") })
        // The page has left the screen, so the current fragment is no longer an OnlineFragment.
        assertTrue(SightApp.currentFragment(activity) !is OnlineFragment)
    }
}
