/*
 * Implements the pseudo-color item binding, which draws a PseudoBean's image resource, name and
 * selected state into an icon and a title. The bean itself is not observed. Its ObservableBoolean
 * selected flag is registered as observable field 0 during executeBindings, so toggling that flag
 * alone triggers a rebind. setMenuItem and the flag's callbacks only set dirty bits;
 * executeBindings snapshots them and writes only the views each bit covers.
 */
package com.dalsabex.viewer.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dalsabex.viewer.preview.menu.secondMenu.SecondMenuView;
import com.dalsabex.viewercommon.resource.model.PseudoBean;

public class SecondMenuItemBindingImpl extends SecondMenuItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayoutCompat mboundView0;

    public SecondMenuItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, the title at 1 and the icon at 2. With no ids mapped, they
        // are found from layout tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SecondMenuItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            );
        this.icon.setTag(null);
        this.mboundView0 = (LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (com.dalsabex.viewer.BR.pseudoBean == variableId) {
            setMenuItem((PseudoBean) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setMenuItem(@Nullable PseudoBean MenuItem) {
        // The bean is not registered for changes here. Edits to its name or resId show only after
        // another setMenuItem or invalidateAll.
        this.mMenuItem = MenuItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.dalsabex.viewer.BR.pseudoBean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMenuItemSelected((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMenuItemSelected(ObservableBoolean MenuItemSelected, int fieldId) {
        // Only the _all notification, which an ObservableBoolean sends when its value is set,
        // marks the selected bit.
        if (fieldId == com.dalsabex.viewer.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset under the lock, so flags raised while views are
            // written trigger a later pass instead of vanishing.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PseudoBean menuItem = mMenuItem;
        ObservableBoolean menuItemSelected = null;
        int menuItemResId = 0;
        String menuItemName = null;
        boolean menuItemSelectedValue = false;

        if ((dirtyFlags & 0x7L) != 0) {


                if (menuItem != null) {
                    // read menuItem.selected
                    menuItemSelected = menuItem.getSelected();
                }
                // Registering on every pass moves the listener to the current bean's flag. With a
                // null bean, null is registered and the previous listener is dropped.
                updateRegistration(0, menuItemSelected);
                // A missing bean or missing flag reads as not selected.
                menuItemSelectedValue = menuItemSelected != null ? menuItemSelected.get() : false;
            // Mask 0x6 is the bean bit or invalidateAll. A change to the selected flag alone (0x1)
            // skips rereading name and resId.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (menuItem != null) {
                        // read menuItem.name
                        menuItemName = menuItem.getName();
                        // read menuItem.resId
                        menuItemResId = menuItem.getResId();
                    }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Both views get the same selected state, read fresh on every pass that any bit
            // triggers.
            this.icon.setSelected(menuItemSelectedValue);
            this.title.setSelected(menuItemSelectedValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // With no bean, resource id 0 and a null name are passed on. For example, flags 0x1
            // from a toggle give 0x1 & 0x6 = 0, so the image and text stay as they were.
            SecondMenuView.setImageResource(this.icon, menuItemResId);
            TextViewBindingAdapter.setText(this.title, menuItemName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): menuItem.selected
        flag 1 (0x2L): menuItem
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
