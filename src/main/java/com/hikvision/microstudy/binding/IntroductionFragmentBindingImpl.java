/*
 * Binds fragment_introduction to the ProductsFragmentBinding fields. One walk of the tree fills
 * five slots, the empty-item slot is wrapped as an ImageOverlayBinding when present, and the root
 * is tagged with this binding. setVariable takes only the viewModel id. invalidateAll sets the
 * dirty flag and executeBindings clears it.
 */
package com.hikvision.microstudy.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.microstudy.BR;
import com.hikvision.microstudy.R;
import com.hikvision.microstudy.products.viewmodel.IntroductionViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binding for fragment_introduction. It has no binding expressions, so a pass only clears the dirty flag.
 */
public class IntroductionFragmentBindingImpl extends ProductsFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 4 hold these ids and slot 0 the root ConstraintLayout, giving the 5 entries
     * mapBindings allocates.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_empty_item, 1);
        sViewsWithIds.put(R.id.pullRefreshIntro, 2);
        sViewsWithIds.put(R.id.recycle_intro, 3);
        sViewsWithIds.put(R.id.tv_intro, 4);
    }
    private final ConstraintLayout rootLayout;

    public IntroductionFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private IntroductionFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The empty-item view goes through ImageOverlayBinding.bind, so the superclass receives
        // its binding rather than the view. If the id is missing from the tree, null is passed
        // instead.
        super(bindingComponent, root, 0
            , bindings[1] != null ? ImageOverlayBinding.bind((View) bindings[1]) : null
            , (SmartRefreshLayout) bindings[2]
            , (RecyclerView) bindings[3]
            , (TextView) bindings[4]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
                // Uses bit 0x2 rather than 0x1. hasPendingBindings tests for any non-zero value,
                // so either marks a pass as due.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel != variableId) return false;
        // Stored in the superclass's viewModel field, and a value of another class throws
        // ClassCastException here. No rebind is requested.
        this.viewModel = (IntroductionViewModel) variable;
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
