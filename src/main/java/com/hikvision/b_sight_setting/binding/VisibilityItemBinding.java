/*
 * Binds a ReasonItem to a list row. The reason id becomes the title text through DeviceTextBinder,
 * and the item's observable selected flag switches the icon between VISIBLE and INVISIBLE.
 * setViewModel and the selected field's observer set dirty bits and request a rebind.
 * executeBindings then takes and clears those bits, re-registers the observer on the current
 * item's field and writes only the views whose inputs changed.
 */
package com.hikvision.b_sight_setting.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_setting.BR;
import com.hikvision.b_sight_setting.R;
import com.hikvision.b_sight_setting.adapter.DeviceTextBinder;
import com.hikvision.b_sight_setting.data.ReasonItem;

public class VisibilityItemBinding extends SettingItemBinding3  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the frame container is found by id. The title and icon carry binding tags and land
        // in slots 1 and 2 of the 4-slot array, with the root at slot 0.
        sViewsWithIds.put(R.id.frame_container, 3);
    }
    private final LinearLayout mRootLayout;

    public VisibilityItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private VisibilityItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, id 0, which holds the selected flag.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.titleView.setTag(null);
        this.iconView.setTag(null);
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                // Setting only the full-rebind bit 0x4 is enough, because both view masks, 0x7 and
                // 0x6, contain it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onVisibleChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * A BR._all notification from the selected field marks bit 0x1. Only the icon mask 0x7
     * contains that bit, so a selection change leaves the title untouched.
     */
    private boolean onVisibleChanged(androidx.databinding.ObservableField<java.lang.Boolean> viewModelVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setViewModel((ReasonItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(ReasonItem ViewModel) {
        // Bit 0x2 lies in both masks, so a new item refreshes the title and re-registers the
        // selected observer. A null item unregisters it and leads to a zero title id and an
        // invisible icon.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelVisibleGetJavaLangObjectNull = null;
        ReasonItem viewModel = mViewModel;
        java.lang.Boolean viewModelVisibleGet = null;
        int viewModelVisibleViewVISIBLEViewINVISIBLE = 0;
        int viewModelTitle = 0;
        boolean viewModelVisibleBoolean = false;

        if ((dirtyFlags & 0x7l) != 0) {


            if ((dirtyFlags & 0x7l) != 0) {

                    if (viewModel != null) {
                        viewModelVisibleGetJavaLangObjectNull = viewModel.getSelected();
                    }
                    // Re-registering on every pass moves the listener to the current item's
                    // selected field; passing null removes it.
                    updateRegistration(0, viewModelVisibleGetJavaLangObjectNull);


                    if (viewModelVisibleGetJavaLangObjectNull != null) {
                        viewModelVisibleGet = viewModelVisibleGetJavaLangObjectNull.get();
                    }
                    viewModelVisibleBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelVisibleGet);
                if((dirtyFlags & 0x7l) != 0) {
                    if(viewModelVisibleBoolean) {
                            dirtyFlags |= 0x10l;
                    }
                    else {
                            dirtyFlags |= 0x8l;
                    }
                }
                    // A null field or null value unboxes to false, which gives INVISIBLE. That
                    // keeps the icon's space in the row, unlike GONE.
                    viewModelVisibleViewVISIBLEViewINVISIBLE = ((viewModelVisibleBoolean) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            if ((dirtyFlags & 0x6l) != 0) {

                    if (viewModel != null) {
                        viewModelTitle = viewModel.getReasonId();
                    }
            }
        }
        if ((dirtyFlags & 0x6l) != 0) {

            // Passes the reason id as an int resource id to DeviceTextBinder; the id is 0 when no
            // item is set.
            DeviceTextBinder.setTextResource(this.titleView, viewModelTitle);
        }
        if ((dirtyFlags & 0x7l) != 0) {

            this.iconView.setVisibility(viewModelVisibleViewVISIBLEViewINVISIBLE);
        }
    }
    // bit 0x1: visible field, 0x2: view model, 0x4: full rebind, 0x8/0x10: visibility branch
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
