/*
 * Implements the first-menu item binding, which observes a FirstMenuBean and reflects it in the
 * icon's selected state, a marker view and the title. Setting the bean, or a change notification
 * from it, only marks bits in mDirtyFlags and requests a rebind. The library later calls
 * executeBindings, which snapshots and clears the flags and writes just the views those bits
 * cover. The bean is registered as observable field 0, so its property callbacks arrive in
 * onFieldChange with that id.
 */
package com.dalsabex.viewer.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dalsabex.viewer.preview.menu.firstMenu.FirstMenuBean;

public class FirstMenuItemBindingImpl extends FirstMenuItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final View mboundView2;

    public FirstMenuItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills four slots: the root at 0, and the icon, marker view and title at 1 to
        // 3. With no ids mapped, these views are found through the tags the layout carries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FirstMenuItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            );
        // Clearing the tags removes the markers that mapBindings used to locate these views.
        this.icon.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (View) bindings[2];
        this.mboundView2.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Marks everything dirty so that the first pass writes every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR, replaces the all-ones initial value with the
                // invalidateAll bit alone.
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
        if (com.dalsabex.viewer.BR.firstMenuBean == variableId) {
            setMenuItem((FirstMenuBean) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setMenuItem(@Nullable FirstMenuBean MenuItem) {
        // Registers the new bean as observable field 0 and drops the listener on the previous one.
        // As a result, only the current bean's property changes reach onFieldChange.
        updateRegistration(0, MenuItem);
        this.mMenuItem = MenuItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.dalsabex.viewer.BR.firstMenuBean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMenuItem((FirstMenuBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMenuItem(FirstMenuBean MenuItem, int fieldId) {
        // _all means any property may have changed, so the whole-bean bit is set. A change to
        // selected sets only its own bit, and any other property id is ignored and returns false.
        if (fieldId == com.dalsabex.viewer.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == com.dalsabex.viewer.BR.selected) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. Flags set by another thread while
            // views are being written then wait for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean menuItemSelected0 = false;
        int mboundView2Visibility = 0;
        FirstMenuBean menuItem = mMenuItem;
        String menuItemTitle = null;
        int titleVisibility = 0;

        // Mask 0x7 covers the bean, its selected property and invalidateAll. A null bean leaves
        // selected false, so the marker is hidden and the title is shown.
        if ((dirtyFlags & 0x7L) != 0) {


                if (menuItem != null) {
                    // read menuItem.selected
                    menuItemSelected0 = menuItem.isSelected();
                }
            if ((dirtyFlags & 0x7L) != 0) {
                if(menuItemSelected0) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // the marker shows only while selected, the title only while not selected
                mboundView2Visibility = ((menuItemSelected0) ? (View.VISIBLE) : (View.INVISIBLE));
                titleVisibility = ((menuItemSelected0) ? (View.INVISIBLE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.icon.setSelected(menuItemSelected0);
            this.mboundView2.setVisibility(mboundView2Visibility);
            this.title.setVisibility(titleVisibility);
        }
        // Mask 0x5 excludes the selected bit, so a change to selected alone does not reread the
        // title. For example, with flags 0x2, 0x2 & 0x5 is 0, and only the visibility block above
        // runs.
        if ((dirtyFlags & 0x5L) != 0) {

            if (menuItem != null) {
                // read menuItem.title
                menuItemTitle = menuItem.getTitle();
            }
            // A null bean passes a null title to the adapter.
            TextViewBindingAdapter.setText(this.title, menuItemTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): menuItem
        flag 1 (0x2L): menuItem.selected
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
