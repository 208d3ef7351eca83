/*
 * Declares the icon, title and two FrameLayout row containers of a data-bound layout and offers
 * factories that inflate R.layout.fragment_history_privacy into it. The three-argument inflate
 * passes the default binding component to the four-argument form. That form lets the library
 * inflate the layout, optionally attach it and return the binding it creates.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_setting.R;

public abstract class ImageTitleRowsBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    @NonNull
    public final FrameLayout rowOne;

    @NonNull
    public final FrameLayout rowTwo;

    protected ImageTitleRowsBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull android.widget.ImageView icon, @NonNull android.widget.TextView title, @NonNull android.widget.FrameLayout rowOne, @NonNull android.widget.FrameLayout rowTwo) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.title = title;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
    }

    @NonNull
    public static ImageTitleRowsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Kept for callers that pass their own binding component; bindingComponent is typed Object
     * here and handed on unchanged.
     */
    @Deprecated
    @NonNull
    public static ImageTitleRowsBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                             boolean attachToParent, Object bindingComponent) {
        // The library's generic result is returned as this type, so the layout must produce a
        // binding of this class or the assignment fails with a cast error.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_history_privacy,
                parent, attachToParent, bindingComponent);
       }
}
