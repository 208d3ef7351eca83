/*
 * Holds one shared Handler on the main looper for posting work to the UI thread.
 */
package com.dalsabex.library.image

import android.os.Handler
import android.os.Looper

object HandlerUtils {
    private val mainHandler = Handler(Looper.getMainLooper())

    fun getMainHandler(): Handler = mainHandler
}
