/*
 * Concrete binding for the download tabs screen. The public constructor maps the tree into eight
 * slots, and the private one passes the seven child views to the base class in its parameter
 * order, then clears the root tag and marks everything dirty. The single variable, item, is stored
 * without triggering a rebind, and executeBindings only clears the dirty flags.
 */
package com.hikvision.microstudy.binding;

import android.view.View;

import com.hikvision.microstudy.BR;
import com.hikvision.microstudy.R;

public class TabLayoutBindingImpl extends DownloadTabsBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Slots 1 to 7 come from these ids; slot 0 is the root layout.
     */
    private static final android.util.SparseIntArray VIEW_IDS = new android.util.SparseIntArray();

    static {
        VIEW_IDS.put(R.id.tabLayout_download, 1);
        VIEW_IDS.put(R.id.iv_edit, 2);
        VIEW_IDS.put(R.id.iv_back, 3);
        VIEW_IDS.put(R.id.tv_select_all, 4);
        VIEW_IDS.put(R.id.tv_cancel, 5);
        VIEW_IDS.put(R.id.viewPager_download, 6);
        VIEW_IDS.put(R.id.rl_delete, 7);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public TabLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, INCLUDES, VIEW_IDS));
    }
    private TabLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order and parameter order differ: slots 2 and 3 go first as the two images, then
        // slot 7 the delete container, slot 1 the tabs, slots 4 and 5 the texts, and slot 6 the
        // pager.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.google.android.material.tabs.TabLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.viewpager2.widget.ViewPager2) bindings[6]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tag on the root once the mapping is done.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private long dirtyFlags = 0xffffffffffffffffL;
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the only bit used; requestRebind then schedules executeBindings.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Any other variable id returns false and leaves the binding unchanged.
            if (BR.item == variableId) {
                setItem((com.hikvision.microstudy.download.DownloadingViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setItem(com.hikvision.microstudy.download.DownloadingViewModel Item) {
        // Stores into the inherited downloadHandler field; no dirty bit is set and no rebind is
        // requested.
        this.downloadHandler = Item;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the flags under the lock is all a rebind does here; no view is
        // written.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
