/*
 * Abstract data-binding base that exposes an image view, a linear layout, a web view and a text
 * view as public final fields. A concrete subclass fills them from the inflated layout through the
 * protected constructor. The static inflate hands the work to ViewDataBinding.inflateInternal with
 * the fragment_personal_information layout and the default binding component.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class BaseWebBinding extends ViewDataBinding
{
    public final LinearLayout contentLayout;
    public final ImageView imageView;
    public final TextView titleView;
    public final WebView webView;
    
    protected BaseWebBinding(final Object o, final View view, final int n, final ImageView imageView, final LinearLayout contentLayout, final WebView webView, final TextView titleView) {
        super(o, view, n);
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.webView = webView;
        this.titleView = titleView;
    }

    /**
     * When attachToRoot is true the inflated view is added to root. The result is whatever binding
     * the data-binding runtime creates for that layout, typed as this class.
     */
    public static BaseWebBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return ViewDataBinding.<BaseWebBinding>inflateInternal(inflater, com.hikvision.b_sight_setting.R.layout.fragment_personal_information, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
