/*
 * Binds a header with a LinearLayoutCompat root that holds a back image and a title. The public
 * constructor maps the views into three slots, the private one keeps two of them as public fields
 * and registers this binding on the root, and inflate builds one through the default binding
 * component. No variables are bound, so each binding pass only clears the dirty flag.
 */
package com.hikvision.payment.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * fragment_online_support1: the online support page header.
 */
public class FragmentOnlineSupport1Binding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final TextView tvTitle;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // ivBack and tvTitle go to slots 1 and 2, and the constructor reads the root from slot 0.
        sViewsWithIds.put(com.hikvision.payment.R.id.ivBack, 1);
        sViewsWithIds.put(com.hikvision.payment.R.id.tvTitle, 2);
    }
    @NonNull
    private final LinearLayoutCompat mRootLayout;

    public FragmentOnlineSupport1Binding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentOnlineSupport1Binding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.ivBack = (ImageView) bindings[1];
        this.tvTitle = (TextView) bindings[2];
        this.mRootLayout = (LinearLayoutCompat) bindings[0];
        // Clearing the root's layout tag before setRootTag stores this binding on the root lets
        // the binding be found again from the view.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FragmentOnlineSupport1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The mapper chooses the class built for fragment_online_support1; it must be this one, or
        // the cast of the generic result fails.
        return ViewDataBinding.inflateInternal(inflater, com.hikvision.payment.R.layout.fragment_online_support1, root, attachToRoot, DataBindingUtil.getDefaultComponent());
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
        // Reports any variable as set, although nothing is stored or bound.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private long mDirtyFlags = 0xffffffffffffffffL;
}
