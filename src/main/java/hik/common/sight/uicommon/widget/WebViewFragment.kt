/*
 * Fragment that inflates LayoutRefreshBinding and, in setupWebView, wires the title bar, the error
 * text, the refresh layout and the web view clients before loading the page. The option setters
 * only store flags that setupWebView reads, so they take effect only when called before
 * onCreateView. Load state flows through hasError: it is cleared when a page starts, set by
 * main-frame errors, and read when the page finishes to choose between the error text and the
 * refresh layout. Back presses and the title bar's back icon share goBackOrExit.
 */
package hik.common.sight.uicommon.widget

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import hik.common.sight.uicommon.binding.LayoutRefreshBinding

/**
 * A page that shows [getUrl] in a web view under a title bar with [getTitle]. Pull-to-refresh and
 * the error text reload the page; back steps through the web history before leaving. Subclasses
 * hook into the page through the open members.
 */
abstract class WebViewFragment : Fragment() {
    lateinit var binding: LayoutRefreshBinding

    /**
     * These flags are read once in setupWebView; changing them later does not update the view.
     */
    private var refreshEnabled = true
    private var useBackground = false
    private var showTitleBar = true
    private var useLightError = false
    /**
     * True once the current main-frame load has failed; reset at the start of each page.
     */
    private var hasError = false

    abstract fun getUrl(): String

    abstract fun getTitle(): String

    /** Call before onCreateView. */
    fun setRefreshEnabled(enabled: Boolean) {
        refreshEnabled = enabled
    }

    fun setUseBackground(use: Boolean) {
        useBackground = use
    }

    fun setShowTitleBar(show: Boolean) {
        showTitleBar = show
    }

    /** Light error text, for pages with a dark background. */
    fun setUseLightError(use: Boolean) {
        useLightError = use
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LayoutRefreshBinding.inflate(inflater, container, false)
        setupWebView()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so the callback is removed with the view, and it intercepts
        // back while the view exists.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = goBackOrExit()
        })
    }

    /**
     * Calling it again reapplies the flags, replaces both clients and loads getUrl() anew.
     */
    fun setupWebView() {
        binding.header.root.visibility = if (showTitleBar) View.VISIBLE else View.GONE
        binding.header.title.text = getTitle()
        binding.header.backButton.setOnClickListener { goBackOrExit() }
        if (useBackground) binding.root.setBackgroundColor(Color.BLACK)
        binding.errorView.setTextColor(if (useLightError) Color.WHITE else Color.DKGRAY)
        binding.errorView.setOnClickListener { reload() }
        binding.refreshLayout.isEnabled = refreshEnabled
        binding.refreshLayout.setOnRefreshListener { reload() }
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        configureWebSettings()
        binding.webView.webViewClient = object : WebViewClient() {
            // Subclasses decide through shouldOverrideUrl; the default false lets the web view
            // load every link itself.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean = shouldOverrideUrl(view, url)

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                hasError = false
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                // request?.isForMainFrame != false is true for a null request or a main-frame one
                // and false only for subresources, so a failed image does not bring up the error
                // text.
                if (request?.isForMainFrame != false) hasError = true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                // Also stops the pull-to-refresh spinner, so a reload started from either the
                // error text or a pull ends here.
                binding.refreshLayout.isRefreshing = false
                // The error text and the refresh layout that holds the page are shown one at a
                // time, chosen by hasError.
                binding.errorView.visibility = if (hasError) View.VISIBLE else View.GONE
                binding.refreshLayout.visibility = if (hasError) View.GONE else View.VISIBLE
                onPageFinished2(view, url)
            }
        }
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean =
                onJsAlert2(view, url, message, result)

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean = onShowFileChooser2(webView, filePathCallback, fileChooserParams)
        }
        // Loaded after both clients are set, so the first page's callbacks reach them.
        binding.webView.loadUrl(getUrl())
    }

    /** Extra web view settings, after JavaScript and DOM storage are on. */
    open fun configureWebSettings() {}

    /** True keeps the web view from loading [url]. */
    open fun shouldOverrideUrl(view: WebView?, url: String?): Boolean = false

    /** True when the alert was handled; false shows the web view's own dialog. */
    open fun onJsAlert2(webView: WebView?, url: String?, message: String?, result: JsResult?): Boolean = false

    open fun onPageFinished2(webView: WebView?, url: String?) {}

    open fun onShowFileChooser2(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean = false

    /** Shows the error text in place of the page (a tap on it reloads). */
    fun showErrorView() {
        binding.errorView.visibility = View.VISIBLE
        binding.refreshLayout.visibility = View.GONE
    }

    /**
     * These two only swap visibility and leave hasError alone, so the next finished load overrides
     * them.
     */
    fun hideErrorView() {
        binding.errorView.visibility = View.GONE
        binding.refreshLayout.visibility = View.VISIBLE
    }

    open fun reload() {
        binding.webView.reload()
    }

    open fun goBackOrExit() {
        // Web history is used first; once none is left, navigateUp leaves the page.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            findNavController().navigateUp()
        }
    }
}
