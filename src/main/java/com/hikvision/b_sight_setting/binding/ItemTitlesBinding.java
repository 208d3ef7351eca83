/*
 * Data-binding implementation of TripleTextBinding for a layout with three text views and no
 * bindable variables. mapBindings collects the root and the three TextViews into a four-slot
 * array, and the constructor hands the texts to the superclass. The dirty flags only record
 * whether a rebind is pending; executeBindings clears them and binds nothing.
 */
package com.hikvision.b_sight_setting.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_setting.R;

public class ItemTitlesBinding extends TripleTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // Values are slots in the array built by mapBindings, with slot 0 the root; since
        // third_text is 2 and second_text is 3, the superclass call passes slots 1, 3, 2 to get
        // first, second, third order.
        VIEW_IDS.put(R.id.first_text, 1);
        VIEW_IDS.put(R.id.third_text, 2);
        VIEW_IDS.put(R.id.second_text, 3);
    }

    /**
     * -1 sets every bit, so hasPendingBindings is true from construction until executeBindings
     * runs.
     */
    private long dirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout rootLayout;

    public ItemTitlesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
    }

    private ItemTitlesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] viewBindings) {
        // The 0 passed on means this binding tracks no observable fields.
        super(bindingComponent, root, 0, (TextView) viewBindings[1], (TextView) viewBindings[3], (TextView) viewBindings[2]);
        rootLayout = (ConstraintLayout) viewBindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int bindingFlags, Object obj, int index) {
        // No observables are registered, so no change ever needs handling.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object obj) {
        // Reports every variableId as accepted even though nothing is stored.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
