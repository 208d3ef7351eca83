/*
 * Shows the cloud service terms PDF, bundled in the app assets, inside the shared WebViewFragment
 * base, with a title from string resources and refresh turned off.
 */
package com.hikvision.payment.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.hikvision.payment.R

import hik.common.sight.uicommon.widget.WebViewFragment

class ProtocolFragment : WebViewFragment() {

    override fun getTitle(): String {
        return getString(R.string.HKPackagecloudProtocol)
    }

    override fun getUrl(): String {
        // Opens the bundled pdf.js viewer page, which loads the PDF named in its file query
        // parameter; both come from the assets folder.
        return "file:///android_asset/pdfjs/web/viewer.html?file=file:///android_asset/Cloud_Album_Service_Terms_2_1_0.pdf"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Set before super.onCreateView so the base view is created with refresh already disabled.
        setRefreshEnabled(false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
