/*
 * Concrete binding for the document display layout. The constructor maps the inflated hierarchy
 * into slots chosen by the sViewsWithIds table, passes the typed views up to DocumentBinding, and
 * queues a first bind. One dirty-flag word, guarded by the instance lock, records whether a bind
 * is pending. executeBindings only clears that word, so the stored document reaches no view.
 */
package com.hikvision.microstudy.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hikvision.microstudy.BR;
import com.hikvision.microstudy.R;

public class DocumentBindingImpl extends DocumentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is always the root, and each id here goes to its paired slot; for example,
        // R.id.webview_doc lands in bindings[3], which becomes webView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tv_doc_show_process, 2);
        sViewsWithIds.put(R.id.webview_doc, 3);
        sViewsWithIds.put(R.id.layout_doc_down_loading, 4);
        sViewsWithIds.put(R.id.seekbar_doc_show, 5);
        sViewsWithIds.put(R.id.tv_doc_show_title, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;

    public DocumentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus the six ids in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DocumentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are observed. Views are picked by slot, not by field order: container
        // comes from bindings[4] (layout_doc_down_loading) and descriptionView from bindings[2]
        // (tv_doc_show_process).
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.webkit.WebView) bindings[3]
            );
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that layout processing left on the root; setRootTag then stores this
        // binding on the root so it can be looked up from the view.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // Makes hasPendingBindings report true until the first executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the whole-layout bit, and any nonzero value makes hasPendingBindings
                // report true.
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
        if (BR.documentBaseViewModel == variableId) {
            setDocument((com.hikvision.microstudy.document.DocumentBaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDocument(@Nullable com.hikvision.microstudy.document.DocumentBaseViewModel Document) {
        // Sets no dirty flag and requests no rebind, so assigning a document changes nothing on
        // screen.
        this.document = Document;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Reset under the same lock that invalidateAll and hasPendingBindings use, so a thread
            // checking for pending work sees a consistent value.
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so every field change is reported as needing no rebind.
        switch (localFieldId) {
            case 0 :
                return false;
        }
        return false;
    }


    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
