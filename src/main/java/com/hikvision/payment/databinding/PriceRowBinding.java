/*
 * Binds a layout with a LinearLayoutCompat root that holds one retry button. The layout maps into
 * two slots, the button goes to PriceRowBindingBase, and the binding is registered on the root.
 * Binding passes only clear the dirty flag, because no data is bound.
 */
package com.hikvision.payment.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

/**
 * layout_bad_network: no variables, only the retry button.
 */
public class PriceRowBinding extends PriceRowBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // btnRetry is read from slot 1, and the root from slot 0.
        sViewsWithIds.put(com.hikvision.payment.R.id.btnRetry, 1);
    }
    @NonNull
    private final LinearLayoutCompat mRootLayout;

    public PriceRowBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PriceRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields, so onFieldChange below has nothing to report.
        super(bindingComponent, root, 0, (Button) bindings[1]);
        // A root that is not a LinearLayoutCompat fails this cast when the binding is built.
        this.mRootLayout = (LinearLayoutCompat) bindings[0];
        this.mRootLayout.setTag(null);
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
        // Accepts every variable id without storing it.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * The constructor's invalidateAll replaces this start value with 0x1, and each pass then
     * zeroes it.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
