/*
 * Binds a row made of a LinearLayout, an icon and a text. mapBindings fills a three-slot array,
 * with the root in slot 0 and itemIcon and itemText in slots 1 and 2 as set in sViewsWithIds. The
 * private constructor hands these to ItemBinding2 in the order layout, text, icon. There are no
 * variables or observed fields, so invalidateAll, hasPendingBindings and executeBindings only set,
 * test and clear dirtyFlags.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_devicemanager.R;

public class LinearItemBinding extends ItemBinding2 {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.itemIcon, 1);
        sViewsWithIds.put(R.id.itemText, 2);
    }

    public LinearItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, sViewsWithIds));
    }
    private LinearItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments are not in slot order: the text comes from slot 2 before the icon from
        // slot 1. Each cast must match the type of view at its slot, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (TextView) bindings[2]
            , (ImageView) bindings[1]
            );
        this.container.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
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
            // This returns true from construction until executeBindings runs, because
            // invalidateAll leaves the flags at 1 and only executeBindings sets them back to 0.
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
