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
import hik.pm.sight.factory.AppViewModelFactory
import hik.pm.sight.viewmodel.AlbumListViewModel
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

/** The album screens' jobs through their view models, as the album screens build them (AppViewModelFactory). */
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

        val album = AppViewModelFactory.getInstance(app).create(AlbumListViewModel::class.java)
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
}
