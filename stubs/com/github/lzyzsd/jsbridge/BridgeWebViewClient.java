// Stand-in for JsBridge (com.github.lzyzsd:JsBridge, not served): the client a BridgeWebView is given.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {
  protected final BridgeWebView webView;

  public BridgeWebViewClient(BridgeWebView webView) {
    this.webView = webView;
  }
}
