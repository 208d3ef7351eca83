/*
 * Implements ProgressWebViewBinding for a ConstraintLayout root holding the web view and the
 * progress bar, found by the ids webView and progressBar. The public constructor maps the tree
 * into a three-slot array. The private constructor casts the entries, clears the root's tag, tags
 * the root with this binding and marks one pending pass. There are no variables or observed
 * fields, so executeBindings only clears the dirty flag.
 */
package com.hikvision.payment.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.github.lzyzsd.jsbridge.BridgeWebView;

public class ProgressWebViewBindingImpl extends ProgressWebViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.hikvision.payment.R.id.webView, 1);
        sViewsWithIds.put(com.hikvision.payment.R.id.progressBar, 2);
    }
    // views
    @NonNull
    private final ConstraintLayout mRootLayout;

    public ProgressWebViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ProgressWebViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed out of index order: the id map puts the web view at 1 and the
        // progress bar at 2, while the superclass takes the progress bar first. Swapping the
        // indexes would fail the casts with ClassCastException.
        super(bindingComponent, root, 0
            , (ProgressBar) bindings[2]
            , (BridgeWebView) bindings[1]
            );
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
