/*
 * A singleton no-argument callback that opens the app store when invoked.
 */
package com.hikvision.hikmicrosight

import com.dalsabex.viewercommon.thermal.AppStoreLauncher

internal object NoOpAction : () -> Unit {
    override fun invoke() {
        AppStoreLauncher.openAppStore()
    }
}
