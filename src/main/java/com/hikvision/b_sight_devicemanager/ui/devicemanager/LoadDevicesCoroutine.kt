/*
 * Resets the device manager fragment's register status to an empty list, then opens the load-data
 * loading indicator through loadingModel, in that order.
 */
package com.hikvision.b_sight_devicemanager.ui.devicemanager

import hik.common.sight.businesscommon.ktx.loadingModel

/**
 * 协程：先清空注册状态，再打开数据加载。
 */
internal suspend fun loadDevicesCoroutine(fragment: DeviceManagerFragment) {
    with(fragment) {
        viewModel.updateRegisterStatus(emptyList())
        loadingModel.openLoadDataLoading()
    }
}
