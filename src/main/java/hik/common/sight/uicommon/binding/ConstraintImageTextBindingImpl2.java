/*
 * Concrete binding that maps its ConstraintLayout root, the ivStatus image and the tvStatus text,
 * and passes them to ConstraintImageTextBinding2. Construction ends in invalidateAll, which sets
 * dirtyFlags to 1 and schedules a rebind. executeBindings later clears the flag without touching
 * any view, since no variables are bound. hasPendingBindings reports the flag under the same lock.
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

public class ConstraintImageTextBindingImpl2 extends ConstraintImageTextBinding2 {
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
        sViewsWithIds.put(R.id.ivStatus, 1);
        sViewsWithIds.put(R.id.tvStatus, 2);
    }

    public ConstraintImageTextBindingImpl2(DataBindingComponent bindingComponent, View root) {
        // Size 3 is the root plus the two mapped ids: ivStatus goes to slot 1 and tvStatus to slot
        // 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ConstraintImageTextBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are in slot order: root, image, text.
        super(bindingComponent, root, 0, (ConstraintLayout)bindings[0], (ImageView)bindings[1], (TextView)bindings[2]);
        this.dirtyFlags = -1L;
        this.rootLayout.setTag((Object)null);
        this.setRootTag(root);
        // Leaves hasPendingBindings true until the first executeBindings runs.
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
            this.dirtyFlags = 0L;
        }
    }
}
