/*
 * Binds a list row to a DeviceSeries, showing its series name in the title text. The device's
 * observable selected flag drives the icon's visibility and the title's selected state.
 * setDeviceInfo marks bit 2, a change on the observed selected field marks bit 1, and
 * invalidateAll marks bit 4. executeBindings reads and clears these bits and updates only the
 * views whose inputs changed. Each pass re-registers local field 0 on the current device's
 * selected field, so the listener follows whichever device is bound.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.hikvision.b_sight_devicemanager.BR;
import com.hikvision.b_sight_devicemanager.data.DeviceSeries;
import hik.common.sight.uicommon.widget.visibility.ViewUtils;

public class DeviceItemBinding extends ItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because all three slots are found by binding tags rather than ids.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout layoutRoot;
    private final ImageView icon;
    private final TextView titleText;
    private long mDirtyFlags = -1L;

    public DeviceItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DeviceItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0, the observed selected field.
        super(bindingComponent, root, 1);
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.icon = (ImageView) bindings[1];
        this.icon.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone passes both the & 7 and & 6 checks, so every view is refreshed.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.data == variableId) {
            setDeviceInfo((DeviceSeries) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDeviceInfo(DeviceSeries DeviceInfo) {
        this.mDevice = DeviceInfo;
        synchronized (this) {
            // Bit 2 refreshes both the title text and the selection views.
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the only registered local field, so any other id is ignored.
                return onStatusChanged((ObservableField<Boolean>) object,
                        fieldId);
        }
        return false;
    }

    private boolean onStatusChanged(ObservableField<Boolean> PropertyStatus,
                                    int fieldId) {
        // ObservableField.set reports BR._all, so this branch is taken when the selected value
        // changes. Bit 1 then rebinds only the selection views.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.hikvision.b_sight_devicemanager.data.DeviceSeries deviceInfo = mDevice;
        boolean propertyStatusBoolean = false;
        String deviceInfoSeries = null;
        Boolean propertyStatusGet = false;
        ObservableField<Boolean> propertyStatus = null;

        // Mask 7 covers all three bits, so the selected field is read on any change.
        if ((dirtyFlags & 7) != 0) {
            // Series is read only for bit 2 or 4. A selection-only change (flags 1, and 1 & 6 is
            // 0) leaves the title text alone.
            if ((dirtyFlags & 6) != 0) {
                if (deviceInfo != null) {
                    // read deviceInfo.series
                    deviceInfoSeries = deviceInfo.getSeries();
                }
            }
            if (deviceInfo != null) {
                // read deviceInfo.selected
                propertyStatus = deviceInfo.getSelected();
            }
            // Called even with null, which drops the registration on a previously bound field, so
            // its later changes no longer mark this row dirty.
            updateRegistration(0, propertyStatus);


            if (propertyStatus != null) {
                // read deviceInfo.selected.get()
                propertyStatusGet = propertyStatus.get();
            }


            // read deviceInfo.selected.get()
            propertyStatusBoolean = safeUnbox(propertyStatusGet);
        }
        // Example: selected becomes true and flags are 1. Since 1 & 7 is non-zero, the icon is
        // shown and the title is selected; since 1 & 6 is 0, setText is skipped.
        if ((dirtyFlags & 7) != 0) {

            ViewUtils.setVisibleOrInvisible(this.icon, propertyStatusBoolean);
            ViewUtils.setSelectedState(this.titleText, propertyStatusBoolean);
        }
        if ((dirtyFlags & 6) != 0) {

            // A null series, which comes from a null device, is passed to setText as is.
            TextViewBindingAdapter.setText(this.titleText, deviceInfoSeries);
        }
    }
    /* flag mapping
        flag 0 (0x1L): deviceInfo.selected
        flag 1 (0x2L): deviceInfo
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
