/*
 * Writes a JPEG buffer to a file path and reports whether the write succeeded. A missing file is
 * created first. Only the first jpegSize bytes of the buffer are written. If writing fails, the
 * partial file is deleted, and the stream is closed in every case. One shared instance is reached
 * through the lazy companion property.
 */
package hik.common.sight.businesscommon.capture

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import app.log.Logger

/**
 * 抓拍图片保存到本地
 */
class CaptureBusiness private constructor() {
    /**
     * 保存抓拍的JPEG图像
     */
    fun saveJpeg(
        jpegData: JpegData,
        filePath: String
    ): Boolean {
        val file = File(filePath)

        if (!file.exists()) {
            try {
                // A path containing "thermal" is only logged, and saving continues as normal.
                if (file.path.contains("thermal")) {
                    Logger.d(TAG, "wrong path " + file.path)
                }
                file.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
                return false
            }
        }
        var fos: FileOutputStream? = null
        var success = false
        try {
            fos = FileOutputStream(file)
            // A null jpegBuffer throws here. The catch below handles it, so the call returns
            // false.
            fos.write(jpegData.jpegBuffer!!, 0, jpegData.jpegSize)
            fos.flush()
            success = true
        } catch (e: Exception) {
            e.printStackTrace()
            // Removes the partly written file so that a failed save leaves no broken JPEG behind.
            val result = file.delete()
            if (!result) {
                Logger.d(TAG, "yyrj_deviceconfig_delete picFile failed")
            }
        } finally {
            try {
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return success
    }

    /**
     * Ignores the Boolean result, so callers cannot tell whether the write failed.
     */
    fun saveJpegQuietly(jpegData: JpegData, filePath: String) {
        saveJpeg(jpegData, filePath)
    }

    companion object {
        private val TAG = "CaptureBusiness"

        private val thumbnailWidth = 88
        private val thumbnailHeight = 72
        private val thumbnailQuality = 100

        /**
         * The synchronized lazy init means threads that race on first access still share one
         * instance.
         */
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED, initializer = {
            CaptureBusiness()
        })
    }
}
