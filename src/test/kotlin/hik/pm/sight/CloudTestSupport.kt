/*
 * Shared setup for the album test classes. prepare wires storage, database and settings and marks
 * the latest privacy version agreed and the guide set; it must run before SightApp.start.
 * startSignedIn starts the replacement server, sets the SDK's initialized flag, launches the app,
 * signs in and seeds uploads; finish undoes those in reverse, so the two come in pairs. idle is
 * the looper-pumping wait the cloud tests use.
 */
package hik.pm.sight

import android.app.Application
import android.content.Intent
import android.os.Looper
import app.api.ServerCalls
import app.api.SfSdk
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.hikvision.hikmicrosight.MainActivity
import com.hikvision.hikmicrosight.SightApp
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.MessageSnapshotGate
import com.liulishuo.filedownloader.message.MessageSnapshotFlow
import com.liulishuo.filedownloader.services.FileDownloadService
import hik.common.sight.businesscommon.DatabaseManager
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.callback.WildCoverManager
import hik.common.sight.businesscommon.capture.ScopedStorageManager
import hik.common.sight.businesscommon.entry.DeviceInfoEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** What the album test classes share: the app's stores, the cloud sign-in of the started app, waiting on the main looper. */
internal object CloudTestSupport {
    /**
     * A getter, so every use reads the manager's current instance.
     */
    private val cloud get() = WildCoverManager.instance

    fun prepare(app: Application) {
        ScopedStorageManager.instance.setContext(app)
        DatabaseManager.instance.init(app)
        SettingConfig.instance.initialize(app)
        // The agreed privacy version is set to the latest one.
        SettingConfig.instance.agreePrivacyVersion = SettingConfig.instance.latestPrivacyVersion
        SettingConfig.instance.setGuide(true)
    }

    /** [prepare], with the simulated camera as the current device and storage allowed (the local album's classes). */
    fun prepareLocal(app: Application) {
        prepare(app)
        // A device entry with only a serial, the same serial saveMedia writes on its recording's
        // record.
        GlobalState.currentDevice = DeviceInfoEntry(serialNo = "SIMCAM0100000001234567")
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE")
    }

    fun finish() {
        // Clears the static flag that startSignedIn set by reflection, so the next test starts
        // from false.
        SfSdk::class.java.getDeclaredField("isInitialized").apply { isAccessible = true }.setBoolean(null, false)
        WildCoverManager.instance.logout()
        FileDownloader.getImpl().unBindService() // the download library's link to this test's service
        // The server stops last, after the logout that may still call it.
        ServerCalls.stop()
    }

    /**
     * Same wait as the viewer tests' own, but in 20 ms looper steps with a 10 s wall-clock
     * deadline; a timeout fails the assert.
     */
    fun idle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        do { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); Thread.sleep(5) } while (!done() && System.currentTimeMillis() < end)
        assertTrue(done())
    }

    /** Starts the app, signs the user in through the login screen (the app then logs in to the cloud; [devices]: the Devices tab is then opened), and has a camera upload [count] pictures (their ids). */
    fun startSignedIn(count: Int, devices: Boolean = true): Pair<MainActivity, List<Int>> {
        // The server has to run before the app or the SDK call it.
        ServerCalls.start()
        // The app-key check stays refused: the test's own call sets the SDK initialized.
        SfSdk::class.java.getDeclaredField("isInitialized").apply { isAccessible = true }.setBoolean(null, true)
        val activity = SightApp.start()
        SightApp.signIn(activity, password = "pw-3", devices = devices)
        // Awaits the cloud's uploadLocation for the serial that upload later posts with.
        assertEquals(Unit, ServerCalls.await<Unit> { f, r -> cloud.uploadLocation(activity, "SN-CLOUD", f) { r(Unit) } })
        // Each upload sends three bytes; the ids come back in upload order.
        return activity to (1..count).map { upload(byteArrayOf(1, 2, 3)) }
    }

    /** The camera uploads a picture, or with [video] a recording (its id). */
    fun upload(file: ByteArray, video: Boolean = false): Int =
        Gson().fromJson(ServerCalls.post("sim/camera/upload?serial=SN-CLOUD" + (if (video) "&video=1" else ""), file, "image/jpeg"), JsonObject::class.java)["id"].asInt

    /** Binds the download library's service as the system would (the host starts no services of its own). */
    fun bindDownloadService(app: Application) {
        // An explicit intent for the library's separate-process service class.
        val intent = Intent(app, FileDownloadService.SeparateProcessService::class.java)
        val service = Robolectric.buildService(FileDownloadService.SeparateProcessService::class.java, intent).create().get()
        // Any bindService with this intent now gets the binder of the service built here.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.component, service.onBind(intent))
        // The library's two processes are one here: the service's side took the app side's message receiver,
        // which the app side sets once in a process.
        MessageSnapshotFlow.getImpl().setReceiver(MessageSnapshotGate())
    }
}
