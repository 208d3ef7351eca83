/*
 * Shows one of three bundled PDF files through the pdf.js viewer packaged in the assets, under the
 * fixed title "test".
 */
package com.hikvision.b_sight_setting

import hik.common.sight.businesscommon.utils.isWarrantyVersion
import hik.common.sight.businesscommon.utils.isWildCoverVersion
import hik.common.sight.uicommon.widget.WebViewFragment

class TestFragmentBase : WebViewFragment() {
    override fun getUrl(): String {
        // isWarrantyVersion is checked only when isWildCoverVersion is true; otherwise the third
        // PDF is used whatever the warranty check returns.
        return ( if (isWildCoverVersion()) {
            if (isWarrantyVersion()) {
                "file:///android_asset/pdfjs/web/viewer.html?file=file:///android_asset/31487.PDF"
            } else {
                "file:///android_asset/pdfjs/web/viewer.html?file=file:///android_asset/ud22907bEn.PDF"
            }
        } else {
            "file:///android_asset/pdfjs/web/viewer.html?file=file:///android_asset/ud22907b.PDF"
        }
        )
    }

    override fun getTitle(): String {
        return "test"
    }
}
