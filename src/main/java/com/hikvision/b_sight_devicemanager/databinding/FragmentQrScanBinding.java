/*
 * Concrete data binding with two image views and no expressions. The constructor fills the fields
 * from mapBindings and schedules one pass, which only clears the dirty flag. setVariable accepts
 * and drops every id.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_devicemanager.R;

/**
 * Binding of fragment_qr_scan: the back button and the moving scan line. It has no variables.
 */
public class FragmentQrScanBinding extends ViewDataBinding {

    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 1 is the scan line and slot 2 the back button; slot 0 is the root, so mapBindings
        // gets a size of 3.
        sViewsWithIds.put(R.id.iv_scan_line, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
    }

    public final ImageView ivBack;

    public final ImageView ivScanLine;

    private final FrameLayout mboundView0;

    public FragmentQrScanBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentQrScanBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.ivScanLine = (ImageView) bindings[1];
        this.ivBack = (ImageView) bindings[2];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the root's tag after mapping; setRootTag then ties root to this binding.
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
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

    /**
     * Runs after super returns and before the constructor body, so the 1 set by invalidateAll
     * replaces the all-ones value.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
