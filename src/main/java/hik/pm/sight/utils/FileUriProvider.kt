/*
 * Turns a File into a Uri other apps can open: a FileProvider content URI on API 24 and above, a
 * plain file URI below.
 */
package hik.pm.sight.utils

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File

/**
 * 文件 Uri Provider
 */
object FileUriProvider {

    fun getFileUri(context: Context, file: File): Uri {
        return if (Build.VERSION.SDK_INT >= 24) {//版本高于7.0，即 api >= 24
            // The authority is the bare package name, so a provider declared with that authority
            // must cover this file's path.
            FileProvider.getUriForFile(context, "${context.packageName}", file)
        } else {
            Uri.fromFile(file)
        }
    }
}
