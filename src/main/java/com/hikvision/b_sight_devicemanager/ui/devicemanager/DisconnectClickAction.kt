/*
 * Runs when disconnect is chosen for a device. Without a usable Wi-Fi connection it sends the user
 * to the Wi-Fi manager screen and stops. Otherwise it marks the device as connecting, refreshes
 * the list and reports the SSID to the fragment.
 */
package com.hikvision.b_sight_devicemanager.ui.devicemanager

import hik.common.sight.businesscommon.entry.DeviceManagerModel
import hik.common.sight.businesscommon.navigateFragment
import hik.common.sight.businesscommon.wifi.WifiManager

/**
 * 断开按钮点击动作
 */
class DisconnectClickAction(
    private val model: DeviceManagerModel,
    private val fragment: DeviceManagerFragment,
) : () -> Unit {
    override fun invoke() {
        val message = "onDisconnectButtonClick: ${model.ssid}"
        // A blank SSID or the literal "<unknown ssid>" counts as no usable network, the same as
        // not being connected.
        if (!WifiManager.getInstance().isConnected() || model.ssid.isBlank() || model.ssid == "<unknown ssid>") {
            navigateFragment(
                fragment,
                "settingGraph://wifiManagerFragment"
            )
            return
        }
        fragment.viewModel.setSearchKeyword(model.ssid)
        fragment.viewModel.markConnecting(model.serialNo)
        fragment.refreshAdapter()
        fragment.onDisconnected(model.ssid)
    }
}
