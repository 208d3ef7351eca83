/*
 * Binds a page with a ConstraintLayout root that holds an H5WebView, a progress bar and a close
 * image. Mapping fills four slots, the private constructor casts slots 1 to 3 into public fields,
 * and inflate goes through the default binding component. Nothing in the layout is bound to data,
 * so invalidateAll and executeBindings only set and clear one dirty bit, and callers work with the
 * views directly.
 */
package com.hikvision.payment.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.hikvision.payment.widget.H5WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * fragment_payment: the H5 cashier page with its progress bar and close button.
 */
public class FragmentPaymentBinding extends ViewDataBinding {
    @NonNull
    public final H5WebView h5webview;
    @NonNull
    public final ProgressBar progressbar;
    @NonNull
    public final ImageView ivClose;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These slot numbers must agree with the indexes cast in the private constructor.
        sViewsWithIds.put(com.hikvision.payment.R.id.h5webview, 1);
        sViewsWithIds.put(com.hikvision.payment.R.id.progressbar, 2);
        sViewsWithIds.put(com.hikvision.payment.R.id.ivClose, 3);
    }
    @NonNull
    private final ConstraintLayout mRootLayout;

    public FragmentPaymentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the three views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentPaymentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The view with id h5webview must be an H5WebView in the layout, or construction throws
        // ClassCastException.
        this.h5webview = (H5WebView) bindings[1];
        this.progressbar = (ProgressBar) bindings[2];
        this.ivClose = (ImageView) bindings[3];
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // Sets the one dirty bit and asks for a rebind, which then only clears it.
        invalidateAll();
    }

    @NonNull
    public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, com.hikvision.payment.R.layout.fragment_payment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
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
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts as all ones, but the constructor's invalidateAll has replaced it with 0x1 by the time
     * the binding can be used.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
