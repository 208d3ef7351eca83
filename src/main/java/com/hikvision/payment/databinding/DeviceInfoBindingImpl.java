/*
 * Keeps a device row's views in step with a Device. setDevice stores the object, observes it as
 * slot 0 and sets dirty bit 0x1. The Device's change notices come in through onFieldChange and set
 * 0x1 for BR._all or 0x2 for BR.selected. executeBindings takes and clears the flags under the
 * lock and puts the camera info's point name in the title and the description in the subtitle. It
 * shows the icon only when the device is selected.
 */
package com.hikvision.payment.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.hikvision.payment.bean.Device;
import com.jalvotec.commonsdk.data.CameraInfo;

public class DeviceInfoBindingImpl extends DeviceInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final ConstraintLayout mRootLayout;

    public DeviceInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DeviceInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array order fixes the view roles: slot 1 is the title, slot 2 the subtitle, slot 3
        // the icon, and slot 0 the ConstraintLayout root. Each view's tag is cleared after it is
        // taken.
        super(bindingComponent, root, 1
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (ImageView) bindings[3]
            );
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.iconView.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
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
            // 0x4 is the full-refresh bit; both masks in executeBindings, 0x7 and 0x5, include it.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    private boolean onDeviceFieldChanged(Device o, int id) {

            if (id == com.hikvision.payment.BR._all) {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // A selected change sets only 0x2. The 0x7 visibility step reads that bit but the 0x5
            // text step does not, so the texts are not rewritten.
            if (id == com.hikvision.payment.BR.selected) {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }


        return false;
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onDeviceFieldChanged((Device) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id other than BR.device returns false and leaves the binding unchanged.
        if (com.hikvision.payment.BR.device == variableId) {
            setDevice((Device) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDevice(@Nullable Device device) {
        // Registering slot 0 detaches the observer from any earlier Device, so only the current
        // object's changes mark the binding dirty.
        updateRegistration(0, device);
        this.mDevice = device;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.hikvision.payment.BR.device);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String deviceDesc = null;
        Device device = mDevice;

        int deviceSelectedViewGONEVISIBLE = 0;
        boolean deviceSelected = false;
        java.lang.String deviceCameraInfoPointname = null;
        CameraInfo deviceCameraInfo = null;

        if ((dirtyFlags & 0x7L) != 0) {

                if (device != null) {
                    // read Device.selected
                    deviceSelected = device.isSelected();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(deviceSelected) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read Device.selected.View.GONE.View.VISIBLE
                deviceSelectedViewGONEVISIBLE = (deviceSelected) ? View.VISIBLE : View.GONE;
        }
        // Title and subtitle are recomputed only for a new device (0x1) or a full refresh (0x4).
        // The title needs two null checks: a null Device and a Device with null camera info both
        // leave the title text null.
        if ((dirtyFlags & 0x5L) != 0) {
                if (device != null) {
                    // read Device.desc
                    deviceDesc = device.getDesc();
                    // read Device.cameraInfo
                    deviceCameraInfo = device.getCameraInfo();
                }


                if (deviceCameraInfo != null) {
                    // read Device.cameraInfo.pointname
                    deviceCameraInfoPointname = deviceCameraInfo.getPointname();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.titleView, deviceCameraInfoPointname);
            TextViewBindingAdapter.setText(this.subtitleView, deviceDesc);
        }
        // Example: after setDevice with a selected device the flags are 0x1, so both masks match,
        // the texts are written and the icon becomes VISIBLE. An unselected or null device gives
        // GONE.
        if ((dirtyFlags & 0x7L) != 0) {

            this.iconView.setVisibility(deviceSelectedViewGONEVISIBLE);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
