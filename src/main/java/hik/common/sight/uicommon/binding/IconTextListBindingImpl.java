/*
 * Connects a ConstraintLayout-rooted tree to IconTextBinding. mapBindings collects the root and
 * five views with ids into a six-slot array, and the constructor casts the slots into the base
 * fields in the order the base constructor expects. Because the class declares no variables or
 * observable fields, its dirty flag is its only state.
 */
package hik.common.sight.uicommon.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.common.sight.uicommon.R;

public class IconTextListBindingImpl extends IconTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Field names and ids differ: titleText comes from R.id.heading (slot 4), subtitleText from
     * R.id.subtitle (slot 2) and detailText from R.id.title (slot 1).
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.subtitle, 2);
        sViewsWithIds.put(R.id.contentLayout, 3);
        sViewsWithIds.put(R.id.heading, 4);
        sViewsWithIds.put(R.id.icon, 5);
    }

    private final ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;

    public IconTextListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots, the root in slot 0 and one per listed id; any id not found leaves its field
        // null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private IconTextListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[5]
                , (TextView) bindings[4]
                , (LinearLayoutCompat) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // invalidateAll sets mDirtyFlags to 1 and requests a rebind, so hasPendingBindings stays
        // true until executeBindings runs.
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
        // Reports every variable id as handled but stores nothing, since the class has no variable
        // fields.
        return true;
    }

}
