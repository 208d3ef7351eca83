/*
 * Shows the account-center web page in a WebView and exposes a JS bridge to it. The page is either
 * the home URL from getAppPageUrl or the stored page named by the "page" argument. Its origin is
 * recorded, the session cookie is written into the WebView cookie store, and the page is loaded.
 * After each finished page load, two bridge handlers are registered; they act only while the
 * current URL's origin equals the recorded one. One refreshes the session and returns the cookie,
 * the other clears stored credentials or logs out. Back presses walk the web history first and
 * then leave the screen. loginViewModel is set in onCreate, before onCreateView runs setupWebView.
 */
package com.hikvision.b_sight_home.login_regist

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.github.lzyzsd.jsbridge.BridgeWebViewClient
import com.hikvision.b_sight_home.R
import com.hikvision.b_sight_home.binding.BridgeWebPageBinding
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.callback.WildCoverManager
import hik.common.sight.businesscommon.ktx.fragmentViewModel
import hik.common.sight.businesscommon.login.repository.RepositoryFactory
import hik.common.sight.businesscommon.userlogin.AppPageViewModel
import hik.common.sight.businesscommon.userlogin.LoginAndRegistViewModel
import hik.common.sight.businesscommon.utils.LanguageUtils
import hik.common.sight.businesscommon.utils.SafeStorageUtil
import hik.common.sight.businesscommon.utils.getAppPageUrl
import app.network.ApiClient
import app.log.Logger

class H5UserInfoFragment: Fragment() {
    /**
     * Scoped to the activity, so it shares session state with other fragments of the same
     * activity.
     */
    private lateinit var loginViewModel: LoginAndRegistViewModel

    private lateinit var binding: BridgeWebPageBinding

    // Origin of the account page this screen opened; the bridge handlers answer only pages from it.
    private var trustedOrigin: String? = null

