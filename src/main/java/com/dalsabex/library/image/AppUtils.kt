/*
 * Reads the app's target SDK and debuggable flag from its ApplicationInfo, and opens a URL in
 * whatever app handles a view intent.
 */
package com.dalsabex.library.image

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri

object AppUtils {

    fun getTargetSdkVersion(context: Context): Int = context.applicationInfo.targetSdkVersion

    fun isDebuggable(context: Context): Boolean {
        return context.applicationInfo?.let {
            it.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        } ?: false
    }

    fun openUrl(context: Context, url: String) {
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // NEW_TASK lets a context that is not an activity, such as the application context, start
        // the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

}
