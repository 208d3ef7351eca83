/*
 * Declares the binding type for a screen with a ProgressBar and a BridgeWebView from the jsbridge
 * library, both public final fields. The three-argument inflate supplies DataBindingUtil's default
 * component and forwards to the deprecated overload, which inflates R.layout.fragment_webview.
 */
package com.hikvision.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.lzyzsd.jsbridge.BridgeWebView;

public abstract class ProgressWebViewBinding extends ViewDataBinding {

    // fields
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final BridgeWebView webView;

    // methods - creation
    protected ProgressWebViewBinding(Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull ProgressBar progressBar
        , @NonNull BridgeWebView webView
    ) {
        // Parameter order is progress bar, then web view; the shown subclass reads them from array
        // slots 2 and 1, the reverse of their id-map order.
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.webView = webView;
    }

    @NonNull
    public static ProgressWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ProgressWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only if com.hikvision.payment.R.layout.fragment_webview maps to a ProgressWebViewBinding
        // subclass. Any other mapping throws ClassCastException.
        return (ProgressWebViewBinding)ViewDataBinding.inflateInternal(inflater, com.hikvision.payment.R.layout.fragment_webview, root, attachToRoot, bindingComponent);
    }
}
