/*
 * Implements the indicator binding, which wires views but binds no data. The static id map tells
 * mapBindings which slot each indicator view goes into, and the private constructor hands those
 * slots to the base class. With no variables or observed fields, executeBindings only clears the
 * dirty flags.
 */
package com.dalsabex.viewer.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalsabex.viewer.widget.indecator.BottomIndicatorView;
import com.dalsabex.viewer.widget.indecator.LeftIndicatorView;

public class IndicatorBindingImpl extends IndicatorBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each number is the bindings index the view lands in. The root takes slot 0, which is why
        // the count passed to mapBindings is 4.
        sViewsWithIds.put(com.dalsabex.viewer.R.id.primaryBottomIndicator, 1);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.secondaryBottomIndicator, 2);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.sideIndicator, 3);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public IndicatorBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private IndicatorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which matches onFieldChange always
        // returning false. Arguments follow the base constructor's order, so the side indicator
        // comes from slot 3 even though it is the second parameter.
        super(bindingComponent, root, 0
            , (BottomIndicatorView) bindings[1]
            , (LeftIndicatorView) bindings[3]
            , (BottomIndicatorView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true for every id and stores nothing.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view depends on data, so clearing the flags is the whole pass, and
            // hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): invalidateAll
    flag mapping end*/
}
