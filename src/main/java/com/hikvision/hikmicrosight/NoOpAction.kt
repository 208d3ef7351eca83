package com.hikvision.hikmicrosight

import com.dalsabex.viewercommon.thermal.AppStoreLauncher

/**
 * Opens the app store each time it is invoked.
 */
private object NoOpAction : () -> Unit {
    override fun invoke() {
        AppStoreLauncher.openAppStore()
    }
}
