/*
 * Reports the SDK level of the device the app runs on.
 */
package com.dalsabex.library.image

import android.os.Build

object BuildUtils {
    fun getSdkVersion(): Int = Build.VERSION.SDK_INT
}
