/*
 * Shows the user manual PDF through the bundled pdf.js viewer, with refresh turned off, a title
 * taken from string resources and analytics events sent on resume and on destroy.
 */
package com.hikvision.b_sight_setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.utils.isWildCoverVersion
import hik.common.sight.uicommon.widget.WebViewFragment

class UserManualFragment : WebViewFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Refresh is turned off before super.onCreateView builds the view.
        super.setRefreshEnabled(false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }
    override fun getUrl(): String {
        // Both asset names contain spaces, and one contains non-ASCII characters. They are passed
        // without encoding in the file query parameter.
        val path = if (isWildCoverVersion()) {
            "file:///android_asset/pdfjs/web/viewer.html?file=file:///android_asset/UD33091B_hikmicro_HIKMICRO Sight Android Mobile Client_User Manual_2.2.0_20230428.PDF"
        } else {
            "file:///android_asset/pdfjs/web/viewer.html?file=file:///android_asset/UD33103B_hikmicro_微影户外 Android 移动客户端_用户手册_2.2.0_20230428.PDF"
        }
        return path
    }

    override fun getTitle(): String {
        return getString(R.string.MineHelperGuide)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so one instance can send the flagged event several times.
        // onDestroy sends the same event name without a flag.
        Analytics.trackEventWithFlag("Me_UserManual",true)
    }

    override fun onDestroy() {
        super.onDestroy()
        Analytics.trackEvent("Me_UserManual")
    }
}
