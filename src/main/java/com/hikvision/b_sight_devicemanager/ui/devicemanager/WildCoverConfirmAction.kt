/*
 * Runs when the confirm dialog is accepted. It clears every selection and resets the fragment's
 * wild-cover state. It then adds an offline camera under the given serial and sets the product id
 * from the model's device id. Last, it requests a camera version update with the model's decode
 * version.
 */
package com.hikvision.b_sight_devicemanager.ui.devicemanager

import com.hikvision.b_sight_devicemanager.views.ConfirmDialog
import hik.common.sight.businesscommon.entry.DeviceManagerModel
import hik.common.sight.businesscommon.callback.WildCoverManager
import hik.common.sight.businesscommon.wildcover.model.WildCoverCamera

/**
 * 确认对话框点击确认后的处理
 */
class WildCoverConfirmAction(
    private val fragment: DeviceManagerFragment,
    private val model: DeviceManagerModel,
    private val confirmDialog: ConfirmDialog,
    private val serial: String,
) : (ConfirmDialog) -> Unit {
    override fun invoke(dialog: ConfirmDialog) {
        onConfirm(dialog)
    }

    private fun onConfirm(dialog: ConfirmDialog) {
        fragment.viewModel.setAllSelected(false)
        fragment.resetWildCoverState()
        // The new camera starts out offline; only its serial and online flag are set here.
        val wildCoverCamera = WildCoverCamera().apply {
            this.serial = this@WildCoverConfirmAction.serial
            this.online = false
        }
        fragment.localWildCoverDeviceViewModel.addWildCoverCamera(wildCoverCamera)
        WildCoverManager.getInstance().setProductId(model.deviceId.toString())
        // The activity comes from the constructor's confirmDialog, not from the dialog argument
        // passed to invoke.
        fragment.wildCoverViewModel.updateCameraVersion(
            confirmDialog.requireActivity(),
            model.decodeVersion
        )
    }
}
