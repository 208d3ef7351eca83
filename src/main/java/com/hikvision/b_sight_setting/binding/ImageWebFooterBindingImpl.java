/*
 * Concrete binding for the icon, title, WebView and footer layout, with no data variables. The
 * constructor maps four ids into array slots 1 to 4. It wraps the footer view in its own binding,
 * casts the rest into the parent's fields and marks itself dirty; executeBindings only clears that
 * state.
 */
package com.hikvision.b_sight_setting.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_setting.R;
import hik.common.sight.uicommon.binding.ImageButtonTextBinding;

public class ImageWebFooterBindingImpl extends ImageWebFooterBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here decide the casts below: buttonId fills slot 1 (the footer), imageId 2,
        // textId 3 and webId 4, with slot 0 the root, giving the array size 5.
        sViewsWithIds.put(R.id.buttonId, 1);
        sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.imageId, 2);
        sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.textId, 3);
        sViewsWithIds.put(R.id.webId, 4);
    }
    /**
     * All bits are set at start, so a pending binding is reported until executeBindings runs.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final ConstraintLayout root;

    public ImageWebFooterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ImageWebFooterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The footer view is wrapped only if mapBindings found it in slot 1; otherwise the footer
        // field is null.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , bindings[1] != null ? ImageButtonTextBinding.bind((View) bindings[1]) : null
            , (android.webkit.WebView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Asks the library to run executeBindings later rather than in this call.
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
        // With no expressions to evaluate, binding consists of clearing the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
