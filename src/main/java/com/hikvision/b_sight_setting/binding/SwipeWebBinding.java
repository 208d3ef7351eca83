/*
 * Abstract data-binding base for a layout with a swipe-to-refresh container, a web view, a title
 * text and a linear layout, plus a SwipeRefreshViewModel slot. Subclasses pass the views in
 * through the constructor and fill viewModel when that binding variable is set.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hikvision.b_sight_setting.viewmodel.SwipeRefreshViewModel;

public abstract class SwipeWebBinding extends ViewDataBinding
{
    public final LinearLayout contentLayout;
    /**
     * Null until a subclass stores one; SwipeWebSettingBinding does so in setViewModel.
     */
    protected SwipeRefreshViewModel viewModel;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final TextView titleView;
    public final WebView webView;
    
    protected SwipeWebBinding(final Object o, final View view, final int n, final LinearLayout contentLayout, final SwipeRefreshLayout swipeRefreshLayout, final TextView titleView, final WebView webView) {
        super(o, view, n);
        this.contentLayout = contentLayout;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.titleView = titleView;
        this.webView = webView;
    }
}
