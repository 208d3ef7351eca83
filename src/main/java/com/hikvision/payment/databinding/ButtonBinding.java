/*
 * Declares the binding type for a layout holding one Button, exposed as the public final field
 * button. Callers use the three-argument inflate, which supplies DataBindingUtil's default
 * component. It then forwards to the deprecated four-argument overload, which inflates
 * R.layout.dialog_limit_tip. ButtonBindingImpl fills in the binding logic.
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


public abstract class ButtonBinding extends ViewDataBinding {

    // fields
    @NonNull
    public final Button button;

    // methods - creation
    protected ButtonBinding(Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull Button button
    ) {
        // The base class receives the binding component, the root view and the count of observed
        // local fields before the button reference is stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
    }

    @NonNull
    public static ButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only if com.hikvision.payment.R.layout.dialog_limit_tip maps to a ButtonBinding subclass. Any other
        // mapping throws ClassCastException.
        return (ButtonBinding)ViewDataBinding.inflateInternal(inflater, com.hikvision.payment.R.layout.dialog_limit_tip, root, attachToRoot, bindingComponent);
    }
}
