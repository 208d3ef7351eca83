/*
 * Follows the usual binding lifecycle for a layout with nothing to bind: construction marks the
 * binding dirty through invalidateAll, requestRebind later runs executeBindings, and
 * hasPendingBindings reports true only in between. setVariable refuses every id, and onFieldChange
 * never dirties anything because no fields are observed.
 */
package com.hikvision.microstudy.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_product_type as the mapper names it: the layout declares no variables and no bound views, so a
 * pass only clears the dirty flag.
 */
public class ProductTypeFragmentBindingImpl extends ViewDataBinding {

    public ProductTypeFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Clearing the root's layout tag before setRootTag stores this binding on the root lets
        // the binding be found again from the view.
        root.setTag(null);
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
    public boolean setVariable(int variableId, Object variable) {
        return false;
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

    private long mDirtyFlags = 0xffffffffffffffffL;
}
