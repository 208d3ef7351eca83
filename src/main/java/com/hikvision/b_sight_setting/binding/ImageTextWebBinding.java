/*
 * Declares the icon, title and WebView that a data-bound layout exposes; the subclass supplies
 * them from its mapped view array, and the library base class keeps the root and field count.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextWebBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    @NonNull
    public final WebView webView;

    /**
     * Views are received from the subclass rather than looked up here, so this class never touches
     * view ids.
     */
    protected ImageTextWebBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull android.widget.ImageView icon, @NonNull android.widget.TextView title, @NonNull android.webkit.WebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.title = title;
        this.webView = webView;
    }

}
