/*
 * Abstract binding for a product-detail layout that exposes two buttons, a guideline, two
 * dividers, two linear containers and a set of text views, together with a MembershipViewModel
 * variable. It has no inflate helpers. ProductDetailBindingImpl reads product data from the model
 * and writes it into these views.
 */
package com.hikvision.payment.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.hikvision.payment.fragment.MembershipViewModel;

public abstract class ProductDetailBinding2 extends ViewDataBinding {
    @NonNull
    public final AppCompatButton cancelButton;
    @NonNull
    public final AppCompatButton payButton;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final View dividerTop;
    @NonNull
    public final View dividerBottom;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final LinearLayoutCompat priceLayout;
    @NonNull
    public final LinearLayoutCompat detailLayout;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView symbolText;
    @NonNull
    public final TextView discountText;
    @NonNull
    public final TextView originalPriceText;
    @NonNull
    public final TextView productNameText;
    @NonNull
    public final TextView hdNumText;
    @NonNull
    public final TextView hdNumLabelText;
    /**
     * This is the model that the concrete binding reads; setFragment assigns it and also marks it
     * dirty.
     */
    @Bindable
    protected MembershipViewModel mFragment;

    protected ProductDetailBinding2(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatButton cancelButton, AppCompatButton payButton, Guideline guideline, View dividerTop,
        View dividerBottom, TextView titleText, LinearLayoutCompat priceLayout,
        LinearLayoutCompat detailLayout, TextView priceText, TextView nameText, TextView symbolText,
        TextView discountText, TextView originalPriceText, TextView productNameText,
        TextView hdNumText, TextView hdNumLabelText) {
        // _localFieldCount is the number of observable slots to reserve, and the shown subclass
        // passes 4.
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.payButton = payButton;
        this.guideline = guideline;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.titleText = titleText;
        this.priceLayout = priceLayout;
        this.detailLayout = detailLayout;
        this.priceText = priceText;
        this.nameText = nameText;
        this.symbolText = symbolText;
        this.discountText = discountText;
        this.originalPriceText = originalPriceText;
        this.productNameText = productNameText;
        this.hdNumText = hdNumText;
        this.hdNumLabelText = hdNumLabelText;
    }

    /**
     * The implementation stores the model and requests a rebind, and the next pass re-reads both
     * product fields from it.
     */
    public abstract void setFragment(@Nullable MembershipViewModel fragment);
}
