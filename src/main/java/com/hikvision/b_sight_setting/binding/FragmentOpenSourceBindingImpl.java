/*
 * Implements the open-source binding with no variables and no observed fields. The constructor
 * maps the root and three views by id, passes them to the base class and invalidates once. After
 * that, each pass only clears mDirtyFlags, since no view is bound to data.
 */
package com.hikvision.b_sight_setting.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_setting.R;

/**
 * This binding has no variables, so executeBindings only clears the dirty state.
 */
public class FragmentOpenSourceBindingImpl extends FragmentOpenSourceBinding {

    /**
     * No included layouts, so all three child views are found through sViewsWithIds.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Values are slots in the array that mapBindings fills. Slot 0 is the root
        // ConstraintLayout, so slots 1 to 3 plus the root give the count of 4 passed below.
        sViewsWithIds.put(R.id.item_icon, 1);
        sViewsWithIds.put(R.id.item_text, 2);
        sViewsWithIds.put(R.id.item_label, 3);
    }

    @NonNull
    private final ConstraintLayout simpleItemLayout;

    public FragmentOpenSourceBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentOpenSourceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 (item_label) is passed before slot 2 (item_text). The order follows the
        // parameters of FragmentOpenSourceBinding's constructor, not slot order.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        this.simpleItemLayout = (ConstraintLayout) bindings[0];
        // Clears the tag that was used to find this view during mapping.
        this.simpleItemLayout.setTag(null);
        setRootTag(root);
        // Sets flag 0x1 and requests a rebind, so the first frame runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x1 is the only flag this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True only between an invalidateAll and the next executeBindings, apart from the all-ones
        // value before the constructor's invalidateAll runs.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variable id and stores nothing, so an unknown variable is never
        // reported.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base class was given zero observable slots, so no slot can be routed here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass, because nothing is bound.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
