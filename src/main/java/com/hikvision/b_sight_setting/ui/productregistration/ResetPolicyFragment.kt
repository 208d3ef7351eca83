/*
 * Supplies the title string and fixed web address that the WebViewFragment base uses to load and
 * label a customer-service policy page.
 */
package com.hikvision.b_sight_setting.ui.productregistration

import com.hikvision.b_sight_setting.R
import hik.common.sight.uicommon.widget.WebViewFragment

class ResetPolicyFragment : WebViewFragment() {
    override fun getTitle(): String {
        return getString(R.string.HSRMAPolicy)
    }

    override fun getUrl(): String {
        return "https://www.vendor.example/en/support/customer-service/"
    }
}
