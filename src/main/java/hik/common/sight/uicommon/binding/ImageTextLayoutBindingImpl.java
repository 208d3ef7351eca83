/*
 * Binds a ConstraintLayout root with an ivIcon image and a tvTitle text. It passes the two
 * children to TitleBarBinding's constructor and holds the root in a private field. The id table,
 * the three-slot mapBindings call and the dirtyFlags cycle match ImageTextBindingImpl2:
 * invalidateAll marks the binding dirty and requests a rebind, executeBindings clears the mark,
 * and hasPendingBindings tests it.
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

public class ImageTextLayoutBindingImpl extends TitleBarBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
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
        sViewsWithIds.put(R.id.ivIcon, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
    }

    public ImageTextLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root; ivIcon and tvTitle fill slots 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ImageTextLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView)bindings[1], (TextView)bindings[2]);
        this.dirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout)bindings[0];
        // The root's tag is cleared before setRootTag ties this binding to it.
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
            // Clearing the flag is the whole rebind; no view properties change.
            this.dirtyFlags = 0L;
        }
    }
}
