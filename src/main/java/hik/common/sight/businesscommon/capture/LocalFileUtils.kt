/*
 * Groups stateless file helpers: saving a Bitmap to the gallery as a JPEG, a streaming hex digest
 * of a file, directory creation, recursive deletion, and building a file name from the last two
 * segments of a URL. The only state is a set of fixed directory strings computed from the external
 * storage root. ScopedStorageManager builds its paths with ensureDirectory, deleteRecursive and
 * fileNameFromUrl.
 */
package hik.common.sight.businesscommon.capture

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import app.log.Logger
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest

object LocalFileUtils {
    private const val TAG = "LocalFileUtils"
    /**
     * Both roots are built once, when the object is first used, from the external storage
     * directory. logDir is derived from thermalDir at that same moment.
     */
    private var thermalDir: String = Environment.getExternalStorageDirectory().absolutePath + "/thermal"
    private var tvisionDir: String = Environment.getExternalStorageDirectory().absolutePath + "/T-Vision"
    private val logDir = "$thermalDir/log"
    private val rawExtension = ".raw"
    private val emptySuffix = ""
    fun getThermalDir(): String {
        return thermalDir
    }

    fun getRawExtension(): String {
        return rawExtension
    }
    fun saveBitmapToGallery(
        context: Context,
        bitmap: Bitmap,
    ): Boolean {
        // The name is the current epoch milliseconds, so two saves in the same millisecond get the
        // same display name.
        val displayName = System.currentTimeMillis().toString()
        val relativePath = "${Environment.DIRECTORY_PICTURES}/Sight"
        val values =
            ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                // RELATIVE_PATH exists only from API 29 (Q). On older devices the row lands in the
                // default images location.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
                }
            }
        // Returns false when the insert yields no Uri or the output stream cannot be opened.
        // Otherwise compress runs at quality 100 and the method reports true.
        val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
        context.contentResolver.openOutputStream(uri)?.use { outputStream ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
        } ?: return false
        return true
    }

    /**
     * Returns null when the file does not exist or when any exception is thrown while hashing.
     * Otherwise it returns a 32-character lowercase hex string.
     */
    fun computeMd5(firmwareFile: File): String? {
        var inputStream: FileInputStream? = null
        var md5 = ""
        if (!firmwareFile.exists()) return null
        try {
            val digest = MessageDigest.getInstance("")
            inputStream = FileInputStream(firmwareFile)
            val data = ByteArray(1024)
            var readCount = 0
            // The loop reads at most 1024 bytes per pass. Only readCount bytes are fed to the
            // digest, so a short final chunk adds no stale bytes.
            while (inputStream.read(data, 0, 1024).also { readCount = it } != -1) {
                digest.update(data, 0, readCount)
            }
            // Signum 1 makes the value positive, and toString(16) drops leading zeros. For
            // example, a digest starting with byte 0x0A prints as 31 characters starting "a…", and
            // padStart restores "0a…".
            val md5Str = BigInteger(1, digest.digest()).toString(16)
            Logger.i(TAG, "md5 res = $md5Str")
            if (md5Str.length < 32) {
                md5 = md5Str.padStart(32, '0')
                Logger.i(TAG, "md5 after = $md5")
            } else {
                md5 = md5Str
            }
            return md5
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The stream is closed on both the success and the failure path. An error while
            // closing is only printed.
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return null
    }

    fun md5ForPath(filePath: String): String? {
        val firmwareFile = File(filePath)
        return computeMd5(firmwareFile)
    }
    /**
     * Returns true if the directory already exists. Otherwise it returns the result of mkdirs,
     * which is false when a plain file already occupies the path.
     */
    fun ensureDirectory(dir: File): Boolean {
        return if (dir.exists() && dir.isDirectory) {
            true
        } else {
            dir.mkdirs()
        }
    }

    /**
     * 递归删除文件夹
     */
    fun deleteRecursive(fileOrDirectory: File) {
        // Children go first because File.delete fails on a non-empty directory. If listFiles
        // returns null, the method returns early and the directory is left in place.
        if (fileOrDirectory.exists()) {
            if (fileOrDirectory.isDirectory) {
                Logger.d(TAG, fileOrDirectory.absolutePath)
                val listFiles = fileOrDirectory.listFiles() ?: return
                for (file in listFiles) {
                    if (file.isDirectory) {
                        deleteRecursive(file)
                    } else {
                        file.delete()
                    }
                }
            }
            fileOrDirectory.delete()
        }
    }

    fun fileNameFromUrl(packageUrl: String): String? {
        val pathSegments =
            packageUrl.split("/".toRegex()).dropLastWhile {
                it.isEmpty()
            }.toTypedArray()
        val segmentCount = pathSegments.size
        val versionIndex = segmentCount - 2
        if (versionIndex >= 0) {
            val version = pathSegments[versionIndex].replace("-", emptySuffix)
            val fileName = pathSegments[segmentCount - 1]
            return version + '_' + fileName
        }
        return null
    }
}
