/*
 * Binds a layout made of a LinearLayout root, an action Button and a message TextView. The public
 * constructor has mapBindings gather the views into a three-slot array, and the private
 * constructor casts those slots into the fields of ButtonTextBinding. The layout has no variables,
 * so dirtyFlags only records whether a rebind is pending, and executeBindings sets no view values.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_devicemanager.R;

public class ButtonBarBinding extends ButtonTextBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These numbers are the array slots that mapBindings fills. The private constructor reads
        // the Button from slot 1 and the TextView from slot 2, so changing one side without the
        // other throws ClassCastException.
        sViewsWithIds.put(R.id.actionButton, 1);
        sViewsWithIds.put(R.id.messageText, 2);
    }
    // views
    private final LinearLayout rootLayout;

    public ButtonBarBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, sViewsWithIds));
    }
    private ButtonBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            , (TextView) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        // setRootTag links this binding to the root view. invalidateAll runs last so that all
        // fields are assigned before the first rebind is requested.
        setRootTag(root);
        invalidateAll();
    }
    /**
     * This initializer is declared after the constructors, but it still runs right after the super
     * call. The -1 is therefore in place before invalidateAll sets the flags to 1.
     */
    private long dirtyFlags = -1;
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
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
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
