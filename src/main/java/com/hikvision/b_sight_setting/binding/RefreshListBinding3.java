/*
 * Binds a refresh-list layout with a back image, title, tabs and filter label, and has no
 * variables or observed fields, so it only resolves view references. The constructor maps eleven
 * slots and hands them to the parent binding, then calls invalidateAll. executeBindings only
 * clears the dirty flag, because there is nothing to push to the views.
 */
package com.hikvision.b_sight_setting.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_setting.R;

public class RefreshListBinding3 extends RefreshListBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_text_include, 1);
        sViewsWithIds.put(R.id.image_button_include, 2);
        sViewsWithIds.put(R.id.back_image, 3);
        sViewsWithIds.put(R.id.title_label, 4);
        sViewsWithIds.put(R.id.divider, 5);
        sViewsWithIds.put(R.id.tab_layout, 6);
        sViewsWithIds.put(R.id.filter_label, 7);
        sViewsWithIds.put(R.id.tab_label, 8);
        sViewsWithIds.put(R.id.refresh_layout, 9);
        sViewsWithIds.put(R.id.recycler_view, 10);
    }
    private final ConstraintLayout mRootLayout;

    public RefreshListBinding3(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an 11-slot array: slot 0 is the root, and slots 1 to 10 are found by
        // id through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private RefreshListBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero observed local fields. The two include slots are wrapped with their bind
        // methods only when the view was found; otherwise null is passed.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , bindings[1] != null ? com.hikvision.b_sight_setting.binding.SimpleImageTextBinding.bind((android.view.View) bindings[1]) : null
            , bindings[2] != null ? hik.common.sight.uicommon.binding.ImageButtonTextBinding.bind((android.view.View) bindings[2]) : null
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[9]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                // The full-rebind bit is the only flag, and only hasPendingBindings reads it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are ever registered, so this method handles no local field id and always
        // returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // bit 0x1: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
