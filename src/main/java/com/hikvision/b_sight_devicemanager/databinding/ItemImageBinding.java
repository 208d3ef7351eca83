/*
 * Concrete binding for a layout made of a ConstraintLayout root and two icons, with no variables
 * or observed fields. The constructor fills the icon fields from the index table. The remaining
 * methods only mark and clear a single dirty bit.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemImageBinding extends AbstractImageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // icon_right goes to slot 1 and icon_left to slot 2, so the constructor passes slot 2 as
        // the left icon; slot 0 is the root.
        sViewsWithIds.put(com.hikvision.b_sight_devicemanager.R.id.icon_right, 1);
        sViewsWithIds.put(com.hikvision.b_sight_devicemanager.R.id.icon_left, 2);
    }

    private final ConstraintLayout mRootView;

    private long mDirtyFlags = -1L;
    public ItemImageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemImageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Zero local fields are declared because nothing is observed, which leaves onFieldChange
        // nothing to route.
        super(bindingComponent, root, 0, (ImageView)bindings[2], (ImageView)bindings[1]);
        this.mRootView = (ConstraintLayout)bindings[0];
        this.mRootView.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }

            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        // Schedules a pass whose only effect is clearing the bit set just above.
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id without storing anything.
        return true;
    }


    @Override
    protected void executeBindings() {
        // Only resets the flag, since no view here takes a bound value.
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }
}
