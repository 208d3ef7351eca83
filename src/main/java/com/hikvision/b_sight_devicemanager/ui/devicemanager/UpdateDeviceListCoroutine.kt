/*
 * Called with the wild-cover camera list. The view model's removeWildCoverDevices runs first, then
 * each camera is converted and upserted. Finally the fragment is notified of the change and the
 * loading dialog is hidden.
 */
package com.hikvision.b_sight_devicemanager.ui.devicemanager

import com.hikvision.b_sight_devicemanager.dialog.toDeviceModel
import hik.common.sight.businesscommon.ktx.loadingDialog
import hik.common.sight.businesscommon.wildcover.model.WildCoverCamera

/**
 * WildCoverCamera 列表变化时更新设备列表
 */
fun updateDeviceList(fragment: DeviceManagerFragment, list: List<WildCoverCamera>) {
    fragment.viewModel.removeWildCoverDevices()
    list.forEach {
        fragment.viewModel.upsertDevice(it.toDeviceModel())
    }

    fragment.notifyDeviceListChanged()
    fragment.loadingDialog().hideLoading()
}
