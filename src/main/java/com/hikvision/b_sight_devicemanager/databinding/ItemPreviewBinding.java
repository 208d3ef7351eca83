/*
 * Concrete AbstractItemPreviewBinding for a preview item with a ConstraintLayout root, two images
 * and three texts, none of them bound to data. Construction maps the views into a six-slot table
 * and passes them on in slot order. invalidateAll marks one dirty bit and requests a rebind, and
 * executeBindings only clears that bit, so hasPendingBindings turns false after the first pass.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemPreviewBinding extends AbstractItemPreviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 follow both the id order here and the superclass constructor's argument
        // order; slot 0 is the root, which is read separately.
        sViewsWithIds.put(com.hikvision.b_sight_devicemanager.R.id.image_preview_first, 1);
        sViewsWithIds.put(com.hikvision.b_sight_devicemanager.R.id.image_preview_second, 2);
        sViewsWithIds.put(com.hikvision.b_sight_devicemanager.R.id.text_preview_first, 3);
        sViewsWithIds.put(com.hikvision.b_sight_devicemanager.R.id.text_preview_second, 4);
        sViewsWithIds.put(com.hikvision.b_sight_devicemanager.R.id.text_preview_third, 5);
    }

    private final ConstraintLayout mRootView;

    /**
     * Replaced by the constructor's invalidateAll before any pass runs.
     */
    private long mDirtyFlags = -1L;
    public ItemPreviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemPreviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Zero local fields because no observable is registered. Each argument is cast to the view
        // type its id is expected to have, and a mismatch fails here with a ClassCastException.
        super(bindingComponent, root, 0, (ImageView)bindings[1], (ImageView)bindings[2], (TextView)bindings[3], (TextView)bindings[4], (TextView)bindings[5]);
        this.mRootView = (ConstraintLayout)bindings[0];
        this.mRootView.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }

            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are registered, so there is nothing to route.
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every id as set and keeps nothing.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }
}
