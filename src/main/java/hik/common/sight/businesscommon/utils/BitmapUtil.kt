/*
 * Converts bitmaps to and from Base64 strings, files, content URIs and drawable resources.
 * compressFile decodes a path through getBitmap, re-encodes it as JPEG at the given quality and
 * writes it to a UUID-named file in the app's external pictures directory. uriToBitmap decodes in
 * two passes, first reading only the bounds to pick a sample size that fits the screen. Most read
 * failures become null or are logged, while the writers return their File object even when writing
 * failed.
 */
package hik.common.sight.businesscommon.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Environment
import android.util.Base64
import app.log.Logger
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

private const val TAG = "BitmapUtil"

/**
 * bitmap 转成String
 */
fun bitmapToString(bitmap: Bitmap): String {
    val byteArrayBitmapStream = ByteArrayOutputStream()
    // PNG is lossless, so the quality value is ignored; Base64.DEFAULT matches the flag used by
    // stringToBitmap, so the two round-trip.
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayBitmapStream)
    val b = byteArrayBitmapStream.toByteArray()
    return Base64.encodeToString(b, Base64.DEFAULT)
}

/**
 *String转成bitmap
 */
fun stringToBitmap(string: String): Bitmap? {
    var bit: Bitmap? = null
    try {
        // Bad Base64 throws and is caught, and bytes that are not an image make decodeByteArray
        // return null; both cases give null.
        val bitmapArray: ByteArray = Base64.decode(string, Base64.DEFAULT)
        bit = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.size)
    } catch (e: Exception) {
        // 解码失败时返回null
    }
    return bit
}


fun compressFile(
    context: Context,
    path: String,
    quality: Int
): File? {
    val imageStream = ByteArrayOutputStream()
    val bitmap = getBitmap(path)
    // When the path is missing or undecodable, nothing is compressed and the temp file is written
    // with zero bytes.
    bitmap?.compress(
        Bitmap.CompressFormat.JPEG,
        quality,
        imageStream
    )
    var tempPicFile: File? = null
    try {
        val fileName = UUID.randomUUID().toString()
        // 创建存放图片的临时文件
        tempPicFile = File(
            context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
            fileName + "_temp.jpg"
        )
        // The name is a fresh UUID, so this normally creates the pictures directory when it is
        // absent; FileOutputStream creates the file itself.
        if (!tempPicFile.exists()) {
            tempPicFile.parentFile?.mkdirs()
        }
        val fos = FileOutputStream(tempPicFile)
        // 将上述转换的字节数组输出到该文件中
        fos.write(imageStream.toByteArray())
        // 刷新此文件输出流并强制写出所有缓冲的字节
        fos.flush()
        fos.close()
    } catch (e: Exception) {
        Logger.log(TAG, e.toString())
    }
    return tempPicFile
}

/**
 * 获取bitmap
 */
fun getBitmap(path: String): Bitmap? {
    return try {
        val imagePath = File(path)
        if (imagePath.exists()) {
            // decodeFile returns null for a file that is not a decodable image, so callers get
            // null both for a missing path and for bad content.
            BitmapFactory.decodeFile(path)
        } else null

    } catch (e: Exception) {
        Logger.log(TAG, e.toString())
        null
    }

}


/**
 *缩放图片
 * 返回bitmap
 */
fun scaleFile(file: File, newWidth: Int, newHeight: Int): Bitmap {
    // The file must hold a decodable image, since its width is read straight away.
    var bit = BitmapFactory.decodeFile(file.path)

    val width = bit.width
    val height = bit.height
    // Each axis is scaled on its own: 400x200 scaled to 200x200 gives factors 0.5 and 1.0, so the
    // aspect ratio is not kept.
    val scaleWidth = newWidth.toFloat() / width
    val scaleHeight = newHeight.toFloat() / height
    val matrix = Matrix()
    matrix.postScale(scaleWidth, scaleHeight)

    bit = Bitmap.createBitmap(bit, 0, 0, width, height, matrix, true)
    return bit
}

/**
 * bitmap 转file
 */
fun convertBitmapToFile(bitmap: Bitmap, path: String): File {
    var bufferedOutputStream: FileOutputStream? = null
    val file = File(path)
    try {
        // An existing file at path is overwritten; on failure the same File object is still
        // returned.
        bufferedOutputStream = FileOutputStream(file)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream)
        bufferedOutputStream.flush()
    } catch (e: Exception) {
        // 写入失败时仍返回该文件
    } finally {
        bufferedOutputStream?.close()
    }

    return file
}



/**
 * 将Uri转换为bitmap
 */
fun uriToBitmap(uri: Uri, context: Context): Bitmap {
    var imageStream = context.contentResolver.openInputStream(uri)
    var options = BitmapFactory.Options().apply { this.inJustDecodeBounds = true }
    BitmapFactory.decodeStream(imageStream, null, options)
    val displayMetrics = context.resources.displayMetrics
    val screenHeight = displayMetrics.heightPixels
    val screenWidth = displayMetrics.widthPixels
    val imageHeight = options.outHeight
    val imageWidth = options.outWidth
    // The image is first measured against the screen: a 4000x3000 image on a 1440x2560 screen
    // gives ceil(3000/2560)=2 and ceil(4000/1440)=3, so the scale is 3, which the decoder rounds
    // down to a sample size of 2.
    val scale = java.lang.Math.max(
        Math.ceil(imageHeight.toDouble() / screenHeight)
        , Math.ceil(imageWidth.toDouble() / screenWidth)
    ).toInt()

    if (scale > 1) {
        options.inSampleSize = scale
    }
    options.inJustDecodeBounds = false
    imageStream?.close()
    // The first decode consumed the stream, so the URI is opened again for the real decode.
    imageStream = context.contentResolver.openInputStream(uri)
    var bitmap: Bitmap? = BitmapFactory.decodeStream(imageStream, null, options)
    imageStream?.close()

    // Throws when the second decode yields no bitmap.
    return bitmap!!
}

/**
 *转换成Bitmap
 * @param context 上下文
 * @param drawableId 资源ID
 */
fun convertDrawableToBitmap(context: Context, drawableId: Int): Bitmap {
    return BitmapFactory.decodeResource(context.resources, drawableId)
}

/**
 * The extension and the top-level function would compile to the same static JVM signature, so this
 * one needs its own JVM name.
 */
@JvmName("stringToBitmapExt")
fun String.stringToBitmap(): Bitmap? = stringToBitmap(this)
