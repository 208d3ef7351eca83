/*
 * Exposes getUserInfo to WebView JavaScript through @JavascriptInterface. The call logs both
 * arguments, then stores title as the feedback user name and tel as the feedback phone in the
 * SettingConfig instance.
 */
package com.hikvision.b_sight_setting.data

import android.webkit.JavascriptInterface
import app.log.Logger
import hik.common.sight.businesscommon.SettingConfig

class UserInfoBridge {


    @JavascriptInterface
    fun getUserInfo(title: String, tel: String) {
        Logger.log("TAG", "调用了getUserInfo  title: $title  tel: $tel")
        SettingConfig.getInstance().feedbackUserName = title
        SettingConfig.getInstance().feedbackUserPhone = tel
    }
}
