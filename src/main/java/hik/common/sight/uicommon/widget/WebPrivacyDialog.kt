/*
 * Privacy dialog built on BaseDialog that switches between a WebView and a status panel with a
 * retry text. The URL comes from setUrl before display or from loadUrl afterwards. onViewCreated
 * picks the first panel, wires accept, reject and retry, and loads the URL. A WebViewClient
 * records load errors in hasError. When each page finishes, it shows the status panel if there was
 * an error, or if no URL is set while web content is enabled.
 */
package hik.common.sight.uicommon.widget

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import hik.common.sight.uicommon.R
import hik.common.sight.uicommon.binding.WebPanelBinding

class WebPrivacyDialog : BaseDialog<WebPanelBinding>() {
    override fun getLayoutId2(): Int {
        return R.layout.dialog_privacy_content_en
    }

    private var acceptListener: ((WebPrivacyDialog) -> Unit)? = null
    fun setAcceptListener(listener: (WebPrivacyDialog) -> Unit) = this.apply {
        acceptListener = listener
    }

    fun showErrorView() {
        setContentVisibility(true)
    }
    private var retryListener:(()->Unit)? = null
    /**
     * Unlike the other setters this returns Unit, so it cannot be chained.
     */
    fun setRetryListener(listener: ()->Unit) {
        retryListener = listener
    }

    private var rejectListener: ((WebPrivacyDialog) -> Unit)? = null

    fun setRejectListener(listener: (WebPrivacyDialog) -> Unit) = this.apply {
        rejectListener = listener
    }

    private var webEnabled = true

    fun setWebEnabled(enabled: Boolean) {
        webEnabled = enabled
    }

    private var url = ""
    private var hasError = false
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setDismissOnBack(false)
        // url "" with webEnabled true shows the status panel; url "" with webEnabled false, or any
        // non-blank url, shows the WebView.
        if(shouldShowWeb()) {
            showErrorView()
        } else {
            showPrivacyContent()
        }
        binding.primaryButton.setOnClickListener {
            dismiss()
            acceptListener?.invoke(this)
        }
        binding.secondaryButton.setOnClickListener {
            dismiss()
            rejectListener?.invoke(this)
        }
        // The retry listener runs on every tap, but a reload happens only when url is non-blank.
        binding.statusBinding.textView.setOnClickListener {
            retryListener?.invoke()
            if (url.isNotBlank()) {
                binding.webView.loadUrl(url)
            }
        }
        setDimAmount(0.3f)
        setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        setBackgroundRes(R.drawable.uicommon_dialog_background)
        binding.webView.apply {
            settings.domStorageEnabled = true;
            settings.javaScriptEnabled = true;
            setBackgroundColor(Color.BLACK)
            settings.savePassword = false
            loadUrl(this@WebPrivacyDialog.url)
            webViewClient = object : WebViewClient() {
                override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                    super.onReceivedError(view, errorCode, description, failingUrl)
                    hasError = true
                }

                // Returning false keeps link navigation inside this WebView instead of handing it
                // to another app.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    return false;
                }

                // Clearing the flag on each start lets a successful retry undo an earlier failure:
                // start resets it, no error arrives, and onPageFinished passes false to show the
                // page.
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    hasError = false
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    if(shouldShowWeb()) {
                        showErrorView()
                    } else {
                        setContentVisibility(hasError)
                    }
                }
            }
        }
    }

    /**
     * true hides the WebView and shows the status panel; false does the opposite.
     */
    private fun setContentVisibility(hasError: Boolean) {
        binding.webView.visibility = if(hasError) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.statusBinding.root.visibility = if(hasError) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun shouldShowWeb() = (url.isBlank() && webEnabled)

    private fun showPrivacyContent() {
        setContentVisibility(false)
    }

    /**
     * Needs binding, so it may only be called after the view exists; use setUrl before the dialog
     * is shown.
     */
    fun loadUrl(url: String) {
        this.url = url
        binding.webView.loadUrl(this.url)
    }

    fun setUrl(url: String) = this.apply {
        this.url = url
    }
}
