/*
 * Connects the layout_plan views to a MembershipViewModel held in mFragment. The constructor maps
 * the inflated tree into eight slots, passes slots 1 to 7 to ProductListBindingBase, keeps slot 0
 * as the root and queues a full refresh. Setters and field changes only raise bits in mDirtyFlags
 * under this object's lock and request a rebind, and executeBindings later consumes those bits.
 * Invalidation, pending-binding checks and the lifecycle owner are all forwarded to the included
 * layoutPurchase binding so the two stay in step.
 */
package com.hikvision.payment.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.payment.fragment.MembershipViewModel;

/**
 * layout_plan. The fragment variable goes on to the included HD add-on row; dirty bits: 0x1 the included
 * binding, 0x2 fragment, 0x4 full refresh.
 */
public class ProductListBinding extends ProductListBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots: 0 is the root, 1 to 6 are the views with ids listed below, and 7 is the
        // include; the include entry says the root (slot 0) contains layout_product_hd, which is
        // bound into slot 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[] {"layout_product_hd"},
            new int[] {7}, new int[] {com.hikvision.payment.R.layout.layout_product_hd});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.hikvision.payment.R.id.tvTabLeft, 1);
        sViewsWithIds.put(com.hikvision.payment.R.id.tvTabRight, 2);
        sViewsWithIds.put(com.hikvision.payment.R.id.tabIndicator, 3);
        sViewsWithIds.put(com.hikvision.payment.R.id.rvMemberships, 4);
        sViewsWithIds.put(com.hikvision.payment.R.id.ivAgree, 5);
        sViewsWithIds.put(com.hikvision.payment.R.id.tvProtocol, 6);
    }
    @NonNull
    private final LinearLayoutCompat mboundView0;
    /**
     * Every bit is set from construction until the constructor's invalidateAll replaces them with
     * 0x4.
     */
    private long mDirtyFlags = -1L;

    public ProductListBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ProductListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local observable field count; field 0 is the one onFieldChange handles.
        super(bindingComponent, root, 1
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (View) bindings[3]
            , (RecyclerView) bindings[4]
            , (ImageView) bindings[5]
            , (TextView) bindings[6]
            , (ProductDetailBinding2) bindings[7]
            );
        setContainedBinding(this.layoutPurchase);
        this.mboundView0 = (LinearLayoutCompat) bindings[0];
        // Clears the tag the root carried at inflation; setRootTag then records this binding on
        // the root so it can be looked up from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment rather than OR, because 0x4 alone already makes executeBindings push the
            // variable.
            mDirtyFlags = 0x4L;
        }
        layoutPurchase.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return layoutPurchase.hasPendingBindings();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutPurchase.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (com.hikvision.payment.BR.fragment == variableId) {
            setFragment((MembershipViewModel) variable);
            return true;
        }
        // Returning false tells the caller that this layout has no variable with that id.
        return false;
    }

    @Override
    public void setFragment(@Nullable MembershipViewModel Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.hikvision.payment.BR.fragment);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-object change (_all) on field 0 marks 0x1; a single-property change returns
        // false and schedules nothing.
        if (localFieldId == 0 && fieldId == com.hikvision.payment.BR._all) {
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
            // Flags are read and cleared under the lock, so a setFragment arriving during binding
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MembershipViewModel fragment = mFragment;
        // Mask 0x6 means fragment or full refresh; 0x1 alone does not push, while flags 0x5 still
        // push because 0x4 is set.
        if ((dirtyFlags & 0x6L) != 0) {
            this.layoutPurchase.setFragment(fragment);
        }
        // Runs the included binding's own pending work on every pass, whatever the flags are.
        executeBindingsOn(layoutPurchase);
    }
}
