/*
 * Stores, as a public final field, the button that a subclass's constructor finds among its mapped
 * views, so callers can attach a click handler without knowing the subclass.
 */
package com.hikvision.payment.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holder for layout_bad_network, included by the plan screen: the retry button shown when there is no network.
 */
public abstract class PriceRowBindingBase extends ViewDataBinding {
    @NonNull
    public final Button btnRetry;

    protected PriceRowBindingBase(Object _bindingComponent, View _root, int _localFieldCount, Button btnRetry) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRetry = btnRetry;
    }
}
