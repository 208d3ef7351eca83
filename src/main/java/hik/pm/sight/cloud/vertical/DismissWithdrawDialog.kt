/*
 * Dismisses a CommonAlertDialog after logging the analytics event Setting_WithdrawPrivacy with
 * isWithdraw set to cancel.
 */
package hik.pm.sight.cloud.vertical

import hik.common.sight.businesscommon.Analytics
import hik.common.sight.uicommon.widget.CommonAlertDialog
import java.util.HashMap

object DismissWithdrawDialog : (CommonAlertDialog) -> Unit {

    override fun invoke(it: CommonAlertDialog) {
        val params = HashMap<String, String>()
        params["isWithdraw"] = "cancel"
        Analytics.trackEventWithParams("Setting_WithdrawPrivacy", params)
        it.dismiss()
    }
}
