// Stand-in for JsBridge's BridgeWebViewClient (com.github.lzyzsd:JsBridge, JitPack only): the bridge's page client.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Loads every page in its own web view; the bridge's message URLs never come up, as no handler is registered. */
public class BridgeWebViewClient extends WebViewClient {
    /**
     * This client injects no bridge script and intercepts no message URL, unlike JsBridge.
     */
    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }
}
