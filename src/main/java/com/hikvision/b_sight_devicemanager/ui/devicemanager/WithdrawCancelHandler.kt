/*
 * Handles the cancel button of the withdraw confirmation dialog: it records a
 * Setting_WithdrawPrivacy analytics event with isWithdraw set to cancel, then dismisses the dialog
 * it was given.
 */
package com.hikvision.b_sight_devicemanager.ui.devicemanager

import hik.common.sight.businesscommon.Analytics
import hik.common.sight.uicommon.widget.CommonAlertDialog

/** 撤回确认弹窗取消 lambda。 */
object WithdrawCancelHandler : (CommonAlertDialog) -> Unit {
    override fun invoke(dialog: CommonAlertDialog) {
        Analytics.trackEventWithParams("Setting_WithdrawPrivacy", hashMapOf("isWithdraw" to "cancel"))
        dialog.dismiss()
    }
}
