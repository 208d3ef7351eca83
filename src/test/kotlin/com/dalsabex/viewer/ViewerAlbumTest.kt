/*
 * Runs AlbumFragment against a fake media store: MediaProvider turns the files in pictures into
 * image rows and is registered under MediaStore.AUTHORITY before the fragment is added. The
 * fragment fills its adapter asynchronously, so the test pumps the main looper until an item
 * appears. It then measures and lays out the RecyclerView by hand, so a row view exists to read.
 */
package com.dalsabex.viewer

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dalsabex.viewer.album.AlbumFragment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The viewer album lists the pictures the media store holds, one row per folder with its count. */
@RunWith(RobolectricTestRunner::class)
class ViewerAlbumTest {

    /** The media store: answers image queries with exactly the columns asked for. */
    class MediaProvider : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
            // Columns follow the projection, so the caller gets exactly the columns it asked for;
            // a null projection gives a cursor with no columns.
            val cursor = MatrixCursor(projection ?: emptyArray())
            // Any URI other than the external images collection gets the empty cursor.
            if (uri != MediaStore.Images.Media.EXTERNAL_CONTENT_URI) return cursor
            for ((id, file) in pictures.withIndex()) {
                // Ids run from 1; files in one folder share that folder's name and a bucket id
                // hashed from its path.
                val row = mapOf(MediaStore.Images.Media._ID to id + 1L, MediaStore.Images.Media.DISPLAY_NAME to file.name,
                    MediaStore.Images.Media.DATA to file.path, MediaStore.Images.Media.MIME_TYPE to "image/jpeg",
                    MediaStore.Images.Media.BUCKET_ID to file.parentFile!!.path.hashCode().toLong(),
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME to file.parentFile!!.name,
                    MediaStore.Images.Media.WIDTH to 720, MediaStore.Images.Media.HEIGHT to 960)
                // A requested column that is missing from the map gets null.
                cursor.addRow(cursor.columnNames.map { row[it] })
            }
            return cursor
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    companion object {
        /**
         * Kept in the companion so the provider instance Robolectric creates can read what the
         * test adds.
         */
        val pictures = mutableListOf<File>()
    }

    @Test fun savedSnapshotIsListedUnderItsFolder() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val folder = File(app.filesDir, "Viewer").apply { mkdirs() }
        pictures += File(folder, "snapshot.jpg").apply {
            // A real 72x96 JPEG, so this file exists on disk with content.
            outputStream().use { Bitmap.createBitmap(72, 96, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        pictures += File(folder, "gone.jpg") // listed by the store, deleted from disk
        Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = AlbumFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.viewIdUpperG0)
        val end = System.currentTimeMillis() + 5000
        // The loop simply stops after 5 s; the assertion below reports the timeout.
        while (fragment.albumItemsRVAdapter.itemCount == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(1, fragment.albumItemsRVAdapter.itemCount)
        // Measured and laid out here so that getChildAt(0) has a row to return.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // Both files share one folder row, counted as 1 because gone.jpg is absent from disk.
        assertEquals("Viewer(1)", list.getChildAt(0).findViewById<TextView>(R.id.tvName).text.toString())
    }
}
