/*
 * Concrete binding for a list row. The constructor maps seven slots by view id, passes the typed
 * views to ListItemBinding and queues an initial bind. It accepts two variables, a click listener
 * and a ListBean, and only stores them. executeBindings clears the dirty word without touching any
 * view.
 */
package com.hikvision.microstudy.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hikvision.microstudy.BR;
import com.hikvision.microstudy.R;

public class ListItemBindingImpl extends ListItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // This table fixes the slot numbers; slot 0 is the root and, for example, R.id.itemViews
        // goes to slot 4, which becomes statusView.
        sViewsWithIds.put(R.id.itemLayout, 1);
        sViewsWithIds.put(R.id.itemIcon, 2);
        sViewsWithIds.put(R.id.itemDescription, 3);
        sViewsWithIds.put(R.id.itemViews, 4);
        sViewsWithIds.put(R.id.itemSubtitle, 5);
        sViewsWithIds.put(R.id.itemTitle, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;

    public ListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are observed. Mapping: icon is bindings[2], container is bindings[1],
        // titleView is bindings[6], subtitleView is bindings[5] and descriptionView is
        // bindings[3].
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout tag on the root; setRootTag then stores this binding on it.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full invalidation. The setters set no bits, so only this call makes
                // hasPendingBindings true.
                mDirtyFlags = 0x4L;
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
        if (BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.listBean == variableId) {
            setBean((com.hikvision.microstudy.bean.ListBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        // Stored without requesting a rebind.
        this.clickListener = ClickListener;
    }

    public void setBean(@Nullable com.hikvision.microstudy.bean.ListBean Bean) {
        // Stored without setting a flag, so the row's views are not refreshed by this call.
        this.bean = Bean;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flags, under the lock shared with invalidateAll and hasPendingBindings.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so every field change returns false.
        switch (localFieldId) {
            case 0 :
                return false;
        }
        return false;
    }


    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
