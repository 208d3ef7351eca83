/*
 * Abstract data-binding base exposing an image view, a web view and a title text view, all filled
 * by a concrete subclass. Its static inflate methods go through ViewDataBinding.inflateInternal
 * with the fragment_third_party_share layout.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_setting.R;

public abstract class WebTextBinding extends ViewDataBinding
{
    public final ImageView imageView;
    public final TextView titleView;
    public final WebView webView;
    
    /**
     * n is the observed local-field count handed on to ViewDataBinding.
     */
    protected WebTextBinding(final Object o, final View view, final int n, final ImageView imageView, final WebView webView, final TextView titleView) {
        super(o, view, n);
        this.imageView = imageView;
        this.webView = webView;
        this.titleView = titleView;
    }
    
    /**
     * Delegates to the four-argument form with the value from DataBindingUtil.getDefaultComponent().
     */
    public static WebTextBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    public static WebTextBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b, final Object o) {
        // The component is passed through untyped, and the cast fails with ClassCastException if
        // the binding produced for this layout is not a WebTextBinding.
        return (WebTextBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_third_party_share, viewGroup, b, o);
    }
}
