/*
 * Binds a form layout with two EditTexts and a Button, supplying the concrete view lookup for
 * FormInputBinding. The public constructor has ViewDataBinding.mapBindings collect the root and
 * the three views registered in sViewsWithIds into an array, and the private constructor hands
 * them to the parent. The binding holds no variables, so invalidating and executing it only set
 * and clear a flag word and never write to a view.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_devicemanager.R;

public class DeviceEditBinding extends FormInputBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Indices are slots in the bindings array; slot 0 holds the root, so the ids take 1 to 3
        // and mapBindings is told there are 4 slots.
        sViewsWithIds.put(R.id.form_first_input, 1);
        sViewsWithIds.put(R.id.form_second_input, 2);
        sViewsWithIds.put(R.id.form_button, 3);
    }
    // views
    private final ConstraintLayout rootLayout;

    public DeviceEditBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DeviceEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes the button first and then the two inputs, so the indices run 3, 1, 2;
        // swapping the two EditText casts still compiles but binds the wrong views.
        super(bindingComponent, root, 0
            , (Button) bindings[3]
            , (EditText) bindings[1]
            , (EditText) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used on this view, then tags the root with this binding
        // so DataBindingUtil.getBinding can find it later.
        this.rootLayout.setTag(null);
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
    public boolean setVariable(int variableId, Object variable)  {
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
            mDirtyFlags = 0;
        }
    }
    // dirty flags
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
