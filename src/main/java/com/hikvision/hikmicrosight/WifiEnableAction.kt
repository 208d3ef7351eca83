package com.hikvision.hikmicrosight

import com.dalsabex.viewercommon.ViewerSettings

private class WifiEnableAction(private val activity: MainActivity) : () -> Unit {
    /**
     * Enables viewer logging before asking for camera permission.
     */
    override fun invoke() {
        ViewerSettings.setLogEnabled(true)
        requestCameraPermissionStatic(activity)
    }
}
