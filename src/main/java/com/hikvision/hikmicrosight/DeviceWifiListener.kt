package com.hikvision.hikmicrosight

import hik.common.sight.businesscommon.utils.DeviceWifiChangedObserver
import logging.Logger

/**
 * Connection changes are only logged. Nothing else reacts to them.
 */
private class DeviceWifiListener : DeviceWifiChangedObserver {
    override fun onNetConnected() {
        Logger.logInfo("MainActivity", "device wifi connect")
    }

    override fun onNetDisconnected() {
        Logger.logInfo("MainActivity", "device wifi disconnect")
    }
}
