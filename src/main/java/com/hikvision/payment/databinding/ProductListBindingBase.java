/*
 * Declares the typed view fields that a layout_plan binding exposes and the bindable mFragment
 * slot, and leaves setFragment to the concrete binding, which fills mFragment and schedules a
 * rebind. All view fields are final and are assigned once in the constructor from the subclass's
 * mapped views.
 */
package com.hikvision.payment.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.payment.fragment.MembershipViewModel;

/**
 * Holder for layout_plan: the monthly/yearly tabs, the plan carousel, the agreement tick and the included
 * HD add-on row (layout_product_hd).
 */
public abstract class ProductListBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView tvTabLeft;
    @NonNull
    public final TextView tvTabRight;
    @NonNull
    public final View tabIndicator;
    @NonNull
    public final RecyclerView rvMemberships;
    @NonNull
    public final ImageView ivAgree;
    @NonNull
    public final TextView tvProtocol;
    @NonNull
    public final ProductDetailBinding2 layoutPurchase;
    /**
     * Protected and unset until setFragment runs, so it is null before the first call.
     */
    @Bindable
    protected MembershipViewModel mFragment;

    /**
     * Arguments arrive in slot order 1 to 7 of the mapped bindings; _localFieldCount goes straight
     * to ViewDataBinding.
     */
    protected ProductListBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        TextView tvTabLeft, TextView tvTabRight, View tabIndicator, RecyclerView rvMemberships,
        ImageView ivAgree, TextView tvProtocol, ProductDetailBinding2 layoutPurchase) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTabLeft = tvTabLeft;
        this.tvTabRight = tvTabRight;
        this.tabIndicator = tabIndicator;
        this.rvMemberships = rvMemberships;
        this.ivAgree = ivAgree;
        this.tvProtocol = tvProtocol;
        this.layoutPurchase = layoutPurchase;
    }

    public abstract void setFragment(@Nullable MembershipViewModel fragment);
}
