/*
 * Logs the withdraw-privacy event with isWithdraw set to cancel, then dismisses the dialog.
 */
package com.dalsabex.viewer.ui

import hik.common.sight.businesscommon.Analytics
import hik.common.sight.uicommon.widget.CommonAlertDialog

object WithdrawCancelListener : (CommonAlertDialog) -> Unit {
  override fun invoke(it: CommonAlertDialog) {
    Analytics.trackEventWithParams("Setting_WithdrawPrivacy", HashMap<String, String>().apply {
      put("isWithdraw", "cancel")
    })
    it.dismiss()
  }

}
