/*
 * Binds a ConstraintLayout root to ConstraintTextImageBinding. mapBindings puts the root in slot 0
 * and the views with R.id.sideIcon and R.id.sideLabel in slots 1 and 2, and the constructor casts
 * them into the inherited fields. The only mutable state is mDirtyFlags, which invalidateAll
 * raises and executeBindings clears.
 */
package hik.common.sight.uicommon.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.common.sight.uicommon.R;

public class ConstraintTextImageBindingImpl extends ConstraintTextImageBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.sideIcon, 1);
        sViewsWithIds.put(R.id.sideLabel, 2);
    }

    private long mDirtyFlags = -1L;

    public ConstraintTextImageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots cover the root plus two ids; a missing id leaves its slot and field null
        // rather than throwing.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ConstraintTextImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[0]
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
        );
        // The root doubles as container, so the tag is cleared on it before setRootTag attaches
        // this binding to the same view.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Schedules a pass through ViewDataBinding that ends in executeBindings, which sets the
        // flag back to 0.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so field changes are never reported as needing a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

}
