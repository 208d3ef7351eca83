/*
 * A device Wi-Fi change observer that only logs connect and disconnect events under the
 * MainActivity tag and changes no state.
 */
package com.hikvision.hikmicrosight

import hik.common.sight.businesscommon.utils.DeviceWifiChangedObserver
import app.log.Logger

internal class DeviceWifiListener : DeviceWifiChangedObserver {
    override fun onNetConnected() {
        Logger.logInfo("MainActivity", "device wifi connect")
    }

    override fun onNetDisconnected() {
        Logger.logInfo("MainActivity", "device wifi disconnect")
    }
}
