/*
 * Concrete binding for the document list layout. The constructor maps five view slots, wraps the
 * optional overlay in an ImageOverlayBinding, passes everything to DocumentListBinding, and queues
 * an initial bind. Pending work is tracked in one dirty-flag word under the instance lock.
 * executeBindings clears it and writes nothing to the views, so the document variable is only held
 * for code that reads it.
 */
package com.hikvision.microstudy.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hikvision.microstudy.BR;
import com.hikvision.microstudy.R;

public class DocumentListBindingImpl extends DocumentListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Pairs each view id with a slot; slot 0 is the root, so bindings[1] is layout_empty_item,
        // the root of the overlay.
        sViewsWithIds.put(R.id.layout_empty_item, 1);
        sViewsWithIds.put(R.id.tv_empty_refresh, 2);
        sViewsWithIds.put(R.id.pullRefreshDoc, 3);
        sViewsWithIds.put(R.id.recycle_docu, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;

    public DocumentListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DocumentListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] is null when the layout has no layout_empty_item, which leaves includedState
        // null. When it is present, ImageOverlayBinding.bind throws NullPointerException if the
        // overlay image view is missing. hintText comes from bindings[2], tv_empty_refresh.
        super(bindingComponent, root, 0
            , bindings[1] != null ? com.hikvision.microstudy.binding.ImageOverlayBinding.bind((android.view.View) bindings[1]) : null
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Drops the layout tag on the root before setRootTag attaches this binding to it.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate bit; hasPendingBindings stays true until executeBindings
                // zeroes the word.
                mDirtyFlags = 0x2L;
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
        if (BR.documentViewModel == variableId) {
            setDocument((com.hikvision.microstudy.document.DocumentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDocument(@Nullable com.hikvision.microstudy.document.DocumentViewModel Document) {
        // This assignment sets no flag and triggers no rebind.
        this.document = Document;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields nothing is observed, so field changes never request a rebind.
        switch (localFieldId) {
            case 0 :
                return false;
        }
        return false;
    }


    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
