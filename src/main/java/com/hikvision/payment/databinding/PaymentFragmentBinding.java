/*
 * Abstract binding for a membership screen layout. It exposes header images, title and subtitle
 * text, two containers and two nested bindings for included sub-layouts, and it holds a
 * MembershipViewModel that the concrete subclass reads during binding. Callers inflate it with the
 * static helpers and then supply the model through setFragment.
 */
package com.hikvision.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.payment.fragment.MembershipViewModel;

public abstract class PaymentFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backImage;
    @NonNull
    public final ImageView closeImage;
    @NonNull
    public final LinearLayoutCompat bottomLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ImageView logoImage;
    /**
     * This is a nested binding for an included sub-layout, so the views of that sub-layout are
     * reached through this object rather than through direct fields.
     */
    @NonNull
    public final PriceRowBindingBase badNetworkLayout;
    @NonNull
    public final LinearLayoutCompat contentLayout;
    @NonNull
    public final ProductListBindingBase planLayout;
    @NonNull
    public final RelativeLayout rootLayout;
    /**
     * This is the variable that the layout's expressions read; the subclass assigns it in
     * setFragment and then schedules a rebind.
     */
    @Bindable
    protected MembershipViewModel mFragment;

    protected PaymentFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView backImage, ImageView closeImage, LinearLayoutCompat bottomLayout, TextView titleText,
        TextView subtitleText, ImageView logoImage, PriceRowBindingBase badNetworkLayout,
        LinearLayoutCompat contentLayout, ProductListBindingBase planLayout,
        RelativeLayout rootLayout) {
        // _localFieldCount tells the base class how many observable slots to reserve;
        // PaymentFragmentBindingImpl passes 4.
        super(_bindingComponent, _root, _localFieldCount);
        this.backImage = backImage;
        this.closeImage = closeImage;
        this.bottomLayout = bottomLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.logoImage = logoImage;
        this.badNetworkLayout = badNetworkLayout;
        this.contentLayout = contentLayout;
        this.planLayout = planLayout;
        this.rootLayout = rootLayout;
    }

    /**
     * In PaymentFragmentBindingImpl a null model leaves the title, subtitle and currency name
     * bound as null.
     */
    public abstract void setFragment(@Nullable MembershipViewModel fragment);

    @NonNull
    public static PaymentFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PaymentFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The deprecated overload takes an explicit binding component in place of the default one.
        return ViewDataBinding.inflateInternal(inflater, com.hikvision.payment.R.layout.fragment_membership, root, attachToRoot, component);
    }
}
