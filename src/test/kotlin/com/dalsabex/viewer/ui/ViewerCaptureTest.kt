/*
 * Drives the viewer through a photo, a recording and a too-short recording against a fake media
 * store and storage volume. It then checks the album, the album button and the limit dialog.
 * MediaProvider keeps inserted rows in memory and maps each to a file under filesDir/media, so
 * what the app writes through openFile lands on disk and album queries can return it. phoneStorage
 * registers that store and a mounted primary volume with stubbed free space. Each test calls it
 * before openViewer, so both exist when the viewer starts.
 */
package com.dalsabex.viewer.ui

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.os.Process
import android.os.storage.StorageManager
import android.provider.MediaStore
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dalsabex.library.image.StorageUtils
import com.dalsabex.viewer.album.AlbumFragment
import com.dalsabex.viewer.album.ViewFragment
import hik.common.sight.businesscommon.SettingConfig
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.StorageVolumeBuilder
import com.hikvision.hikmicrosight.SightApp
import com.hikvision.hikmicrosightGoogle.R
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import hik.common.sight.uicommon.binding.AlertDialogBinding
import hik.common.sight.uicommon.widget.CommonAlertDialog

/** A photo and a recording taken in the viewer land in the viewer's album and open there. */
@RunWith(RobolectricTestRunner::class)
class ViewerCaptureTest {
    private val route = ViewerRoute()

    /** The system's media store, which Robolectric lacks: keeps inserted pictures and videos in files. */
    class MediaProvider : ContentProvider() {
        private val rows = mutableListOf<ContentValues>()
        override fun onCreate() = true
        // Copies the values, then numbers the row by position from 1; the returned URI ends in
        // that number, which openFile parses back.
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            val row = ContentValues(values)
            // RELATIVE_PATH groups the files: its hash is the bucket id and its last segment is
            // the bucket name.
            val folder = row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH)
            row.put(MediaStore.MediaColumns._ID, rows.size + 1L)
            // The insert URI is kept in an extra column so that query can find rows by collection.
            row.put("uri", uri.toString())
            // Path X and name a.jpg map to filesDir/media/X/a.jpg, which is where the app's writes
            // land.
            row.put(MediaStore.MediaColumns.DATA, File(context!!.filesDir, "media/$folder/" + row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)).path)
            row.put(MediaStore.MediaColumns.BUCKET_ID, folder.hashCode().toLong())
            row.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, File(folder).name)
            rows += row
            return Uri.withAppendedPath(uri, "${rows.size}")
        }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
            val file = File(rows[uri.lastPathSegment!!.toInt() - 1].getAsString(MediaStore.MediaColumns.DATA))
            // The folder is made on first open, and the mode is parsed so that a "w" open can
            // create the file.
            file.parentFile!!.mkdirs()
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
        }
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
            MatrixCursor(projection ?: emptyArray()).apply {
                // Only rows inserted under exactly this URI match; a requested column that a row
                // lacks comes back null.
                rows.filter { it.getAsString("uri") == uri.toString() }.forEach { row -> addRow(columnNames.map { row.get(it) }) }
            }
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        // Reports one row changed while changing nothing.
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 1
    }

    /** The phone's media store and storage. */
    private fun phoneStorage() {
        Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        // the phone's storage, with 4 GB free
        val storage = File(route.app.filesDir, "storage").apply { mkdirs() }
        shadowOf(route.app.getSystemService(StorageManager::class.java)).addStorageVolume(
            StorageVolumeBuilder("primary", storage, "phone", Process.myUserHandle(), "mounted").build())
        // 1,000,000 blocks total, free and available; at ShadowStatFs's 4096-byte blocks that is
        // about 4 GB, above the 1 GiB (1L shl 30) checked next.
        ShadowStatFs.registerStats(storage, 1_000_000, 1_000_000, 1_000_000)
        assertTrue(StorageUtils.getAvailableSpace(route.app) > 1L shl 30)
    }

    @Test fun aPhotoAndARecordingLandInTheViewersAlbumAndOpenThere() {
        phoneStorage()
        SettingConfig.getInstance().setIsSaveDcim(true) // the setting "save to the phone's album"
        val viewer = route.openViewer()
        // Capture starts only once a preview frame exists.
        route.waitFor("the picture") { viewer.previewManager.getPreviewBytes() != null }

        route.click(viewer, R.id.thumbnailSecond) // photo
        route.click(viewer, R.id.thumbnailThird) // video mode
        route.click(viewer, R.id.thumbnailSecond) // start recording
        // idle(3000) before the stop, against idle(1000) in the too-short test, whose stop is
        // meant to fall within the limit.
        route.idle(3000)
        route.click(viewer, R.id.thumbnailSecond) // stop
        route.idle(300)

        route.click(viewer, R.id.thumbnailFirst) // the album
        route.waitFor("the album") { SightApp.currentFragment(route.activity) is AlbumFragment }
        val album = SightApp.currentFragment(route.activity) as AlbumFragment
        route.waitFor("a photo and a recording listed") {
            album.albumItemsRVAdapter.itemCount == 2
        }
        val list = album.requireView().findViewById<RecyclerView>(R.id.viewIdUpperG0)
        // Layout is redone before each click on the first child; the second click must open
        // ViewFragment.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.getChildAt(0).performClick()
        route.idle(200)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.getChildAt(0).performClick()
        route.waitFor("the photo opened") { SightApp.currentFragment(route.activity) is ViewFragment }
    }

    @Test fun aPhotoShowsInTheAlbumButtonAndTheShutterStaysThePhotoShutter() {
        phoneStorage()
        val viewer = route.openViewer()
        val shutter = viewer.requireView().findViewById<ImageView>(R.id.thumbnailSecond)
        val album = viewer.requireView().findViewById<ImageView>(R.id.thumbnailFirst)
        val photoShutter = shutter.drawable
        val placeholder = album.drawable
        route.click(viewer, R.id.thumbnailSecond) // photo
        // !== compares identity, so any new Drawable object counts.
        route.waitFor("the photo in the album button") { album.drawable !== placeholder }
        // assertSame needs the very same Drawable object, so the shutter icon must not be swapped
        // after a photo.
        assertSame("the shutter after a photo", photoShutter, shutter.drawable)
    }

    @Test fun aTooShortRecordingSaysSoAndItsDialogCloses() {
        phoneStorage()
        val viewer = route.openViewer()
        route.waitFor("the picture") { viewer.previewManager.getPreviewBytes() != null }
        route.click(viewer, R.id.thumbnailThird) // video mode
        route.click(viewer, R.id.thumbnailSecond) // start recording
        route.idle(1000)
        route.click(viewer, R.id.thumbnailSecond) // stop, within 2 seconds
        // The dialog is looked up among the viewer's child fragments.
        route.waitFor("the recording-limit dialog") { viewer.childFragmentManager.fragments.any { it is CommonAlertDialog } }
        val dialog = viewer.childFragmentManager.fragments.filterIsInstance<CommonAlertDialog>().single()
        // binding is a private field, read by reflection to reach the secondary button.
        ReflectionHelpers.getField<AlertDialogBinding>(dialog, "binding").secondaryButton.performClick()
        route.waitFor("the dialog closed") { viewer.childFragmentManager.fragments.none { it is CommonAlertDialog } }
    }
}
