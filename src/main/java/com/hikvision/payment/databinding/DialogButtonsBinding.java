/*
 * Declares the binding type for a dialog with a title, a message and two buttons, each exposed as
 * a public final field, and no data variables. The three-argument inflate supplies
 * DataBindingUtil's default component and forwards to the deprecated overload, which inflates
 * R.layout.dialog_protocol_tip.
 */
package com.hikvision.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


public abstract class DialogButtonsBinding extends ViewDataBinding {

    // fields
    @NonNull
    public final Button positiveButton;
    @NonNull
    public final TextView messageView;
    @NonNull
    public final Button negativeButton;
    @NonNull
    public final TextView titleView;

    // methods - creation
    protected DialogButtonsBinding(Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull Button positiveButton
        , @NonNull TextView messageView
        , @NonNull Button negativeButton
        , @NonNull TextView titleView
    ) {
        // Views are stored in parameter order: positive button, message, negative button, title. A
        // subclass must pass them in this order. The two buttons share a type, and so do the two
        // text views, so a swap would not be caught by any cast.
        super(_bindingComponent, _root, _localFieldCount);
        this.positiveButton = positiveButton;
        this.messageView = messageView;
        this.negativeButton = negativeButton;
        this.titleView = titleView;
    }

    @NonNull
    public static DialogButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only if com.hikvision.payment.R.layout.dialog_protocol_tip maps to a DialogButtonsBinding subclass.
        return (DialogButtonsBinding)ViewDataBinding.inflateInternal(inflater, com.hikvision.payment.R.layout.dialog_protocol_tip, root, attachToRoot, bindingComponent);
    }
}
