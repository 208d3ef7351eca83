/*
 * Maps app-specific external cache and files directories to paths for firmware, captures,
 * recordings, cloud files and thumbnails, and copies finished images and videos into the shared
 * MediaStore gallery. One lazily created instance holds a Context. setContext must run before any
 * member that reads context, or the lateinit access throws. Path builders call
 * LocalFileUtils.ensureDirectory and return null when a directory cannot be made. saveImage and
 * saveVideo call insertIntoMediaStore, which creates the gallery row and then hands off to
 * writeToMediaStore to stream the bytes and publish the row.
 */
package hik.common.sight.businesscommon.capture

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import app.log.Logger
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Calendar
import java.util.Locale

class ScopedStorageManager {
    @SuppressLint("StaticFieldLeak")
    private lateinit var context: Context

    fun setContext(context: Context) {
        this.context = context
    }

    /**
     * When externalCacheDir is null, File(null, path) treats the path alone, so "/firmware"
     * resolves to the absolute root path /firmware.
     */
    fun resolveCacheFile(path: String): File {
        return File(externalCacheDir, path)
    }

    fun resolveFilesFile(path: String): File {
        return File(externalFilesDir, path)
    }

    val externalCacheDir get(): File? {
        return context.externalCacheDir
    }

    val externalFilesDir get(): File? {
        return context.getExternalFilesDir(null)
    }

    /**
     * This directory sits under the external cache, so clearCache removes downloaded firmware
     * along with everything else there.
     */
    val firmwareDir get(): File {
        return resolveCacheFile("/firmware")
    }

    /**
     * For a URL ending "/2-0/fw.bin", the result is "<cache>/firmware/20_fw.bin". Returns null
     * when the firmware directory cannot be created.
     */
    fun getFirmwarePath(packageUrl: String): String? {
        val file = LocalFileUtils.fileNameFromUrl(packageUrl)
        val firmwareDir = firmwareDir
        if (!LocalFileUtils.ensureDirectory(firmwareDir)) return null
        return firmwareDir.absolutePath + File.separator + file
    }

    val thumbnailDir get(): File {
        return resolveFilesFile("/.thumbnails")
    }

    val cloudDir get(): File {
        return resolveFilesFile("/cloud")
    }

    val captureDir get(): File {
        return resolveFilesFile("/capture")
    }

    /**
     * A plain file sitting at captureDir is deleted first so a directory can later be made there.
     * With create false, the path is returned without making any directory. The result is the
     * createCaptureFile directory plus "/<fileName>.jpg".
     */
    fun createCaptureFilePath(
        fileName: String,
        create: Boolean,
    ): String? {
        val file = captureDir
        if (file.exists() && file.isFile) {
            file.delete()
        }
        val nowFile = createCaptureFile()
        if (create && !LocalFileUtils.ensureDirectory(nowFile)) {
            return null
        }
        return nowFile.absolutePath + File.separator + fileName + ".jpg"
    }

    /**
     * Only resolves a File under /capture named by the formatted string. Nothing is created on
     * disk here.
     */
    fun createCaptureFile(): File {
        val str = java.lang.String.format(Locale.getDefault(), "", Calendar.getInstance())
        return resolveFilesFile("/capture/$str")
    }

    val recordDir get(): File {
        return resolveFilesFile("/record")
    }

    fun createRecordFile(): File {
        val str = java.lang.String.format(Locale.getDefault(), "", Calendar.getInstance())
        return resolveFilesFile("/record/$str")
    }

    /**
     * Returns null if the cloud directory cannot be created. Otherwise it returns the name joined
     * onto that directory unchanged.
     */
    fun getCloudFilePath(fileNameWithExt: String): String? {
        val dir = cloudDir
        if (!LocalFileUtils.ensureDirectory(dir)) {
            return null
        }
        return dir.absolutePath + File.separator + fileNameWithExt
    }

