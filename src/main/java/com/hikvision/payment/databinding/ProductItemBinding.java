/*
 * Declares the binding type for a product row. It holds thirteen public final view references,
 * from the root ConstraintLayout and the buy button to the price, stock, spec and count texts,
 * plus the Product being shown, held in mProduct. setProduct, which a subclass must implement, is
 * the declared way to supply that Product. The three-argument inflate supplies DataBindingUtil's
 * default component and forwards to the deprecated overload, which inflates
 * R.layout.item_membership.
 */
package com.hikvision.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.payment.bean.Product;

public abstract class ProductItemBinding extends ViewDataBinding {

    // fields
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatButton buyButton;
    @NonNull
    public final LinearLayoutCompat priceLayout;
    @NonNull
    public final LinearLayoutCompat stockLayout;
    @NonNull
    public final LinearLayoutCompat badgeLayout;
    @NonNull
    public final LinearLayoutCompat detailLayout;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView priceView;
    @NonNull
    public final TextView stockView;
    @NonNull
    public final TextView specView;
    @NonNull
    public final TextView countView;
    /**
     * Starts null; nothing in this type reads or writes it.
     */
    protected Product mProduct;

    // methods - creation
    protected ProductItemBinding(Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull ConstraintLayout rootLayout
        , @NonNull AppCompatButton buyButton
        , @NonNull LinearLayoutCompat priceLayout
        , @NonNull LinearLayoutCompat stockLayout
        , @NonNull LinearLayoutCompat badgeLayout
        , @NonNull LinearLayoutCompat detailLayout
        , @NonNull View divider
        , @NonNull TextView titleView
        , @NonNull ImageView iconView
        , @NonNull TextView priceView
        , @NonNull TextView stockView
        , @NonNull TextView specView
        , @NonNull TextView countView
    ) {
        // Views are assigned in parameter order, so a subclass must pass them in exactly this
        // order. Four parameters are LinearLayoutCompat and five are TextView, so a mix-up among
        // them would not be caught by any cast.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.buyButton = buyButton;
        this.priceLayout = priceLayout;
        this.stockLayout = stockLayout;
        this.badgeLayout = badgeLayout;
        this.detailLayout = detailLayout;
        this.divider = divider;
        this.titleView = titleView;
        this.iconView = iconView;
        this.priceView = priceView;
        this.stockView = stockView;
        this.specView = specView;
        this.countView = countView;
    }

    //  variable getters and setters
    public abstract void setProduct(@Nullable Product Product);

    @NonNull
    public static ProductItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Defaults the binding component so callers need not pass one; the deprecated overload
        // does the inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ProductItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only if com.hikvision.payment.R.layout.item_membership maps to a ProductItemBinding subclass. Any
        // other mapping throws ClassCastException.
        return (ProductItemBinding)ViewDataBinding.inflateInternal(inflater, com.hikvision.payment.R.layout.item_membership, root, attachToRoot, bindingComponent);
    }
}
