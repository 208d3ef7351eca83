/*
 * Concrete binding for the fragment_review layout. mapBindings fills a 4-slot array from the
 * inflated tree: slot 0 is the root, slot 1 an optional header wrapped by ImageOverlayBinding,
 * slot 2 the tv_intro text and slot 3 the recycle_review list. A dirty-flag word, guarded by
 * synchronizing on this, tracks pending work, and executeBindings only clears it because no view
 * reads the item.
 */
package com.hikvision.microstudy.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hikvision.microstudy.BR;
import com.hikvision.microstudy.R;

public class ProductListBindingImpl extends ProductListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @NonNull
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // tv_intro in slot 2 becomes emptyText and recycle_review in slot 3 becomes recyclerView;
        // these numbers must stay in step with the constructor's reads.
        sViewsWithIds.put(R.id.tv_intro, 2);
        sViewsWithIds.put(R.id.recycle_review, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @Nullable
    private final ImageOverlayBinding includedHeader;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ProductListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is one more than the highest slot, 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ProductListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // The header binding is created only when slot 1 was filled, so includedHeader is null for
        // a layout without that view.
        this.includedHeader = bindings[1] != null ? ImageOverlayBinding.bind((View) bindings[1]) : null;
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty flags and asks for a rebind so that executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true only for BR.item; the item is stored without marking anything dirty or
        // requesting a rebind.
        if (BR.item == variableId) {
            setItem((com.hikvision.microstudy.products.viewmodel.EmptyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.hikvision.microstudy.products.viewmodel.EmptyViewModel Item) {
        this.item = Item;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
