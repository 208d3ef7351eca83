/*
 * Abstract binding that exposes an image, a button container, a WebView and a title text view from
 * an inflated page layout. It holds no variables, and its static inflate helpers hand the work to
 * the data binding library, using the default binding component when none is given.
 */
package com.hikvision.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class WebPageBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LinearLayoutCompat buttonContainer;
    @NonNull
    public final WebView webView;
    @NonNull
    public final TextView titleView;

    protected WebPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView imageView, LinearLayoutCompat buttonContainer, WebView webView,
        TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.buttonContainer = buttonContainer;
        this.webView = webView;
        this.titleView = titleView;
    }

    @NonNull
    public static WebPageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WebPageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the fragment_payment layout resource and returns the binding that the library
        // maps to that layout.
        return ViewDataBinding.inflateInternal(inflater, com.hikvision.payment.R.layout.fragment_payment, root, attachToRoot, component);
    }
}
