/*
 * Fills ConstraintImageTextBinding from a view tree. mapBindings places the root in slot 0 and the
 * views with R.id.iconImage and R.id.iconLabel in slots 1 and 2, and the constructor casts those
 * slots into container, icon and label. mDirtyFlags marks a pending binding pass, and since there
 * are no variables, the pass only resets the flag.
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

public class ConstraintImageTextBindingImpl extends ConstraintImageTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iconImage, 1);
        sViewsWithIds.put(R.id.iconLabel, 2);
    }

    private long mDirtyFlags = -1L;

    public ConstraintImageTextBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root and the two listed ids; a view that is not found leaves its field
        // null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ConstraintImageTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[0]
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
        );
        // The container is the root itself, so its tag is cleared here and setRootTag then
        // attaches this binding to the root.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flag starts at -1 and becomes 1 after invalidateAll, so this returns true until
            // executeBindings writes 0.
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id without storing anything, since the class has no variable
        // fields.
        return true;
    }

}
