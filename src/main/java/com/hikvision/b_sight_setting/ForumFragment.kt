/*
 * Hosts the forum web page and keeps its inflated view alive in an activity-scoped ViewModel. A
 * recreated fragment then reattaches the same WebView and its loaded page instead of building a
 * new one. URL handling sends tel: links to the dialer and mailto: links to an email composer. It
 * also swallows a fixed set of account and tracking URLs, and alerts raised on them are cancelled.
 * Back first walks the web history and finishes the activity once none is left.
 */
package com.hikvision.b_sight_setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.WebView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.network.ServerSetting
import com.hikvision.b_sight_setting.utils.EmailIntentHelper
import com.hikvision.b_sight_setting.viewmodel.ForumViewModel
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.ktx.dial
import hik.common.sight.businesscommon.ktx.fragmentViewModel
import hik.common.sight.businesscommon.utils.NetworkManager
import hik.common.sight.uicommon.binding.LayoutRefreshBinding
import hik.common.sight.uicommon.widget.WebViewFragment

class ForumFragment : WebViewFragment() {

    private lateinit var viewModel: ForumViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NetworkManager.INSTANCE.bindToNetwork()
        fragmentViewModel().setTitleBarViewVisibility(true, 2)
        // Scoped to the activity, so the stored root view outlives this fragment instance.
        viewModel = ViewModelProvider(requireActivity()).get(ForumViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Analytics.trackEventWithFlag("More_EnterMore", true)
        setUseLightError(true)
        // Reuse path: the binding comes back from the root's tag, and setupWebView is not run
        // again.
        viewModel.rootView?.let {
            binding = it.tag as LayoutRefreshBinding
            return it
        } ?: run {
            val refreshBinding = LayoutRefreshBinding.inflate(inflater, container, false)
            binding = refreshBinding
            // Only the first instance configures the WebView; later ones inherit that setup with
            // the reused view.
            setupWebView()
            binding.header.backButton.isVisible = false
            // The root carries its binding, so a later instance that reuses the root gets it back.
            binding.root.tag = binding
            viewModel.rootView = binding.root
            return binding.root
        }
    }

    override fun getUrl(): String {
        // The host comes from the server setting while it is set (the replacement server).
        val host = ServerSetting.url ?: "https://www.vendor.example/"
        // Example: with no server setting and logging on, the URL is the fallback host plus
        // en/outdoor/.
        return if (GlobalState.logEnabled) {
            host + "en/outdoor/"
        } else {
            host + "app"
        }
    }

    override fun shouldOverrideUrl(view: WebView?, url: String?): Boolean {
        when {
            // Uses contains, not startsWith, so the scheme may appear anywhere in the URL.
            url?.contains("tel:") == true -> {
                // 提取电话号码
                val phone = url.replace("tel:", "").replace("-", "")
                view?.context?.let { it.dial(phone) }
                return true
            }
            url?.contains("mailto:") == true -> {
                // 提取邮件地址
                val email = url.replace("mailto:", "").replace("%20", "")
                view?.context?.let { EmailIntentHelper.sendEmail(it, arrayOf(email)) }
                return true
            }
            else -> {
                // Returning true skips the base handling for these URLs.
                if (isInternalUrl(url.orEmpty())) {
                    return true
                }
            }
        }
        return super.shouldOverrideUrl(view, url)
    }

    /**
     * Exact whole-string match: a different query, fragment or trailing slash does not count.
     */
    private fun isInternalUrl(url: String): Boolean =
        when (url) {
            "https://bbs.vendor.example/register",
            "https://bbs.vendor.example/userPortal",
            "https://bbs.vendor.example/forget",
            "https://bbs.vendor.example/login",
            "https://www.vendor.example/login",
            "https://gxb.mmstat.com/gxb.gif?t=https%3A%2F%2Fequity.tmall.com%2Ftm%3FagentId%3D927485%26_bind%3Dtrue%26bc_fl_src%3Dtmall_market_llb_1_1092109%26llbPlatform%3D_pube%26llbOsd%3D1%26mm_unid%3D1_8119068_560501015e6d5355060108556d02545e6f0d51050a0c&v=5e5f193f290b&di=__IDFA__&dim=__IMEI__&bc_fl_src=tmall_market_llb_1_1092109&llbPlatform=_pubu&llbOsd=1&agentId=927485"
            -> true
            else -> false
        }

    override fun getTitle(): String = getString(R.string.Playground)

    override fun onJsAlert2(
        webView: WebView?,
        url: String?,
        message: String?,
        result: JsResult?
    ): Boolean {
        if (isInternalUrl(url.orEmpty())) {
            result?.cancel()
            return true
        }
        return super.onJsAlert2(webView, url, message, result)
    }

    override fun goBackOrExit() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            // With no web history left, back closes the whole activity, not just this fragment.
            requireActivity().finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Logged on view destruction, which happens even when the cached root is kept for reuse.
        Analytics.trackEvent("More_EnterMore")
    }

    companion object {

    }
}
