/*
 * Builds Uris from a path or an intent, falling back to a file Uri for a blank path or to
 * Uri.EMPTY.
 */
package com.hikvision.b_sight_setting.utils

import android.content.Intent
import android.net.Uri
import java.io.File

fun pathToUri(path: String?): Uri {
    return if (path != null) {
        Uri.fromFile(File(path))
    } else {
        Uri.fromFile(File(""))
    }
}

fun intentToUri(intent: Intent?): Uri {
    return intent?.data ?: Uri.EMPTY
}
