/*
 * Concrete HeaderTextBinding that maps four views and binds no data: the root, plus the title,
 * subtitle and divider found by id. Its single dirty bit is set by invalidateAll in the
 * constructor and cleared by executeBindings, which changes no view.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_devicemanager.R;

public class SimpleInfoBinding extends HeaderTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    public SimpleInfoBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root at 0, then the three ids from the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SimpleInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Title comes from slot 3 and subtitle from slot 1, matching R.id.headerTitle and
        // R.id.headerSubtitle in the static map. Reordering either side breaks the casts.
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (TextView) bindings[1]
                , (View) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Sets the flag, so hasPendingBindings reports true until the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable registration exists to report changes.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate; clearing the flag ends the pending state.
            mDirtyFlags = 0;
        }
    }

    static {
        sViewsWithIds.put(R.id.headerSubtitle, 1);
        sViewsWithIds.put(R.id.headerDivider, 2);
        sViewsWithIds.put(R.id.headerTitle, 3);
    }
}
