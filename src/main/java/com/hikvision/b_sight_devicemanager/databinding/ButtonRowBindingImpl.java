/*
 * Concrete data binding for a LinearLayout row. The constructor looks up the footer text, the row
 * button and the row text in the inflated tree, places them in fixed array slots and passes them
 * to AbstractButtonBinding. It then tags the root and schedules a first bind. No variables are
 * declared, so the only state is the dirty-flag word: invalidateAll sets it, executeBindings
 * clears it and hasPendingBindings tests it, each under the instance lock.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_devicemanager.R;

public class ButtonRowBindingImpl extends AbstractButtonBinding  {

    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @SuppressWarnings("unused")
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each id is mapped to its slot in the array that mapBindings fills. Slot 0 is kept for
        // the root, so three ids need an array of length 4.
        sViewsWithIds.put(R.id.footerText, 1);
        sViewsWithIds.put(R.id.rowButton, 2);
        sViewsWithIds.put(R.id.rowText, 3);
    }
    // views
    @SuppressWarnings("unused")
    private final LinearLayout rootLayout;

    public ButtonRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks root and fills a 4-element array, indexed by the slots above, which
        // the private constructor then unpacks.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ButtonRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (Button) bindings[2]
            , (TextView) bindings[3]
            );
        // Slot 0 holds the root, which is cast to LinearLayout here.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Java applies the all-ones initializer of mDirtyFlags only after super returns. This call
        // then replaces that value with 0x1 and requests a rebind, so hasPendingBindings reports
        // true until executeBindings has run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Locking on this keeps the write from interleaving with the clear in
                // executeBindings on another thread.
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
        // Every variable id is accepted: nothing is stored and the result is true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
