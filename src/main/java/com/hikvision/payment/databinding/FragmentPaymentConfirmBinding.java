/*
 * Binds an order screen with a ConstraintLayout root: a back image, name, unit, price and
 * discounted price texts, and an order button. The public constructor maps the layout into seven
 * slots, and the private one casts slots 1 to 6 into public fields, clears the root's layout tag,
 * registers the binding and marks it dirty. No data is bound here, so callers fill the texts
 * themselves; inflate builds one through the default binding component.
 */
package com.hikvision.payment.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * fragment_payment_confirm: the order confirmation of one product.
 */
public class FragmentPaymentConfirmBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvUnit;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvDiscountPrice;
    @NonNull
    public final Button btnOrder;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each id's number is the slot the private constructor reads. Adding a view means adding
        // an entry here, raising the count given to mapBindings and casting the new slot.
        sViewsWithIds.put(com.hikvision.payment.R.id.ivBack, 1);
        sViewsWithIds.put(com.hikvision.payment.R.id.tvName, 2);
        sViewsWithIds.put(com.hikvision.payment.R.id.tvUnit, 3);
        sViewsWithIds.put(com.hikvision.payment.R.id.tvPrice, 4);
        sViewsWithIds.put(com.hikvision.payment.R.id.tvDiscountPrice, 5);
        sViewsWithIds.put(com.hikvision.payment.R.id.btnOrder, 6);
    }
    @NonNull
    private final ConstraintLayout mRootLayout;

    public FragmentPaymentConfirmBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0 and the six views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentPaymentConfirmBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.ivBack = (ImageView) bindings[1];
        this.tvName = (TextView) bindings[2];
        this.tvUnit = (TextView) bindings[3];
        // tvPrice and tvDiscountPrice are plain TextViews, and nothing here formats or sets their
        // text.
        this.tvPrice = (TextView) bindings[4];
        this.tvDiscountPrice = (TextView) bindings[5];
        this.btnOrder = (Button) bindings[6];
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FragmentPaymentConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The class the mapper builds for fragment_payment_confirm decides whether this cast
        // succeeds; it has to be this one.
        return ViewDataBinding.inflateInternal(inflater, com.hikvision.payment.R.layout.fragment_payment_confirm, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared under the lock, so hasPendingBindings turns false once the pass has run.
            mDirtyFlags = 0;
        }
    }
    private long mDirtyFlags = 0xffffffffffffffffL;
}