    private fun setupWebView() {
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val webview = binding.webView
                if (webview.canGoBack()) {
                    webview.goBack()
                } else {
                    findNavController().navigateUp()
                }
            }
        })

        binding.webView.let {
            it.settings.domStorageEnabled = true
            it.settings.javaScriptEnabled = true
            val useAgent = it.settings.userAgentString
            // An app language value above -1 selects LanguageUtils' language; otherwise the device
            // locale's language code is used.
            val language = if (SettingConfig.getLazyInstance().getAppLanguage() > -1) {
                LanguageUtils.getLanguageValue()
            } else {
                it.resources.configuration.locale.language
            }
            // User agent suffix carrying app version, theme and language
            it.settings.userAgentString = "$useAgent" + "examplecorp(EXAMPLECORP_sight;" + "2.1.0" + ";" + "Dark" + ";" + "$language" + ")"
            // Cookies are written before loadUrl so the first request to the home page already
            // carries the session cookie.
            // The register and reset-password destinations name the stored page to open instead.
            val page = arguments?.getString("page")
            // Without a "page" argument the home page opens, and its origin becomes the trusted
            // one.
            if (page == null) {
                trustedOrigin = originOf("${getAppPageUrl()}home")
                syncCookies("${getAppPageUrl()}home")
                it.loadUrl("${getAppPageUrl()}home")
            } else {
                loadStoredPage(page)
            }
            it.webViewClient = object : BridgeWebViewClient(it) {
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    url: String
                ): Boolean {
                    // Any URL containing "location" anywhere, including in a query such as
                    // "?location=x", closes the screen instead of loading.
                    if (url.contains("location")){
                        findNavController().navigateUp()
                        return true
                    }
                    return super.shouldOverrideUrlLoading(view, url)
                }
                @Override
                override fun onPageFinished(view: WebView?, url: String?) {
                    // Runs on every finished page. Registering under the same name again replaces
                    // the earlier handler in the bridge's handler map.
                    super.onPageFinished(view, url)
                    binding.webView.apply {
                        registerHandler(
                            "refreshPageCookie"
                        ) { data, function ->
                            if (!isTrustedPage()) return@registerHandler
                            refreshLoginState()
                            // Answers the page with the cookie string currently stored in
                            // SettingConfig.
                            function.onCallBack(SettingConfig.getLazyInstance().getResultCookie())
                        }
                    }
                    binding.webView.apply {
                        registerHandler(
                            "sendMessage"
                        ) { data, function ->
                            if (!isTrustedPage()) return@registerHandler
                            handleMessage(data)
                        }
                    }
                }
            }
            it.webChromeClient = object : WebChromeClient() {
                @Override
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    binding.progressBar.progress = newProgress
                    // The overlay hides 350 ms after full progress. The isAdded check stops the
                    // delayed task from touching views after the fragment is detached.
                    if (newProgress == 100) {
                        binding.overlayView.postDelayed({
                            if (isAdded) {
                                binding.overlayView.visibility = View.GONE
                            }
                        }, 350)
                    }
                    super.onProgressChanged(view, newProgress)
                }
            }
        }

    }

    /** Loads the account page stored under [key]; with none stored yet, the pages are fetched first, as the login screen does. */
    private fun loadStoredPage(key: String) {
        // An empty result means no page is stored under this key yet.
        val url = SafeStorageUtil.INSTANCE.getLoginDataEncrypted(requireContext(), key)
        if (url.isNotEmpty()) {
            trustedOrigin = originOf(url)
            syncCookies(url)
            binding.webView.loadUrl(url)
            return
        }
        // Uses the activity-scoped AppPageViewModel. Each emission retries only once the key has a
        // stored value, and the retry then takes the direct-load branch above.
        val pageViewModel = ViewModelProvider(requireActivity())[AppPageViewModel::class.java]
        pageViewModel.appPages.observe(viewLifecycleOwner) {
            if (SafeStorageUtil.INSTANCE.getLoginDataEncrypted(requireContext(), key).isNotEmpty()) loadStoredPage(key)
        }
        pageViewModel.loadAppPages(requireContext())
    }

    fun refreshLoginState() {
        loginViewModel.jwtSession()
    }

    private fun isTrustedPage(): Boolean {
        // Before any load webView.url is null, so origin is null and the page is not trusted.
        val origin = originOf(binding.webView.url)
        return origin != null && origin == trustedOrigin
    }

    private fun originOf(url: String?): String? {
        val uri = Uri.parse(url ?: return null)
        return if (uri.scheme == null || uri.host == null) null else "${uri.scheme}://${uri.host}:${uri.port}"
    }

    // "1": clear the token; "2": clear token and account, then log out
    fun handleMessage(type: String) {
        // The test is a prefix match, so "1x" counts as type 1, and any other prefix does nothing.
        if (type.startsWith("1")) {
            SafeStorageUtil.INSTANCE.setTokenEncrypted(requireContext(), "", "", "")
            Toast.makeText(requireContext(), R.string.TokenClearedTip, Toast.LENGTH_SHORT).show()
        } else if (type.startsWith("2")) {
            SafeStorageUtil.INSTANCE.setTokenEncrypted(requireContext(), "", "", "")
            SafeStorageUtil.INSTANCE.setAccountEncrypted(requireContext(), "", "")
            // The cast requires the host activity to be an AppCompatActivity. The first lambda
            // logs the failure code and message, and the trailing lambda logs success.
            WildCoverManager.getInstance().refreshLogin(requireActivity() as AppCompatActivity, {code, msg ->
                Logger.log("H5UserInfoFragment", "code=${code},msg=${msg}")}) {
                Logger.log("H5UserInfoFragment", "SFLogoutSucceed")
            }
            Toast.makeText(requireContext(), R.string.LoggedOutTip, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * removeAllCookie wipes every cookie in the WebView store, not only this host's, before the
     * session cookie is set for url. Any exception is printed and swallowed, so the page still
     * loads without the cookie.
     */
    fun syncCookies(url: String) {
        try {
            val cookies = SettingConfig.getLazyInstance().getResultCookie()
            CookieSyncManager.createInstance(requireContext())
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            cookieManager.removeAllCookie()
            cookieManager.setCookie(url, cookies)
            CookieSyncManager.getInstance().sync()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val repository = RepositoryFactory.createRepository(ApiClient.getLoginApi())
        val viewModelFactory = RepositoryFactory.createViewModelFactory(repository)
        loginViewModel = ViewModelProvider(requireActivity(),viewModelFactory)[LoginAndRegistViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        fragmentViewModel().configure(false, 0)
        binding = BridgeWebPageBinding.inflate(inflater, container, false)
        // Lets the data binding observe LiveData with this fragment's lifecycle.
        binding.lifecycleOwner = this
        setupWebView()
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // An "Account_Center" event is tracked on each destroy, and onResume tracks the same event
        // with the flag set to true.
        Analytics.trackEvent("Account_Center")
    }

    override fun onResume() {
        super.onResume()
        Analytics.trackEventWithFlag("Account_Center", true)
    }
}
