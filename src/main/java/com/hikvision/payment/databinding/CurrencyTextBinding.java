/*
 * Declares the binding type for a currency row: two text views, plus the Currency being shown,
 * held in the protected field mCurrency. Subclasses must implement setCurrency, which is how the
 * data is supplied. The three-argument inflate supplies DataBindingUtil's default component and
 * delegates to the deprecated overload that inflates R.layout.item_currency.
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

import com.hikvision.payment.bean.Currency;

public abstract class CurrencyTextBinding extends ViewDataBinding {

    // fields
    @NonNull
    public final TextView primaryTextView;
    @NonNull
    public final TextView secondaryTextView;
    /**
     * In the shown subclass, only setCurrency writes this field and executeBindings reads it;
     * until setCurrency runs it is null.
     */
    protected Currency mCurrency;

    // methods - creation
    protected CurrencyTextBinding(Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull TextView primaryTextView
        , @NonNull TextView secondaryTextView
    ) {
        // The local field count tells the base class how many observable slots to track; the shown
        // subclass passes 1, for the Currency.
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryTextView = primaryTextView;
        this.secondaryTextView = secondaryTextView;
    }

    //  variable getters and setters
    public abstract void setCurrency(@Nullable Currency Currency);

    @NonNull
    public static CurrencyTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CurrencyTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only if com.hikvision.payment.R.layout.item_currency maps to a CurrencyTextBinding subclass.
        return (CurrencyTextBinding)ViewDataBinding.inflateInternal(inflater, com.hikvision.payment.R.layout.item_currency, root, attachToRoot, bindingComponent);
    }
}
