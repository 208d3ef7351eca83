// Stand-in for JsBridge's BridgeWebView (com.github.lzyzsd:JsBridge, JitPack only): the web view the bridge runs in.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** A plain WebView; the app registers no bridge handlers, it only loads pages in it. */
public class BridgeWebView extends WebView {
    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
