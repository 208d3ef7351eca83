/*
 * Hosts the in-app user-info page at appPageUrl + "h5modifyUserInfo". The page runs with
 * JavaScript and DOM storage, a user agent extended with the app language, and the stored login
 * cookie. The bridge client hides the progress bar when a page finishes and leaves the fragment
 * when any URL containing "location" is requested. The chrome client shows loading progress.
 * onCreateView gets an activity-scoped LoginAndRegistViewModel, then calls setupWebView, which
 * needs the binding to exist.
 */
package com.hikvision.payment.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebChromeClient
import android.webkit.WebView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import app.network.ApiClient
import com.github.lzyzsd.jsbridge.BridgeWebViewClient
import com.hikvision.payment.databinding.ProgressWebViewBinding

import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.login.repository.RepositoryFactory
import hik.common.sight.businesscommon.userlogin.LoginAndRegistViewModel
import hik.common.sight.businesscommon.utils.LanguageUtils
import hik.common.sight.businesscommon.utils.appPageUrl

class WebViewFragment : Fragment() {

    private lateinit var loginViewModel: LoginAndRegistViewModel
    private lateinit var binding: ProgressWebViewBinding

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() = with(binding.webView) {
        settings.domStorageEnabled = true
        settings.javaScriptEnabled = true
        // Uses LanguageUtils when appLanguage is above -1, otherwise the language code of the
        // system configuration locale.
        val languageValue = if (SettingConfig.getLazyInstance().appLanguage > -1) {
            LanguageUtils.getLanguageValue()
        } else {
            resources.configuration.locale.language
        }
        settings.apply {
            // Appends a tag to the default user agent; for example, languageValue "en" adds
            // "hikmicro(HIKMICRO_sight;2.1.0;Dark;en)".
            userAgentString =
                (userAgentString + "hikmicro(HIKMICRO_sight;2.1.0;Dark;" + languageValue + ")")
        }
        // Cookies are set before loadUrl so the first page request already carries the login
        // cookie.
        syncCookies(appPageUrl + "h5modifyUserInfo")
        loadUrl(appPageUrl + "h5modifyUserInfo")
        webViewClient = object : BridgeWebViewClient(binding.webView) {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.progressBar.visibility = View.GONE
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Any URL containing "location" closes this screen, and returning true stops the
                // WebView from loading it.
                return if (url.contains("location")) {
                    findNavController().navigateUp()
                    true
                } else {
                    // Every other URL goes to the bridge client's own handling.
                    super.shouldOverrideUrlLoading(view, url)
                }
            }
        }

        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Shown again on every progress update and hidden by onPageFinished, so it appears
                // on each new load.
                binding.progressBar.visibility = View.VISIBLE
                binding.progressBar.progress = newProgress
            }
        }
    }

    //同步Cookies
    fun syncCookies(url: String) {
        // Clears every cookie in the WebView store before setting the stored cookie for url. Any
        // exception is printed and swallowed, so the page still loads, possibly without the
        // cookie.
        try {
            val cookie = SettingConfig.getLazyInstance().resultCookie;
            CookieSyncManager.createInstance(requireContext())
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            cookieManager.removeAllCookie()
            cookieManager.setCookie(url, cookie)
            CookieSyncManager.getInstance().sync()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ProgressWebViewBinding.inflate(layoutInflater, container, false)
        // Scoped to the activity, so the same instance is shared with other fragments of that
        // activity.
        loginViewModel = ViewModelProvider(
            requireActivity(),
            RepositoryFactory.createViewModelFactory(
                RepositoryFactory.createRepository(
                    ApiClient.getLoginApi()
                )
            )
        )[LoginAndRegistViewModel::class.java]
        setupWebView()
        return binding.root
    }

    companion object
}
