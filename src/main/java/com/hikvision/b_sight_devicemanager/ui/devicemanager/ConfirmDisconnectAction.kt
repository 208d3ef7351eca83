/*
 * Invoking this callable asks the fragment to show its disconnect confirmation, handing it a new
 * DisconnectClickAction built for the same model.
 */
package com.hikvision.b_sight_devicemanager.ui.devicemanager

import hik.common.sight.businesscommon.entry.DeviceManagerModel

/**
 * 弹出断开连接确认对话框
 */
class ConfirmDisconnectAction(
    private val fragment: DeviceManagerFragment,
    private val model: DeviceManagerModel,
) : () -> Unit {
    override fun invoke() {
        fragment.showDisconnectConfirm(DisconnectClickAction(model, fragment))
    }
}
