/*
 * Opens one of two store links through AppUtils.openUrl with the application context.
 * ViewerSettings.isDefaultEnabled is read on each call to choose the link.
 */
package com.dalsabex.viewercommon.thermal

import com.dalsabex.library.AppContextHolder
import com.dalsabex.library.image.AppUtils
import com.dalsabex.viewercommon.ViewerSettings

/**
 *描述：根据配置拉起不同的商店APP
 */
object AppStoreLauncher {

    /**
     * 拉起APP商店
     */
    fun openAppStore() {
        val url = if (ViewerSettings.isDefaultEnabled) {
            "https://appstore.example/YSow"
        } else {
            "https://appstore.example/0jNP"
        }
        AppUtils.openUrl(AppContextHolder.appContext, url)
    }
}
