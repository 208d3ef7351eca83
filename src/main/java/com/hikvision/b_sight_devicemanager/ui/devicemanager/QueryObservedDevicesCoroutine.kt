/*
 * Turns the observation device list into list rows. Deleted entries are dropped, and each
 * remaining device is given a has-new-version flag, converted and upserted into the view model.
 * The loading dialog is hidden at the end, even when the list is empty.
 */
package com.hikvision.b_sight_devicemanager.ui.devicemanager

import com.hikvision.b_sight_devicemanager.dialog.toDeviceManagerModel
import app.log.Logger
import hik.common.sight.businesscommon.ktx.loadingDialog
import hik.common.sight.businesscommon.observation.device.ObservationDevice

/**
 * 观测设备列表查询与展示
 */
suspend fun queryObservedDevices(devices: List<ObservationDevice>, fragment: DeviceManagerFragment) {
    Logger.debug("DeviceManagerFragment", "查询观测设备列表 $devices")
    // 剔除已删除的设备
    val unDeletedDevices = devices.filterNot { it.deleted }
    Logger.debug("DeviceManagerFragment", "未删除列表$unDeletedDevices")

    unDeletedDevices.forEach { device ->
        // unitType 为 3 时按 USB 设备处理
        val hasNewVersion = if (device.unitType == 3) {
            // A USB device counts as updatable when the parsed version description is non-empty.
            fragment.usbInfoViewModel.parseVersionDesc(device.firmcode, device.fpgaVersion).value().isNotEmpty()
        } else {
            fragment.firmwareUpdateViewModel.isNewerVersion(
                device.version.replace(" ", ""),
                device.updateVersion.replace(" ", "")
            )
        }
        val deviceModel = device.toDeviceManagerModel(hasNewVersion)
        fragment.viewModel.upsertDevice(deviceModel)
    }

    fragment.loadingDialog().hideLoading()
}
