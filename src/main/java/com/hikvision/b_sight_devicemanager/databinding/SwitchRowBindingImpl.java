/*
 * Concrete binding for the switch row. A static table places four view ids in slots 1 to 4.
 * mapBindings fills a 5-slot array, which is unpacked into SwitchRowBinding's parameter order,
 * with the root kept from slot 0. No variables are declared, so the dirty-flag word under the
 * instance lock is the only state.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_devicemanager.R;

public class SwitchRowBindingImpl extends SwitchRowBinding  {

    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @SuppressWarnings("unused")
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // R.id.image also appears in HomeBannerBindingImpl at slot 2; slot numbers are local to
        // each binding.
        sViewsWithIds.put(R.id.image, 1);
        // With the highest slot at 4 and slot 0 for the root, the array size passed to mapBindings
        // is 5.
        sViewsWithIds.put(R.id.switchTitleText, 2);
        sViewsWithIds.put(R.id.switchDescriptionText, 3);
        sViewsWithIds.put(R.id.toggleSwitch, 4);
    }
    // views
    @SuppressWarnings("unused")
    private final ConstraintLayout rootLayout;

    public SwitchRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SwitchRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array order differs from the parameter order: slot 4, the switch, is passed second
        // and the texts come last.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (SwitchCompat) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        // Slot 0 is the root, which is cast to ConstraintLayout.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This replaces the all-ones initializer with 0x1 and requests a rebind, so
        // hasPendingBindings is true until executeBindings runs.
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
        // Every id is accepted: nothing is stored and the result is true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flags are reset. No view property is written in this pass.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this never requests a rebind.
        return false;
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
