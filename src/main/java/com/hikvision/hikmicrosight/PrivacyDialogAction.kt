/*
 * Dialog callback that records privacy agreement and does nothing else with the dialog it
 * receives.
 */
package com.hikvision.hikmicrosight

import hik.common.sight.uicommon.widget.WebPrivacyDialog
import hik.common.sight.businesscommon.utils.agreePrivacy

internal object PrivacyDialogAction : (WebPrivacyDialog) -> Unit {
    override fun invoke(dialog: WebPrivacyDialog) {
        agreePrivacy()
    }
}
