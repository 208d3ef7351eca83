/*
 * Concrete binding for the device list item. A static table assigns sixteen view ids to slots 1 to
 * 16. mapBindings fills a 17-slot array, and each slot is passed in MenuBinding's parameter order,
 * with slot 0 going straight to rootContent. One variable, deviceModel, can be set by id or by its
 * setter. The dirty-flag word, guarded by the instance lock, tracks whether a bind is pending.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_devicemanager.BR;
import com.hikvision.b_sight_devicemanager.R;
import com.hikvision.b_sight_devicemanager.views.CommonMenuView;

import hik.common.sight.businesscommon.entry.DeviceManagerModel;

public class MenuBindingImpl extends MenuBinding  {

    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @SuppressWarnings("unused")
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers here are local to this binding. The highest slot is 16 and slot 0 is the
        // root, so mapBindings below is given size 17.
        sViewsWithIds.put(R.id.menuTypeIcon, 1);
        sViewsWithIds.put(R.id.menuBottomLayout, 2);
        sViewsWithIds.put(R.id.menuTypeText, 3);
        sViewsWithIds.put(R.id.menuInfoLayout, 4);
        sViewsWithIds.put(R.id.menuStatusIcon, 5);
        sViewsWithIds.put(R.id.menuStatusText, 6);
        sViewsWithIds.put(R.id.menuNameArrow, 7);
        sViewsWithIds.put(R.id.menuNameText, 8);
        sViewsWithIds.put(R.id.menuInfoText, 9);
        sViewsWithIds.put(R.id.menuNameLayout, 10);
        sViewsWithIds.put(R.id.menuAddressIcon, 11);
        sViewsWithIds.put(R.id.menuAddressText, 12);
        sViewsWithIds.put(R.id.menuActionLayout, 13);
        sViewsWithIds.put(R.id.menuDeleteIcon, 14);
        sViewsWithIds.put(R.id.menuActionText, 15);
        sViewsWithIds.put(R.id.menuView, 16);
    }

    public MenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private MenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No separate root field is kept. Slot 0 is cast to ConstraintLayout and becomes
        // rootContent in the parent class.
        super(bindingComponent, root, 0
            , (TextView) bindings[8]
            , (ImageView) bindings[7]
            , (TextView) bindings[12]
            , (ImageView) bindings[11]
            , (LinearLayout) bindings[10]
            , (CommonMenuView) bindings[16]
            , (TextView) bindings[3]
            , (ImageView) bindings[1]
            , (TextView) bindings[6]
            , (ImageView) bindings[5]
            , (ImageView) bindings[14]
            , (LinearLayout) bindings[13]
            , (TextView) bindings[15]
            , (ConstraintLayout) bindings[0]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[9]
            , (LinearLayout) bindings[2]
            );
        // rootContent is the root view, so its tag is cleared and setRootTag then records this
        // binding on it.
        this.rootContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Here invalidation sets bit 0x2, not 0x1. hasPendingBindings tests only whether
                // the value is nonzero, so either bit counts as pending.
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
        // Only BR.deviceModel is accepted; any other id returns false and changes
        // nothing. A value that is not a DeviceManagerModel throws ClassCastException.
        if (BR.deviceModel == variableId) {
            setDeviceModel((DeviceManagerModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The setter only stores the model. It sets no dirty bit and requests no rebind, and
     * executeBindings reads no field of the model.
     */
    public void setDeviceModel(@Nullable DeviceManagerModel deviceModel) {
        this.deviceModel = deviceModel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags ends the pending state. No view is written from deviceModel in
            // this pass.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered for any local field, so field changes never cause a rebind.
        return false;
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
