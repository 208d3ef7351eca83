/*
 * Saves a captured picture through savePicture and then lists the local album, checking that the
 * saved file, the thumbnail and the album entry agree. The storage and database managers get the
 * application context first. GlobalState.currentDevice supplies the serial that the album entry
 * carries.
 */
package hik.common.sight.businesscommon

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import hik.common.sight.businesscommon.album.model.AlbumType
import hik.common.sight.businesscommon.album.source.LocalAlbumDataSource
import hik.common.sight.businesscommon.capture.ScopedStorageManager
import hik.common.sight.businesscommon.capture.savePicture
import hik.common.sight.businesscommon.entry.DeviceInfoEntry
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sdk.core.media.player.api.model.param.CaptureParam
import sdk.core.media.player.api.model.param.JpegInfo

/** A snapshot from the live view is saved to the local album and listed there. */
@RunWith(RobolectricTestRunner::class)
class LocalAlbumJobTest {

    @Test fun snapshotIsSavedAndListedInTheLocalAlbum() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        ScopedStorageManager.instance.setContext(app)
        DatabaseManager.instance.init(app)
        // The album entry takes its device serial from this current device.
        GlobalState.currentDevice = DeviceInfoEntry(serialNo = "SIMCAM0100000001234567")

        // Any short byte array serves as picture content here; the saved file is compared with it
        // byte for byte.
        val jpeg = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 1, 2, 3, 0xFF.toByte(), 0xD9.toByte())
        var saved: Triple<String, String, String>? = null
        // savePicture returns true and reports name, file path and thumbnail path through the
        // callback, which has run by the time saved is read below.
        assertTrue(savePicture(CaptureParam(JpegInfo(jpeg, jpeg.size, 4, 3))) { name, path, thumbnail ->
            saved = Triple(name, path, thumbnail)
        })
        val (name, path, thumbnail) = saved!!
        assertArrayEquals(jpeg, File(path).readBytes())
        assertTrue(File(thumbnail).exists())

        // blockingGet waits for the load; exactly one group with one item is expected, since only
        // this picture was saved.
        val groups = LocalAlbumDataSource().loadAlbums("", app).blockingGet()
        val item = groups.single().albums.single()
        // The listed name is the callback's name with .jpg added.
        assertEquals("$name.jpg", item.name)
        assertEquals(path, item.path)
        assertEquals(thumbnail, item.thumbnailsPath)
        assertEquals(AlbumType.PICTURE, item.albumType)
        assertEquals("SIMCAM0100000001234567", item.deviceSerial)
    }
}
