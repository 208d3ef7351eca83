/*
 * Concrete DialogBinding for a list screen: a ConstraintLayout root holding a title and subtitle
 * text, an image, a SmartRefreshLayout and a RecyclerView, with no data bound to them. The
 * constructor reads these from a six-slot table into the superclass fields. invalidateAll then
 * sets the single dirty bit, which executeBindings clears without writing to any view.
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
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.b_sight_devicemanager.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ListRefreshBinding extends DialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_list_title, 1);
        sViewsWithIds.put(R.id.text_list_subtitle, 2);
        sViewsWithIds.put(R.id.image_list, 3);
        sViewsWithIds.put(R.id.refresh_layout, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
    }

    private final ConstraintLayout mRootView;

    private long mDirtyFlags = -1L;
    public ListRefreshBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ListRefreshBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Slots are not passed in numeric order: image 3, recycler 5, refresh layout 4, then title
        // 1 and subtitle 2, matching the superclass parameter order. Renumbering an id above means
        // updating this call as well.
        super(bindingComponent, root, 0, (ImageView)bindings[3], (RecyclerView)bindings[5], (SmartRefreshLayout)bindings[4], (TextView)bindings[1], (TextView)bindings[2]);
        this.mRootView = (ConstraintLayout)bindings[0];
        this.mRootView.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True only between an invalidateAll and the next executeBindings.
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
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is reported as set and nothing is stored.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so clearing the bit is the whole pass.
            this.mDirtyFlags = 0L;
        }
    }
}
