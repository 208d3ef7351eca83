/*
 * Concrete binding that finds its ConstraintLayout root and the ivImage view with mapBindings and
 * hands both to ConstraintImageBinding. Each rebind cycle is tracked by dirtyFlags alone:
 * invalidateAll marks it, executeBindings clears it, and hasPendingBindings tests it, always under
 * the instance lock. No variables or observable fields feed the views.
 */
package hik.common.sight.uicommon.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.common.sight.uicommon.R;

public class ConstraintImageBindingImpl extends ConstraintImageBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivImage, 1);
    }

    public ConstraintImageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots, matching the id table: the root at 0 and ivImage at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ConstraintImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout)bindings[0], (ImageView)bindings[1]);
        this.dirtyFlags = -1L;
        // rootLayout is the superclass field set from bindings[0], so it is already the root here.
        // Its tag is cleared before setRootTag links this binding to the root.
        this.rootLayout.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to 0 makes hasPendingBindings return false until the next invalidateAll.
            this.dirtyFlags = 0L;
        }
    }
}
