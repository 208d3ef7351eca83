/*
 * Binds dialog_photo_guide by passing its guide container and tvKnow text to PlaybackInfoBinding.
 * Construction maps the views once, clears the root's tag and registers the binding. After that
 * the only state is a dirty flag guarded by the instance lock, and each rebind just clears it.
 */
package hik.common.sight.uicommon.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import hik.common.sight.uicommon.R;

/**
 * Binds dialog_photo_guide; no variables.
 */
public class PlaybackInfoBindingImpl extends PlaybackInfoBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.guideContainer, 1);
        sViewsWithIds.put(R.id.tvKnow, 2);
    }

    /**
     * The root here is a FrameLayout, so the layout's root must have that type or the
     * constructor's cast throws.
     */
    private final FrameLayout rootLayout;

    private long mDirtyFlags = -1L;

    public PlaybackInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: root, guideContainer and tvKnow.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private PlaybackInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 must be a ConstraintLayout and slot 2 a TextView, to match the parent's parameter
        // order.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[1]
                , (TextView) bindings[2]);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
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
            // Clears the flag; no values are pushed to the views.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
