/*
 * Reads streams and files into strings, and copies streams, byte arrays, strings or assets into
 * files. Every writer funnels into writeStream, which prepares the parent folders and target file
 * and then copies in 1024-byte chunks; readFile likewise funnels into readStream. Both close the
 * input stream they are given, and failures come back as an empty string or false.
 */
package com.dalsabex.library.image

import android.content.Context
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.nio.charset.Charset

object FileUtils {

    fun readStream(inputStream: InputStream, charset: Charset): String {

        try {
            val builder: ByteArrayOutputStream = ByteArrayOutputStream()
            val bytes: ByteArray = ByteArray(1024)
            var len: Int
            // read returns -1 at end of stream; any smaller count is written as is, so a final
            // partial chunk carries only its real bytes.
            while (inputStream.read(bytes).also { len = it } != -1) {
                builder.write(bytes, 0, len)
            }
            inputStream.close()
            return builder.toString(charset.name())
        } catch (e: Exception) {
            // A read or decode error gives an empty string, just as an empty input or a missing
            // file does.
            return ""
        }
    }

    fun readFile(filePath: String, charset: Charset = Charset.forName("UTF-8")): String {

        val file: File = File(filePath)
        if (!file.exists()) return ""
        return readStream(FileInputStream(file), charset = charset)
    }

    fun writeStream(inputStream: InputStream, filePath: String, overwrite: Boolean, append: Boolean): Boolean {
        val file: File = File(filePath)
        val parentFile: File? = file.parentFile
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs()
        }
        // With overwrite the old file is removed first; otherwise an existing file is kept, and
        // with append the new bytes go after its content.
        if (overwrite) {
            if (file.exists()) {
                file.delete()
            }
        } else {
            if (!file.exists()) {
                file.createNewFile()
            }
        }
        val fileOutputStream: FileOutputStream = FileOutputStream(filePath, append)
        try {
            val data: ByteArray = ByteArray(1024)
            var len: Int
            while (inputStream.read(data).also { len = it } != -1) {
                fileOutputStream.write(data, 0, len)
            }
            fileOutputStream.flush()
            fileOutputStream.close()
            inputStream.close()
            return true
        } catch (e: Exception) {
            // A failed copy deletes the target file, including any content it held before the
            // call.
            if (file.exists()) {
                file.delete()
            }
            fileOutputStream.close()
            inputStream.close()
        }
        return false
    }

    fun writeBytes(byteArray: ByteArray, filePath: String, overwrite: Boolean, append: Boolean): Boolean {
        return writeStream(ByteArrayInputStream(byteArray), filePath, overwrite, append)
    }

    fun copyAssetToFile(context: Context, assetsFilePath: String, filePath: String, overwrite: Boolean = true): Boolean {
        val open = context.assets.open(assetsFilePath)
        // An asset never appends: the target is replaced or truncated.
        return writeStream(open, filePath, overwrite, append = false)
    }

    fun writeString(content: String, charset: Charset = Charset.forName("UTF-8"), filePath: String, overwrite: Boolean = true): Boolean {
        val byteArray: ByteArray = content.toByteArray(charset)
        return writeBytes(byteArray, filePath, overwrite, false)
    }
}
