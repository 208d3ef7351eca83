/*
 * Dialog callback that logs a Setting_WithdrawPrivacy event with isWithdraw=cancel through the
 * privacy-gated Analytics, then dismisses the dialog.
 */
package hik.business.sight.tvisiononline.presentation

import hik.common.sight.businesscommon.Analytics
import hik.common.sight.uicommon.widget.CommonAlertDialog

class WithdrawPrivacyAction : Function1<CommonAlertDialog, Unit> {

    override fun invoke(dialog: CommonAlertDialog) {
        Analytics.trackEventWithParams("Setting_WithdrawPrivacy", HashMap<String, String>().apply { put("isWithdraw", "cancel") })
        dialog.dismiss()
    }
}
