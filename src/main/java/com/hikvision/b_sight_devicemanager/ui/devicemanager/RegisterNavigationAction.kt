/*
 * Invoking this callable navigates from the fragment's root view to the register-production
 * screen, with the device's serial number in the route path.
 */
package com.hikvision.b_sight_devicemanager.ui.devicemanager

import hik.common.sight.businesscommon.entry.DeviceManagerModel
import hik.common.sight.businesscommon.navigateView

/**
 * 注册导航动作
 */
class RegisterNavigationAction(
    private val fragment: DeviceManagerFragment,
    private val model: DeviceManagerModel,
) : () -> Unit {
    override fun invoke() {
        val binding = fragment.binding
        navigateView(
            binding.root,
            "settingGraph://registerProductionFragment/${model.serialNo}"
        )
    }
}
