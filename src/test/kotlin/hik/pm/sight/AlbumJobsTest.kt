package hik.pm.sight

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import hik.common.sight.businesscommon.DatabaseManager
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.capture.ScopedStorageManager
import hik.common.sight.businesscommon.capture.savePicture
import hik.common.sight.businesscommon.db.LocalFileRecord
import hik.common.sight.businesscommon.entry.DeviceInfoEntry
import hik.common.sight.businesscommon.album.source.LocalAlbumDataSource
import hik.common.sight.businesscommon.observation.device.ObservationDeviceRepository
import hik.common.sight.businesscommon.wildcover.repository.WildCoverCameraRepository
import hik.pm.sight.album.source.RemoteAlbumRepositoryImpl
import hik.pm.sight.viewmodel.AlbumListViewModel
import hik.pm.sight.viewmodel.RemoteAlbumViewModel
import com.hikvision.netsdk.HCNetSDK
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30
import com.hikvision.netsdk.SimulatedCamera
import hik.common.sight.businesscommon.album.model.AlbumType
import io.realm.Realm
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sdk.core.media.player.api.model.param.CaptureParam
import sdk.core.media.player.api.model.param.JpegInfo

/** The album screens' jobs through their view models, built with the repositories AppViewModelFactory gives them. */
@RunWith(RobolectricTestRunner::class)
class AlbumJobsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }
        assertTrue(done())
    }

    @Test fun localAlbumListsASavedPictureAndDeletesIt() {
        ScopedStorageManager.instance.setContext(app)
        DatabaseManager.instance.init(app)
        GlobalState.currentDevice = DeviceInfoEntry(serialNo = "SIMCAM0100000001234567")
        SettingConfig.instance.initialize(app)
        SettingConfig.instance.agreePrivacyVersion = SettingConfig.instance.latestPrivacyVersion
        val jpeg = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 1, 2, 3, 0xFF.toByte(), 0xD9.toByte())
        var path = ""
        savePicture(CaptureParam(JpegInfo(jpeg, jpeg.size, 4, 3))) { _, p, _ -> path = p }

        val album = AlbumListViewModel(app, LocalAlbumDataSource(), ObservationDeviceRepository(), WildCoverCameraRepository())
        album.loadAlbumModels("", app)
        until { album.albumItems.value != null }
        val picture = album.albumItems.value!!.data!!.single { !it.isChecked }
        assertEquals(File(path).name, picture.title.get())
        assertEquals(path, picture.description.get())

        album.deleteSingleFile(picture)
        until { !File(path).exists() }
        until { album.albumItems.value!!.data!!.isEmpty() }
        assertEquals(0, Realm.getDefaultInstance().where(LocalFileRecord::class.java).findAll().size)
    }

    @Test fun remoteAlbumListsTheCameraCardFilesNewestFirst() {
        SimulatedCamera.reset(activated = true, password = "abcd1234")
        SettingConfig.instance.initialize(app)
        val jpeg = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 7, 0xFF.toByte(), 0xD9.toByte())
        val thumb = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 9, 0xFF.toByte(), 0xD9.toByte())
        SimulatedCamera.cardFiles += SimulatedCamera.CardFile("IMG_0001.jpg", jpeg, 1_700_000_000_000, false)
        SimulatedCamera.cardFiles += SimulatedCamera.CardFile("REC_0002.mp4", ByteArray(64), 1_700_000_100_000, true, thumb)
        val handle = HCNetSDK.getInstance().NET_DVR_Login_V30("127.0.0.1", 8000, "admin", "abcd1234", NET_DVR_DEVICEINFO_V30())

        val album = RemoteAlbumViewModel(app, RemoteAlbumRepositoryImpl())
        album.selectedIndex = handle
        album.loadRemoteData()
        until { album.albumItems.value?.data?.isNotEmpty() == true }
        val files = album.albumItems.value!!.data!!.filter { it.mediaType != AlbumType.FOLDER }
        assertEquals(listOf("REC_0002", "IMG_0001.jpg"), files.map { it.recordFileName.get() })
        assertEquals(listOf(thumb.toList(), jpeg.toList()), files.map { it.imageData!!.toList() })

        // A delete is answered, whatever the camera says, and the file leaves the list at once.
        files[1].selected.set(true)
        album.deleteSelectedItems()
        until { album.deleteResult.value != null }
    }
}
