/*
 * WebView subclass that turns on JavaScript and initial focus, then passes page progress, titles,
 * load finish, load errors and URL-loading decisions to one optional listener. Both clients are
 * installed in the init block and read the listener field each time an event fires, so a listener
 * set after construction still gets later events. Without a listener, each event only runs the
 * default client behaviour.
 */
package com.hikvision.payment.widget

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class H5WebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    init {
       settings.apply {
           javaScriptEnabled= true
           setNeedInitialFocus(true)
       }

        webChromeClient= object :WebChromeClient(){
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                callback?.onProgressChanged2(newProgress)
            }
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                callback?.onReceivedTitle2(title)
            }
        }

        webViewClient=object :WebViewClient(){
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                callback?.onPageFinished3(url)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                callback?.onReceivedError2(request,error)
            }

            // With no listener the default decision stands; with one, its answer decides: true
            // stops the WebView from loading the URL, false lets it load.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return if(callback==null){
                    super.shouldOverrideUrlLoading(view, request)
                }else{
                    // The Uri is turned into text by interpolation, so a null request reaches the
                    // listener as "null". The mutable callback property cannot be smart-cast,
                    // hence the safe call with false as fallback.
                    callback?.shouldOverrideUrl("${request?.url}")?:false
                }
            }
        }

    }

    fun setH5WebViewCallback(callback: H5WebViewCallback){
        this.callback =callback
    }

    private var callback:H5WebViewCallback? = null

    interface H5WebViewCallback{
        fun onPageFinished3(url: String?)
        fun onProgressChanged2(newProgress: Int)
        fun shouldOverrideUrl(url: String):Boolean
        fun onReceivedError2(request: WebResourceRequest?, error: WebResourceError?)
        fun onReceivedTitle2(title: String?)
    }

    companion object

}
