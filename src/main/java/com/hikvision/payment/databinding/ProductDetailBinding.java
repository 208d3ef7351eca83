/*
 * Binds one Product to a card's views. setProduct stores the product, observes it as local field 0
 * and flags a rebind, and a change reported by the product flags another. executeBindings then
 * copies the product's name, symbol-prefixed display price, origin price, price for another, cloud
 * days and selection into the views, which, like mProduct, are inherited from ProductItemBinding.
 */
package com.hikvision.payment.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.hikvision.payment.bean.Product;

/**
 * item_membership: one plan card. The product is observed (local field 0), so a currency or selection change
 * rebinds the prices. Dirty bits: 0x1 product changed, 0x2 product variable, 0x4 full refresh.
 */
public class ProductDetailBinding extends ProductItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Unlike the other bindings, rootLayout is mapped to slot 0 by its id, so the root itself
        // is a named field.
        sViewsWithIds.put(com.hikvision.payment.R.id.rootLayout, 0);
        sViewsWithIds.put(com.hikvision.payment.R.id.buyButton, 1);
        sViewsWithIds.put(com.hikvision.payment.R.id.priceLayout, 2);
        sViewsWithIds.put(com.hikvision.payment.R.id.stockLayout, 3);
        sViewsWithIds.put(com.hikvision.payment.R.id.badgeLayout, 4);
        sViewsWithIds.put(com.hikvision.payment.R.id.detailLayout, 5);
        sViewsWithIds.put(com.hikvision.payment.R.id.divider, 6);
        sViewsWithIds.put(com.hikvision.payment.R.id.titleView, 7);
        sViewsWithIds.put(com.hikvision.payment.R.id.iconView, 8);
        sViewsWithIds.put(com.hikvision.payment.R.id.priceView, 9);
        sViewsWithIds.put(com.hikvision.payment.R.id.stockView, 10);
        sViewsWithIds.put(com.hikvision.payment.R.id.specView, 11);
        sViewsWithIds.put(com.hikvision.payment.R.id.countView, 12);
    }
    /**
     * Starts as all ones, but the constructor's invalidateAll replaces it with 0x4 before the
     * binding can be used.
     */
    private long mDirtyFlags = -1L;

    public ProductDetailBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ProductDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observable local field, the product; the cast order must match
        // ProductItemBinding's constructor.
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[0]
            , (AppCompatButton) bindings[1]
            , (LinearLayoutCompat) bindings[2]
            , (LinearLayoutCompat) bindings[3]
            , (LinearLayoutCompat) bindings[4]
            , (LinearLayoutCompat) bindings[5]
            , (View) bindings[6]
            , (TextView) bindings[7]
            , (ImageView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 alone is enough for executeBindings, which tests all three bits at once with the
            // mask 0x7.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id, _all included, returns false, so the caller knows the id was not taken.
        if (com.hikvision.payment.BR.product == variableId) {
            setProduct((Product) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setProduct(@Nullable Product Product) {
        // Moves the change listener from the previous product to this one; a null product only
        // drops the registration.
        updateRegistration(0, Product);
        this.mProduct = Product;
        synchronized(this) {
            // OR-ing keeps bits from a change that has not been bound yet, so one pass covers
            // both.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.hikvision.payment.BR.product);
        // requestRebind schedules executeBindings instead of running it, so several setters in a
        // row cost one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any property change on the product, whatever its fieldId, dirties the card; returning
        // true makes the framework schedule a rebind.
        if (localFieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reading and clearing the flags together under the lock means a change that arrives
            // during the pass sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Product product = mProduct;
        String name = null, price = null, origin = null, renewal = null, days = null;
        boolean selected = false;
        // With a null product the values stay null and false, so the texts are cleared and the
        // card is unselected.
        if ((dirtyFlags & 0x7L) != 0 && product != null) {
            name = product.getFullName();
            // For example, symbol ¥ and display price 99 give ¥99.
            price = product.getSymbol() + product.getDisplayPrice();
            origin = product.getOriginPrice();
            renewal = product.getPriceForAnother();
            days = String.valueOf(product.cloudDays());
            selected = product.isSelected();
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, name);
            TextViewBindingAdapter.setText(this.priceView, price);
            TextViewBindingAdapter.setText(this.stockView, origin);
            TextViewBindingAdapter.setText(this.specView, renewal);
            TextViewBindingAdapter.setText(this.countView, days);
            // On a ViewGroup, setSelected also passes the selected state to its children.
            this.rootLayout.setSelected(selected);
        }
    }
}
