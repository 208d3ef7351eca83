/*
 * Handles the confirm button of the withdraw dialog for one DeviceManagerFragment: it logs a
 * Setting_WithdrawPrivacy event with isWithdraw set to confirm, navigates that fragment to the
 * wifi manager screen, then dismisses the dialog.
 */
package com.hikvision.b_sight_devicemanager.ui.devicemanager

import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.navigateFragment
import hik.common.sight.uicommon.widget.CommonAlertDialog

/** 撤回确认弹窗确定 lambda。 */
class WithdrawConfirmHandler(private val fragment: DeviceManagerFragment) : (CommonAlertDialog) -> Unit {
    override fun invoke(dialog: CommonAlertDialog) {
        Analytics.trackEventWithParams("Setting_WithdrawPrivacy", hashMapOf("isWithdraw" to "confirm"))
        fragment.navigateFragment("settingGraph://wifiManagerFragment")
        dialog.dismiss()
    }
}
