/*
 * Callback that turns on viewer logging, then requests camera permission for the activity.
 */
package com.hikvision.hikmicrosight

import com.dalsabex.viewercommon.ViewerSettings

internal class WifiEnableAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        ViewerSettings.isLogEnabled = true
        requestCameraPermissionStatic(activity)
    }
}
