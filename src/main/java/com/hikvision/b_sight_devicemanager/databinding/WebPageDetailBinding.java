/*
 * Concrete binding for the web page layout. mapBindings gathers a ten-slot array, with slot 0 for
 * the ConstraintLayout root and slots 1 to 9 as numbered in sViewsWithIds, and the private
 * constructor casts these into WebPageBinding's fields. Slot 1 holds the toolbar's view, which is
 * wrapped with ImageButtonTextBinding.bind rather than stored directly, and becomes null if that
 * view is absent. The layout has no variables, so invalidateAll, hasPendingBindings and
 * executeBindings only raise, test and clear dirtyFlags.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_devicemanager.R;

import hik.common.sight.uicommon.binding.ImageButtonTextBinding;

public class WebPageDetailBinding extends WebPageBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.leftIcon, 2);
        sViewsWithIds.put(R.id.overlay, 3);
        sViewsWithIds.put(R.id.webView, 4);
        sViewsWithIds.put(R.id.container, 5);
        sViewsWithIds.put(R.id.rightIcon, 6);
        sViewsWithIds.put(R.id.divider, 7);
        sViewsWithIds.put(R.id.titleText, 8);
        sViewsWithIds.put(R.id.progressBar, 9);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public WebPageDetailBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 10 is the nine ids in sViewsWithIds plus the root slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, sViewsWithIds));
    }
    private WebPageDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments run in WebPageBinding's parameter order, so the slots are read out of
        // order: leftIcon from 2, rightIcon from 6, container from 5, divider from 7, titleText
        // from 8, progressBar from 9, overlay from 3 and webView from 4.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (ImageView) bindings[6]
            , (ConstraintLayout) bindings[5]
            , (View) bindings[7]
            , (TextView) bindings[8]
            , (bindings[1]!=null) ? ImageButtonTextBinding.bind((View) bindings[1]) : null
            , (ProgressBar) bindings[9]
            , (View) bindings[3]
            , (WebView) bindings[4]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
    /**
     * The flags start at -1, are set to 1 by invalidateAll in the constructor, and are returned to
     * 0 by executeBindings.
     */
    private long dirtyFlags = -1;
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the same lock that invalidateAll takes. A rebind
        // request that arrives after this point therefore sets them again and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
