/*
 * Dialog handler that logs the withdraw-privacy confirm event, runs the supplied action and then
 * dismisses the dialog, in that order.
 */
package com.dalsabex.viewer.ui

import hik.common.sight.businesscommon.Analytics
import hik.common.sight.uicommon.widget.CommonAlertDialog

class ConfirmWithdrawListener(
  private val onConfirm: () -> Unit
) : (CommonAlertDialog) -> Unit {

  override fun invoke(it: CommonAlertDialog) {
    Analytics.trackEventWithParams("Setting_WithdrawPrivacy", HashMap<String, String>().apply {
      put("isWithdraw", "confirm")
    })
    onConfirm()
    it.dismiss()
  }

}
