/*
 * Concrete binding for the tutorials layout. A single mapBindings walk over the tree fills a
 * four-slot array whose entries become the overlay binding, the refresh layout and the list, with
 * slot 0 as the ConstraintLayout root. The dirty mask is read and cleared under the object's lock.
 * executeBindings sets no view property, so the stored TutorialViewModel changes nothing on
 * screen.
 */
package com.hikvision.microstudy.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.microstudy.BR;
import com.hikvision.microstudy.R;
import com.hikvision.microstudy.products.viewmodel.TutorialViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RefreshListBindingImpl extends RefreshListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The view with this id is wrapped as an ImageOverlayBinding through slot 1.
        sViewsWithIds.put(R.id.layout_empty_item, 1);
        sViewsWithIds.put(R.id.pullRefreshTuto, 2);
        sViewsWithIds.put(R.id.recycle_tutorial, 3);
    }
    // views
    private final ConstraintLayout rootLayout;

    public RefreshListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 is the root, and 1 to 3 are filled from the ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RefreshListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , bindings[1] != null ? ImageOverlayBinding.bind((View) bindings[1]) : null
            , (SmartRefreshLayout) bindings[2]
            , (RecyclerView) bindings[3]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first pass only after every field has been assigned and the root tagged.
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
                // 0x2 is the single bit this class uses for a full refresh.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so nothing is observed and false is returned for every id.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Accepts BR.viewModel and stores it as productViewModel. Any other id
        // returns false.
        if (BR.viewModel == variableId) {
            setProductViewModel((TutorialViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setProductViewModel(TutorialViewModel ProductViewModel) {
        // Stores the model without setting a dirty bit or calling requestRebind, so no pass
        // follows from this call.
        this.productViewModel = ProductViewModel;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Zeroing the mask ends the pass; hasPendingBindings then reports false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
