/*
 * Declares the one public view of the purchase tip layout and a static inflate that goes through
 * the binding mapper with the default component. The concrete class built is whatever the mapper
 * registers for dialog_purchase_tip1.
 */
package com.hikvision.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Holder for dialog_purchase_tip1, the tip shown when a yearly plan already exists.
 */
public abstract class ActionRowBindingBase extends ViewDataBinding {
    @NonNull
    public final Button confirmButton;

    protected ActionRowBindingBase(Object _bindingComponent, View _root, int _localFieldCount, Button confirmButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
    }

    @NonNull
    public static ActionRowBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The generic result has to be an ActionRowBindingBase subtype, or the cast of the return
        // value fails.
        return ViewDataBinding.inflateInternal(inflater, com.hikvision.payment.R.layout.dialog_purchase_tip1, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
