/*
 * Concrete binding for dialog_picture: the constructor maps the root and three id-mapped text
 * views into a four-slot array and passes the text views up in the order the superclass expects.
 * It then tags the root and schedules a first pass. The single dirty bit only records whether a
 * pass is still pending.
 */
package com.hikvision.b_sight_setting.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * A binding with no variables and no expressions. The three text views are only exposed through
 * the superclass and are never written here.
 */
public class DialogPictureBindingImpl extends DialogPictureBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers for the three row views; slot 0 is the root, which makes four slots in all.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.row_first_text, 1);
        sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.row_second_text, 2);
        sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.row_third_text, 3);
    }
    // views
    private final LinearLayout rootLayout;

    public DialogPictureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 2 (row_second_text) becomes titleView, slot 1 (row_first_text) becomes subtitleView and
     * slot 3 (row_third_text) becomes valueView.
     */
    private DialogPictureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing is observed, so onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field initializer sets all bits, but it runs before the constructor body, so
                // this assignment during construction leaves only bit 1 set.
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every variable id, including ids this layout does not declare.
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    protected void executeBindings() {
        // Only clears the REBIND flag; no view is touched.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): REBIND
    flag mapping end*/
}
