/*
 * Concrete binding for the icon, title and WebView layout; it has no variables, so binding only
 * clears its pending state. The static table tells mapBindings which view id goes into which array
 * slot. The constructor casts those slots into the parent's fields, and invalidateAll marks the
 * binding dirty and asks for a rebind that later runs executeBindings.
 */
package com.hikvision.b_sight_setting.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_setting.R;

public class ImageTextWebBindingImpl extends ImageTextWebBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 of the mapped array is the root, so the three child ids take slots 1 to 3; the
        // size 4 passed to mapBindings is that count.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageId, 1);
        sViewsWithIds.put(R.id.textId, 2);
        sViewsWithIds.put(R.id.secondWebId, 3);
    }
    /**
     * Starts at -1 so every bit is set and hasPendingBindings reports true before the first
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final ConstraintLayout root;

    public ImageTextWebBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ImageTextWebBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.webkit.WebView) bindings[3]
            );
        this.root = (ConstraintLayout) bindings[0];
        // Clears the root's tag after mapping, and setRootTag then lets the library find this
        // binding from the root view.
        this.root.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x1 outright rather than OR-ing, leaving a single pending bit whatever
                // the earlier state was.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound from data, so executing only resets the flags, which makes
        // hasPendingBindings false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
