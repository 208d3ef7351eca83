/*
 * Binds a dialog with a LinearLayoutCompat root that holds a title, a message and positive and
 * negative buttons. mapBindings collects them into five slots, and the private constructor passes
 * four of them to the DialogButtonsBinding constructor and registers this binding on the root.
 * Nothing is bound, so passes only reset the dirty flag.
 */
package com.hikvision.payment.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * dialog_protocol_tip: the protocol tip with its two buttons.
 */
public class DialogButtonsBinding2 extends DialogButtonsBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These numbers fix the array indexes read in the constructor below; the root is read from
        // slot 0.
        sViewsWithIds.put(com.hikvision.payment.R.id.positiveButton, 1);
        sViewsWithIds.put(com.hikvision.payment.R.id.messageView, 2);
        sViewsWithIds.put(com.hikvision.payment.R.id.negativeButton, 3);
        sViewsWithIds.put(com.hikvision.payment.R.id.titleView, 4);
    }
    @NonNull
    private final LinearLayoutCompat mRootLayout;

    public DialogButtonsBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogButtonsBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Super receives positive button, message, negative button, title, in the order of slots 1
        // to 4; the zero means no observable fields.
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            , (TextView) bindings[2]
            , (Button) bindings[3]
            , (TextView) bindings[4]
            );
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
            // Any set dirty bit keeps hasPendingBindings true until the requested rebind runs
            // executeBindings.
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
    private long mDirtyFlags = 0xffffffffffffffffL;
}
