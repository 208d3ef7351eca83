/*
 * Abstract binding base for R.layout.fragment_h5_banner. A subclass constructor passes in eight
 * views and one nested binding for the title bar. The static inflate methods inflate that layout
 * through the data binding library and cast the result to this type. It declares no binding
 * variables of its own.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_devicemanager.R;

import hik.common.sight.uicommon.binding.ImageButtonTextBinding;

/**
 * Holds the views of R.layout.fragment_h5_banner. titleBar is the binding of an included layout, not a plain
 * View.
 */
public abstract class WebPageBinding2 extends ViewDataBinding {
    @NonNull
    public final ImageView iconStart;
    @NonNull
    public final ImageView iconEnd;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageButtonTextBinding titleBar;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final View spacer;
    @NonNull
    public final WebView webView;

    protected WebPageBinding2(
            @Nullable Object bindingComponent, @Nullable View root, int localFieldCount,
            @Nullable ImageView iconStart
            , @Nullable ImageView iconEnd
            , @Nullable ConstraintLayout container
            , @Nullable View divider
            , @Nullable TextView titleText
                , @Nullable ImageButtonTextBinding titleBar

            , @Nullable ProgressBar progress
            , @Nullable View spacer
            , @Nullable WebView webView
            ) {
        super(bindingComponent, root, localFieldCount);
        this.iconStart = (ImageView) iconStart;
        this.iconEnd = (ImageView) iconEnd;
        this.container = (ConstraintLayout) container;
        this.divider = (View) divider;
        this.titleText = (TextView) titleText;
        // Kept without a cast because it is already the included layout's binding; the title bar's
        // inner views are reached through it, not through fields of this class.
        this.titleBar = titleBar;
        this.progress = (ProgressBar) progress;
        this.spacer = (View) spacer;
        this.webView = (WebView) webView;
    }

    @NonNull
    public static WebPageBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with DataBindingUtil's default component, so
        // callers avoid the deprecated signature.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WebPageBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only while R.layout.fragment_h5_banner is a data binding layout that maps to this
        // class.
        return (WebPageBinding2)inflateInternal(inflater, R.layout.fragment_h5_banner, root, attachToRoot, bindingComponent);
    }
}
