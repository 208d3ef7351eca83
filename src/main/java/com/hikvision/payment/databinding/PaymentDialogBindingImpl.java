/*
 * Concrete binding for a dialog layout whose root ConstraintLayout holds a title, a message, a
 * check box and two buttons. mapBindings collects these views into a six-slot array, and the
 * private constructor passes them to CheckoutBindingBase. No variables or observed fields are
 * handled, so the dirty flag only tracks the single initial pass.
 */
package com.hikvision.payment.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class PaymentDialogBindingImpl extends CheckoutBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 take the views found by ID, and slot 0 is the root, which is why
        // mapBindings is asked for 6 slots.
        sViewsWithIds.put(com.hikvision.payment.R.id.dialog_title, 1);
        sViewsWithIds.put(com.hikvision.payment.R.id.dialog_message, 2);
        sViewsWithIds.put(com.hikvision.payment.R.id.dialog_cancel_button, 3);
        sViewsWithIds.put(com.hikvision.payment.R.id.dialog_confirm_button, 4);
        sViewsWithIds.put(com.hikvision.payment.R.id.dialog_check_box, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    public PaymentDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PaymentDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast order must match the parameters of the CheckoutBindingBase constructor rather
        // than slot order: slot 3, the cancel button, comes first and slot 1, the title, comes
        // last.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[4]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Once the views are mapped the root's layout tag is no longer needed, so it is cleared,
        // and setRootTag then links the root view back to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starting dirty makes sure executeBindings runs once before the first frame.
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the pending marker is reset, because nothing in this layout is bound to data.
            mDirtyFlags = 0;
        }
    }
}
