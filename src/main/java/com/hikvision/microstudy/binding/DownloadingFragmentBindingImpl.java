/*
 * Concrete binding for the downloading-list layout. The public constructor gathers the tree's
 * views into a four-slot array, the private one hands those views to the base class, and a
 * dirty-flag word records whether a rebind is pending. The one variable, downloadItem, is only
 * stored, and executeBindings only clears the flags, so a rebind writes nothing to the views.
 */
package com.hikvision.microstudy.binding;

import android.view.View;

import com.hikvision.microstudy.BR;
import com.hikvision.microstudy.R;

public class DownloadingFragmentBindingImpl extends DownloadingFragmentBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Maps layout ids to slots of the bindings array: 1 is the included title, 2 the summary text,
     * 3 the list; slot 0 is the root.
     */
    private static final android.util.SparseIntArray VIEW_IDS = new android.util.SparseIntArray();

    static {
        VIEW_IDS.put(com.hikvision.microstudy.R.id.layout_empty, 1);
        VIEW_IDS.put(com.hikvision.microstudy.R.id.tv_stop, 2);
        VIEW_IDS.put(com.hikvision.microstudy.R.id.recycle_downloading, 3);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public DownloadingFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
    }
    private DownloadingFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observables are registered; slot 1 is wrapped in a
        // StudyTitleBinding only when present, so includedView may be null.
        super(bindingComponent, root, 0
            , (bindings[1]!=null) ? com.hikvision.microstudy.binding.StudyTitleBinding.bind((android.view.View) bindings[1]) : null
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the binding tag from the root once the mapping has used it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private long dirtyFlags = 0xffffffffffffffffL;
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the only bit this class ever sets; while it is set, hasPendingBindings
            // reports true.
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
            if (BR.downloadItem == variableId) {
                setDownloadItem((com.hikvision.microstudy.download.DownloadingFragment) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setDownloadItem(com.hikvision.microstudy.download.DownloadingFragment downloadItem) {
        // Only stores the value: no dirty bit is set and no rebind is requested.
        this.downloadData = downloadItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies the flags and resets them to 0 under the lock; with no expressions to evaluate,
        // that reset is the entire rebind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
