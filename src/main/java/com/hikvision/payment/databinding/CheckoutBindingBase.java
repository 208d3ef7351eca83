/*
 * Holds the five public views of a two-button dialog with a checkbox. A subclass's constructor
 * finds these views and passes them up, and this constructor keeps each one as a final field.
 */
package com.hikvision.payment.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holder for dialog_purchase_tip2: title, message, a tick box and cancel/confirm buttons.
 */
public abstract class CheckoutBindingBase extends ViewDataBinding {
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final TextView messageView;
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final TextView titleView;

    /**
     * Subclasses must pass the views in this order: cancel, message, confirm, checkbox, title.
     */
    protected CheckoutBindingBase(Object _bindingComponent, View _root, int _localFieldCount, Button cancelButton,
        TextView messageView, Button confirmButton, CheckBox checkBox, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.messageView = messageView;
        this.confirmButton = confirmButton;
        this.checkBox = checkBox;
        this.titleView = titleView;
    }
}