    fun getThumbnailPath(fileNameWithExt: String): String? {
        val dir = thumbnailDir
        if (!LocalFileUtils.ensureDirectory(dir)) {
            return null
        }
        return dir.absolutePath + File.separator + fileNameWithExt
    }

    /**
     * Works like createCaptureFilePath but under /record, and no extension is appended to
     * fileName.
     */
    fun getRecordFilePath(
        fileName: String,
        create: Boolean,
    ): String? {
        val file = recordDir
        if (file.exists() && file.isFile) {
            file.delete()
        }
        val nowFile = createRecordFile()
        if (create && !LocalFileUtils.ensureDirectory(nowFile)) {
            return null
        }
        return nowFile.absolutePath + "/" + fileName + ""
    }

    /**
     * Unlike recordDir, this path is under the external cache, so clearCache deletes it. The
     * ensureDirectory result is ignored, so a path is returned even if creation failed.
     */
    fun getRecordPath(fileName: String): String {
        val dir = resolveCacheFile("/record")
        LocalFileUtils.ensureDirectory(dir)
        return dir.absolutePath + "/" + fileName
    }

    /**
     * The directory is made only when create is true, and the path always ends in ".jpg".
     */
    fun getThumbnailImagePath(
        fileName: String,
        create: Boolean,
    ): String {
        val dir = thumbnailDir
        if (create) {
            LocalFileUtils.ensureDirectory(dir)
        }
        return dir.absolutePath + "/" + fileName + ".jpg"
    }

    /** 清除文件目录下所有内容
     * - getExternalCacheDir()
     * - getExternalFilesDir()/package_name/logs
     */
    fun clearCache() {
        // If there is no external cache directory, the method returns before the logs directory is
        // touched. deleteRecursive also removes the cache directory itself, not just its contents.
        val cacheDir = externalCacheDir ?: return
        LocalFileUtils.deleteRecursive(cacheDir)
        LocalFileUtils.deleteRecursive(resolveFilesFile("/" + context.packageName + "/logs"))
    }

    /**
     * 检查是否剩余存储空间 < 需求存储空间
     */
    fun isLowOnSpace(needStorageSpaceMB: Int): Boolean {
        // Free space is measured on the external storage root, not the app directories. Bytes are
        // divided twice by 1024 to get MB. For example, 524288000 bytes gives 500.0, so
        // isLowOnSpace(600) returns true.
        val insideStorageDirectory = Environment.getExternalStorageDirectory()
        val f: Float = insideStorageDirectory.getFreeSpace().toFloat() / 1024 / 1024
        Logger.i(TAG, "可用剩余空间: $f")
        return f < needStorageSpaceMB
    }

    /**
     * A null originPath does nothing. When the split gives exactly two parts, the second part
     * becomes the display name; otherwise the whole aimName is used.
     */
    fun saveImage(
        originPath: String?,
        aimName: String,
    ) {
        originPath ?: return
        val originFile = File(originPath)
        val ext = aimName.split(*charArrayOf())
        if (ext.size != 2) {
            Logger.d(TAG, "File $aimName saved to native album")
            insertIntoMediaStore(originFile, aimName, "image/jpeg")
        } else {
            Logger.d(TAG, "File $aimName saved to native album as ${ext[1]}")
            insertIntoMediaStore(originFile, ext[1], "image/jpeg")
        }
    }

    /**
     * Uses the same name rule as saveImage, but with video/mp4, so insertIntoMediaStore takes its
     * video branch.
     */
    fun saveVideo(
        originPath: String?,
        aimName: String,
    ) {
        originPath ?: return
        val originFile = File(originPath)
        val ext = aimName.split(*charArrayOf())
        if (ext.size != 2) {
            Logger.d(TAG, "File $aimName saved to native album")
            insertIntoMediaStore(originFile, aimName, "video/mp4")
        } else {
            Logger.d(TAG, "File $aimName saved to native album as ${ext[1]}")
            insertIntoMediaStore(originFile, ext[1], "video/mp4")
        }
    }

