/*
 * Runs after a delete attempt: it rebuilds the register status from the remote warranty devices,
 * branches on deleteSuccess, and ends with a remote device request on either branch.
 */
package com.hikvision.b_sight_devicemanager.ui.devicemanager

import hik.common.sight.businesscommon.ktx.loadingModel

/**
 * 协程：更新注册状态后按 deleteSuccess 分派，最后重新请求远程设备。
 */
internal suspend fun observerRefreshCoroutine(fragment: DeviceManagerFragment, deleteSuccess: Boolean) {
    val owner = fragment
    with(owner) {
        viewModel.updateRegisterStatus(viewModel.remoteWarrantyDevices)
        if (deleteSuccess) {
            viewModel.notifyDeleteDone()
            loadingModel.openLoadDataLoading()
        } else {
            // On the failure path, it marks everything as selected, queries the wild-cover cameras
            // again and clears the saved camera infos.
            viewModel.allSelected = true
            localWildCoverDeviceViewModel.queryWildCoverCameras()
            viewModel.saveCameraInfos(emptyList())
        }
        owner.requestRemoteDevicesFromOutside()
    }
}
