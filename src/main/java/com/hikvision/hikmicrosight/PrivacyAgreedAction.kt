/*
 * Callback run after privacy consent: it records agreement, notifies the activity's view model,
 * then triggers a device list refresh.
 */
package com.hikvision.hikmicrosight

import hik.common.sight.businesscommon.ktx.obtainViewModel
import hik.common.sight.businesscommon.utils.agreePrivacy

internal class PrivacyAgreedAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        agreePrivacy()
        activity.obtainViewModel().onPrivacyAgreed()
        
        getDeviceManagerViewModel(activity).triggerRefresh()
    }
}
