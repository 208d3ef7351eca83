/*
 * Takes a bitmap of the whole activity window and stores it as a PNG image in the shared Pictures
 * collection through MediaStore. captureAndSaveToAlbum reads the drawing cache on the calling
 * thread and passes a bitmap made from it to saveToAlbum. saveToAlbum writes the file on a
 * background thread. The MediaStore row is built differently by API level: a relative path with a
 * pending flag on newer levels, an absolute file path on older ones.
 */
package com.hikvision.b_sight_setting.utils

import android.content.ContentResolver
import android.content.ContentValues
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import java.io.File

/**
 * 截屏
 */
fun Fragment.captureAndSaveToAlbum() {
    // Captures the whole activity window, not only this fragment's view.
    val decorView = requireActivity().window.decorView
    // The drawing cache must be built before drawingCache is read, or there is no bitmap to copy.
    decorView.isDrawingCacheEnabled = true
    decorView.buildDrawingCache()
    val bitmap: Bitmap = Bitmap.createBitmap(
        decorView.drawingCache
    )
    // Save the screenshot to the system Gallery.
    saveToAlbum(bitmap)
}

/**
 * The MediaStore insert and PNG write run on a new thread, off the caller's thread. Nothing
 * reports completion or failure back to the caller.
 */
fun Fragment.saveToAlbum(bitmap: Bitmap) {
    val thread = Thread {
        try {
            saveBitmapToAlbum(bitmap)
        } catch (e: Exception) {
            // Any failure, such as a failed insert or stream, is only printed, and the thread
            // ends.
            e.printStackTrace()
        }
    }
    thread.start()
}

private fun Fragment.saveBitmapToAlbum(bitmap: Bitmap) {
    val values = ContentValues()
    // The time in milliseconds serves as the display name. DATE_ADDED and DATE_MODIFIED take
    // seconds, hence the division by 1000.
    values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, System.currentTimeMillis().toString())
    values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png")
    values.put(MediaStore.Images.ImageColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
    values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000)
    // Above Q, the row is placed by relative path and marked pending so it stays hidden while
    // being written. Older levels get an absolute file path instead.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
        values.put(
            MediaStore.Images.ImageColumns.RELATIVE_PATH,
            Environment.DIRECTORY_PICTURES + "/Sight"
        )
        values.put(MediaStore.Images.ImageColumns.IS_PENDING, 1)
    } else {
        val picturesPath =
            "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)}/Sight"
        // The folder is created before the insert, because the row points at a file inside it.
        File(picturesPath).mkdirs()
        values.put(
            MediaStore.Images.ImageColumns.DATA,
            "$picturesPath/${System.currentTimeMillis()}.png  "
        )
    }
    val resolver: ContentResolver? = requireContext().contentResolver
    if (resolver != null) {
        val uri: Uri? =
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        // A null uri means the insert made no row, so nothing is written.
        if (uri != null) {
            val message = "url: $uri"
            resolver.openOutputStream(uri).use {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                it?.flush()
                it?.close()
            }
            // Clearing IS_PENDING publishes the image once the stream has been written.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                values.clear()
                values.put(MediaStore.Images.ImageColumns.IS_PENDING, 0)
                // Only IS_PENDING is sent in the update, because the values were cleared first.
                resolver.update(uri, values, null, null)
            }
        }
    }
}
