/*
 * Declares the views of a data-bound layout with an icon, a title, a WebView and a footer that is
 * itself a nested ImageButtonTextBinding. The footer is the only field marked nullable, because
 * the subclass passes null for it when the footer view was not found.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import hik.common.sight.uicommon.binding.ImageButtonTextBinding;

public abstract class ImageWebFooterBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ImageView icon;

    @Nullable
    public final ImageButtonTextBinding footer;

    @NonNull
    public final WebView webView;

    @NonNull
    public final TextView title;

    protected ImageWebFooterBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull android.widget.ImageView icon, ImageButtonTextBinding footer, @NonNull android.webkit.WebView webView, @NonNull android.widget.TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.footer = footer;
        this.webView = webView;
        this.title = title;
    }

}
