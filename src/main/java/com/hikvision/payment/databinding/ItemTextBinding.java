/*
 * Abstract view binding that exposes a single TextView from an inflated layout. The static inflate
 * helpers hand the work to the data binding library, and ItemTextBindingImpl supplies the concrete
 * binding behaviour.
 */
package com.hikvision.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ItemTextBinding extends ViewDataBinding {
    @NonNull
    public final TextView textView;

    protected ItemTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }

    @NonNull
    public static ItemTextBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // When the caller passes no component, the library's default binding component is used.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTextBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout resource named here and returns the binding that the library maps to
        // that layout, typed as this class.
        return ViewDataBinding.inflateInternal(inflater, com.hikvision.payment.R.layout.layout_toast_payment_interrupt, root, attachToRoot, component);
    }
}
