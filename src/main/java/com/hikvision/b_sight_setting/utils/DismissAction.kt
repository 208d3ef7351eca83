/*
 * Shared dialog callback that simply dismisses the dialog it receives.
 */
package com.hikvision.b_sight_setting.utils

import hik.common.sight.uicommon.widget.CommonAlertDialog

val DismissAction: (CommonAlertDialog) -> Unit = {
    it.dismiss()
}
