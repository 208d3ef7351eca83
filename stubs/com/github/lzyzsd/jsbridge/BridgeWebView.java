// Stand-in for JsBridge's BridgeWebView (com.github.lzyzsd:JsBridge, JitPack only): the web view the bridge runs in.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads pages like a plain WebView; a page calls a native handler by name with
 * window.WebViewJavascriptBridge.callHandler(name, data, callbackName), and the handler's answer goes to window[callbackName].
 */
public class BridgeWebView extends WebView {
    /**
     * Here the page calls native handlers through a JavaScript interface, and Java cannot call
     * handlers in the page, unlike JsBridge, which passes messages both ways.
     */
    private final Map<String, BridgeHandler> handlers = new HashMap<>();

    public BridgeWebView(Context context) {
        super(context);
        addJavascriptInterface(this, "WebViewJavascriptBridge");
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(this, "WebViewJavascriptBridge");
    }

    public void registerHandler(String name, BridgeHandler handler) {
        if (handler != null) handlers.put(name, handler);
    }

    @JavascriptInterface
    public void callHandler(String name, String data, final String callbackName) {
        final BridgeHandler handler = handlers.get(name);
        if (handler == null) return;
        post(() -> handler.handler(data, answer -> {
            if (callbackName != null) evaluateJavascript("window['" + callbackName + "'](" + org.json.JSONObject.quote(answer) + ")", null);
        }));
    }
}