    /**
     * Only "image/jpeg" goes to Pictures/Sight in the Images table. Every other MIME type goes to
     * Movies/Sight in the Video table.
     */
    private fun insertIntoMediaStore(
        originFile: File,
        fileName: String,
        mimeType: String,
    ) {
        if (mimeType == "image/jpeg") {
            val relativePath = "${Environment.DIRECTORY_PICTURES}/Sight"
            val values: ContentValues =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ContentValues().apply {
                        put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                        put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
                        put(MediaStore.Images.Media.MIME_TYPE, mimeType)
                        put(MediaStore.Images.Media.IS_PENDING, 1)
                    }
                } else {
                    File(
                        Environment.getExternalStorageDirectory().absolutePath + "/" + relativePath,
                    ).takeIf { !it.exists() }?.mkdirs()
                    ContentValues().apply {
                        put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                        put(MediaStore.Images.Media.DATA, "/sdcard/$relativePath/$fileName")
                        put(MediaStore.Images.Media.MIME_TYPE, mimeType)
                    }
                }
            // When insert returns null, nothing is written and no error is reported to the caller.
            context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)?.let {
                writeToMediaStore(originFile, it)
            }
        } else {
            val relativePath = "${Environment.DIRECTORY_MOVIES}/Sight"
            val values =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ContentValues().apply {
                        put(MediaStore.Video.Media.DISPLAY_NAME, fileName)
                        put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
                        put(MediaStore.Video.Media.MIME_TYPE, mimeType)
                        put(MediaStore.Video.Media.IS_PENDING, 1)
                    }
                } else {
                    File(
                        Environment.getExternalStorageDirectory().absolutePath + "/" + relativePath,
                    ).takeIf { !it.exists() }?.mkdirs()
                    ContentValues().apply {
                        put(MediaStore.Video.Media.DISPLAY_NAME, fileName)
                        put(MediaStore.Video.Media.DATA, "/sdcard/$relativePath/$fileName")
                        put(MediaStore.Video.Media.MIME_TYPE, mimeType)
                    }
                }
            context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)?.let {
                writeToMediaStore(originFile, it)
            }
        }
    }

    /**
     * Copies the file into the Uri in 1024-byte chunks. If originFile does not exist, no bytes are
     * written but the row is still published in finally.
     */
    private fun writeToMediaStore(
        originFile: File,
        uri: Uri,
    ) {
        var fileInputStream: FileInputStream? = null
        var outputStream: OutputStream? = null
        try {
            outputStream = context.contentResolver.openOutputStream(uri)
            if (originFile.exists()) {
                fileInputStream = FileInputStream(originFile)
                val bytes = ByteArray(1024)
                var length: Int
                while (fileInputStream.read(bytes).also { length = it } != -1) {
                    outputStream?.write(bytes, 0, length)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                fileInputStream?.close()
                outputStream?.close()
                // This step runs after both a successful and a failed copy. Before Q it publishes
                // the row with a media scanner broadcast; from Q on it clears IS_PENDING and
                // DATE_EXPIRES. An IOException from close skips this step.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
                } else {
                    val values = ContentValues()
                    values.putNull(MediaStore.MediaColumns.DATE_EXPIRES)
                    values.put(MediaStore.Video.Media.IS_PENDING, 0)
                    context.contentResolver.update(uri, values, null, null)
                }
            } catch (e1: IOException) {
                e1.printStackTrace()
            }
        }
    }

    companion object {
        /**
         * SYNCHRONIZED ensures that only one instance is created even with concurrent first
         * access. From Java, it is reached through instance() on the companion or through the
         * static getInstance().
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ScopedStorageManager() }
        @get:JvmName("instance")
        val instance by lazyInstance

        /** The same instance, for callers that ask for it Java-style. */
        @JvmStatic
        fun getInstance() = instance
        private const val TAG = "ScopedStorageManager"
    }
}
