/*
 * Logs a Not Cleared cache-setting click, then dismisses the dialog.
 */
package com.hikvision.b_sight_setting.utils

import hik.common.sight.uicommon.widget.CommonAlertDialog

val NotClearedAction: (CommonAlertDialog) -> Unit = {
    trackClick("Not Cleared", "Setting_ClearCache")
    it.dismiss()
}
