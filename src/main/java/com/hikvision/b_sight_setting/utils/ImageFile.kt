/*
 * Resolves picture file locations, saves images fetched by URL as JPEG files and reads asset text.
 * downloadImageToFile takes the bitmap Glide decodes, gets a timestamped path under the download
 * subfolder from getImageFile, writes it with saveJpeg and then passes that file to the callback.
 * Read and write errors are printed, not thrown.
 */
package com.hikvision.b_sight_setting.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * On Android Q or later, or when directInBase is true, the base is the app's own Pictures
 * directory; otherwise it is the shared external storage root. With directInBase false, subDir
 * must be non-null and is created if missing, so subDir download gives base/download/fileName.
 */
fun getImageFile(context: Context, directInBase: Boolean, fileName: String, subDir: String?): File {
    val baseDirPath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || directInBase) {
        context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.absolutePath
    } else {
        Environment.getExternalStorageDirectory().absolutePath
    }
    return if (directInBase) {
        File(baseDirPath, fileName)
    } else {
        File(baseDirPath, subDir!!).let {
            if (!it.exists()) {
                it.mkdirs()
            }
            File(it, fileName)
        }
    }
}

/**
 * The Glide load is asynchronous, so the callback runs later, once the bitmap is ready, not before
 * this function returns.
 */
fun downloadImageToFile(context: Context, url: String, saveCallback: (File) -> Unit) {
    Glide.with(context)
        .asBitmap()
        .load(url)
        .into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                val file = getImageFile(
                    context,
                    false,
                    "${System.currentTimeMillis()}_temp_sight.jpg",
                    "download"
                )
                saveJpeg(context, resource, file)
                saveCallback.invoke(file)
            }
        })
}

/**
 * Returns the whole asset as text, or an empty string if opening or reading throws IOException;
 * use closes the reader.
 */
fun readAssetText(resources: Resources, fileName: String): String {
    return try {
        val inputStream: InputStream = resources.assets.open(fileName)
        inputStream.bufferedReader().use { it.readText() }
    } catch (e: IOException) {
        e.printStackTrace()
        return ""
    }
}

/**
 * Compresses at quality 100. If the file cannot be opened, the error is printed and nothing is
 * written.
 */
fun saveJpeg(context: Context, bitmap: Bitmap, file: File) {
    val fos: FileOutputStream
    try {
        fos = FileOutputStream(file)
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    } catch (e: FileNotFoundException) {
        e.printStackTrace()
    }
}
