/*
 * Shows the feedback web form in a WebView and passes the user's entered details to native code
 * after a successful submit. Page alerts are shown in a native dialog. When an alert's text equals
 * the success message, a flag is set. The next finished page load then runs a script that hands
 * the second and third input fields to the bridge registered as userInfo, and clears the flag.
 */
package com.hikvision.b_sight_setting

import android.os.Bundle
import android.view.View
import android.webkit.JsResult
import android.webkit.WebView
import app.network.ServerSetting
import com.hikvision.b_sight_setting.data.UserInfoBridge
import hik.common.sight.businesscommon.ktx.fragmentViewModel
import hik.common.sight.businesscommon.utils.NetworkManager
import hik.common.sight.uicommon.widget.CommonAlertDialog
import hik.common.sight.uicommon.widget.WebViewFragment

class FeedbackCnFragment : WebViewFragment() {

    private var submitSucceeded = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        NetworkManager.INSTANCE.bindToNetwork()
        fragmentViewModel().setTitleBarViewVisibility(false, 0)
    }

    override fun getTitle(): String = getString(R.string.Feedback)

    override fun configureWebSettings() {
        super.configureWebSettings()
        // The name must match window.userInfo in the script run by injectUserInfo.
        binding.webView.addJavascriptInterface(UserInfoBridge(), "userInfo")
    }

    /**
     * The path is joined without a slash, so the host must end with one, as the fallback does.
     */
    override fun getUrl(): String {
        // The host comes from the server setting while it is set (the replacement server).
        return (ServerSetting.url ?: "https://www.vendor.example/") + "app/contact#dw2"
    }

    override fun onJsAlert2(
        webView: WebView?,
        url: String?,
        message: String?,
        result: JsResult?
    ): Boolean {
        // 检查消息内容
        val rawMessage = message ?: ""
        // Every alert overwrites the flag, so a later non-success alert cancels a pending
        // injection.
        submitSucceeded = isSubmitSuccessMessage(rawMessage)

        // 弹出对话框显示消息
        if (message != null) {
            CommonAlertDialog()
                .setTitleVisibility(View.GONE)
                .setContent(message)
                .setPrimaryButtonGone()
                .setCancelableOnTouchOutside(false)
                .setPrimaryButtonGone()
                .setSecondaryText(resources.getString(R.string.Confirm))
                .setRightClickListener {
                    it.dismiss()
                    // Confirming releases the page's alert call, which stays blocked until the
                    // dialog button is pressed.
                    result?.confirm()
                }
                .showNow(childFragmentManager, "alertMessage")
        }
        return true
    }

    private fun isSubmitSuccessMessage(message: String): Boolean {
        return message == "提交成功！"
    }

    private fun injectUserInfo(webView: WebView?) {
        // Indexes 1 and 2 pick the second and third input elements in document order.
        webView?.loadUrl("javascript:window.userInfo.getUserInfo(document.getElementsByTagName('input')[1].value,document.getElementsByTagName('input')[2].value);")
    }

    override fun onPageFinished2(webView: WebView?, url: String?) {
        if (submitSucceeded) {
            injectUserInfo(webView)
            // Reset so the values are sent only once per successful submit.
            submitSucceeded = false
        }
        super.onPageFinished2(webView, url)
    }

    companion object {

    }
}
