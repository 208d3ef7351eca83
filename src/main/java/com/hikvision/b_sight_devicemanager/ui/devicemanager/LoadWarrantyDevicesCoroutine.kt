/*
 * Handles one page of remote warranty devices. Each page's devices are added to the view model's
 * warrantyDevices list, and the next page is requested while more pages remain. After the last
 * page, the accumulated list replaces remoteWarrantyDevices. Each local device whose base info
 * differs from its remote match is then sent as an update. Finally the register status is
 * refreshed and the loading dialog is hidden.
 */
package com.hikvision.b_sight_devicemanager.ui.devicemanager

import com.hikvision.b_sight_devicemanager.dialog.toBaseDeviceInfo
import hik.common.sight.businesscommon.ktx.loadingDialog
import hik.common.sight.businesscommon.networkmodule.remotedevice.data.RemoteWarrantyDevice
import hik.common.sight.businesscommon.retrofit.ApiList
import hik.common.sight.businesscommon.retrofit.Result

/**
 * 维保设备列表加载
 */
suspend fun loadWarrantyDevices(result: Result<ApiList<RemoteWarrantyDevice>>, fragment: DeviceManagerFragment) {
    // Only a Success result is expected here; any other variant makes this cast throw.
    val data = (result as Result.Success).data
    val devices = data.list
    fragment.viewModel.warrantyDevices.addAll(devices)

    fragment.remoteWarrantyDeviceViewModel.setCurrentPage(data.pageNum)
    fragment.remoteWarrantyDeviceViewModel.setTotalPages(data.totalPages)

    // For example, page 2 of 3 requests page 3, while page 3 of 3 falls through to the else
    // branch.
    if (fragment.remoteWarrantyDeviceViewModel.hasMorePages()) {
        fragment.remoteWarrantyDeviceViewModel.fetchDevices(fragment.requireActivity(), fragment.remoteWarrantyDeviceViewModel.currentPage + 1)
    } else {
        // 重新拉取完成，更新本地缓存列表
        fragment.viewModel.remoteWarrantyDevices.clear()
        fragment.viewModel.remoteWarrantyDevices.addAll(fragment.viewModel.warrantyDevices)

        // 判断是否需要更新设备信息
        fragment.viewModel.remoteWarrantyDevices.forEach { remoteDevice ->
            val localDevice = fragment.viewModel.devices.find { it.serialNo == remoteDevice.serialNumber }
            localDevice?.let {
                val deviceInfo = it.toBaseDeviceInfo()
                val remoteDeviceInfo = remoteDevice.toBaseDeviceInfo()
                if (deviceInfo != remoteDeviceInfo) {
                    fragment.remoteWarrantyDeviceViewModel.updateBaseDeviceInfo(fragment.requireActivity(), deviceInfo)
                }
            }
        }
        
        // 更新本地设备列表中每个设备的注册状态
        fragment.viewModel.updateRegisterStatus(fragment.viewModel.remoteWarrantyDevices)
        fragment.loadingDialog().hideLoading()
    }
}
