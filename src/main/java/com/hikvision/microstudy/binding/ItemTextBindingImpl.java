/*
 * Concrete binding for the single-TextView item layout. The public constructor walks the inflated
 * tree once with mapBindings, takes the TextView and an optional included overlay from the
 * resulting array, and marks itself dirty. Binding passes run under the object's own lock and only
 * clear the dirty mask. The view model passed through setVariable is stored but drives no view.
 */
package com.hikvision.microstudy.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.microstudy.BR;
import com.hikvision.microstudy.R;
import com.hikvision.microstudy.products.viewmodel.BlankViewModel;

public class ItemTextBindingImpl extends ItemTextBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The view with this id lands in slot 2 of the three-slot array and becomes nameText.
        sViewsWithIds.put(R.id.tv_usermanual, 2);
    }
    // views
    private final ConstraintLayout rootLayout;
    private final ImageOverlayBinding includedBinding;

    public ItemTextBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array has 3 slots: slot 0 holds the ConstraintLayout root and slot 1 the included
        // overlay view, if one was found.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            );
        // No id in sViewsWithIds maps to slot 1, so the slot can be empty; includedBinding is then
        // null, and callers must check it before use.
        this.includedBinding = bindings[1] != null ? ImageOverlayBinding.bind((View) bindings[1]) : null;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Records this binding on the root view so DataBindingUtil.getBinding can find it later.
        setRootTag(root);
        // Replaces the all-ones initial mask with 0x2 and schedules a pass, so hasPendingBindings
        // stays true until executeBindings runs.
        invalidateAll();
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
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so nothing is observed; every change report returns false
        // and triggers no rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Accepts BR.viewModel and stores it as itemViewModel. Any other id returns
        // false.
        if (BR.viewModel == variableId) {
            setItemViewModel((BlankViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItemViewModel(BlankViewModel ItemViewModel) {
        // Only stores the reference: no dirty bit is set and no rebind is requested.
        this.itemViewModel = ItemViewModel;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Zeroing the mask is the whole pass; no view property is set from itemViewModel.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
