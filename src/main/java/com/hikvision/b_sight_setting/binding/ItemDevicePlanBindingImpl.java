/*
 * Binds one Device to a card row. setDevice stores the device, observes it under local field 0 and
 * marks it dirty; a later executeBindings pass reads the expire time, name and plan name through
 * null-guarded getters and writes them to the three text views. A whole-object change notification
 * from the device also marks it dirty, while invalidateAll sets the rebind bit; both lead to the
 * same full refresh. All reads and writes of the flag word happen under the binding's lock, and
 * the view work happens outside it.
 */
package com.hikvision.b_sight_setting.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_setting.BR;
import com.hikvision.payment.bean.Device;
import com.jalvotec.commonsdk.data.CameraInfo;
import com.jalvotec.commonsdk.data.PlanInfo;

/**
 * Shows one Device on a card. It fills three text views from the device and its camera plan, and
 * hides the plan label when the plan name is empty.
 */
public class ItemDevicePlanBindingImpl extends ItemDevicePlanBinding {

    /**
     * No included layouts; every slot is a view of this layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only slots 4 and 5 come from view ids. They must match the bindings[5] and bindings[4]
        // casts in the private constructor.
        sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.device_button, 4);
        sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.device_image, 5);
    }
    // views
    private final ConstraintLayout rootLayout;

    public ItemDevicePlanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 6 is the length of the bindings array and must be above the highest slot used, which is
        // 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemDevicePlanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the local field count. Only the Device is observed, under local id 0, matching
        // updateRegistration(0, ...) and onFieldChange case 0.
        super(bindingComponent, root, 1
            , (ImageView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (Button) bindings[4]
            );
        // Slots 0 to 3 are not in sViewsWithIds, so mapBindings finds them by their layout tags;
        // each tag is cleared here once the view is held.
        this.nameView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.addressView.setTag(null);
        this.statusView.setTag(null);
        setRootTag(root);
        // Sets the REBIND flag so the first executeBindings pass fills every view.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flags are only touched under this lock. That way a setter or change callback
            // running during a rebind cannot lose bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 2L is flag 1, REBIND. It replaces the flags rather than OR-ing into them.
                mDirtyFlags = 2L;
        }
        // Called after the lock is released; the pass takes the lock again only to read and clear
        // the bits.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Case 0 is the Device, registered by updateRegistration(0, ...) in setDevice.
            case 0 :
                return onChangeDevice((Device) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDevice(Device Device, int fieldId) {
        // Only a whole-object notification (BR._all) marks the device dirty. A single-property
        // change returns false and triggers no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                // ORs in the device bit, so a pending REBIND bit is kept.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true only for BR.device; any other id is refused and nothing changes.
        boolean variableSet = true;
        if (BR.device == variableId) {
            setDevice((Device) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDevice(Device Device) {
        // Moves the change listener at local id 0 onto the new device, so onChangeDevice fires for
        // it from now on.
        updateRegistration(0, Device);
        this.device = Device;
        synchronized(this) {
            // ORed under the lock, so bits raised by a change callback in between are kept.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that the device property changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(BR.device);
        // Schedules a pass of executeBindings for the new device.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy, then clear under the lock. Changes arriving while views are being set raise
            // fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so a setDevice on another thread cannot swap the device partway
        // through the pass.
        Device device = this.device;
        java.lang.String deviceExpireTime = null;
        java.lang.String deviceCameraInfoPlanInfoName = null;
        CameraInfo deviceCameraInfo = null;
        java.lang.String deviceName = null;
        PlanInfo devicePlanInfo = null;
        // False and 0 are only defaults; both are recomputed whenever a bit in 0x3 is set, and
        // only that case uses them.
        boolean deviceCameraInfoPlanInfoNameJavaLangStringEmpty = false;
        int deviceCameraInfoPlanInfoNameEmptyViewGONEViewVISIBLE = 0;

        // 0x3 is device (0x1) or REBIND (0x2); either one rereads every value.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null anywhere in device.cameraInfo.devicePlan leaves the rest null. A null
                // plan name counts as empty for TextUtils.isEmpty, so statusView is set to GONE.
                if (device != null) {
                    // read device.expireTime
                    deviceExpireTime = device.getExpireTime();
                    // read device.name
                    deviceName = device.getName();
                    // read device.cameraInfo
                    deviceCameraInfo = device.getCameraInfo();
                }


                // Example: a device with camera info but no plan leaves devicePlanInfo null, so
                // the plan name stays null and statusView goes GONE while the other two texts
                // still show.
                if (deviceCameraInfo != null) {
                    // read device.cameraInfo.devicePlan
                    devicePlanInfo = deviceCameraInfo.getDevicePlan();
                }


                if (devicePlanInfo != null) {
                    // read device.cameraInfo.devicePlan.name
                    deviceCameraInfoPlanInfoName = devicePlanInfo.getName();
                }
                // read TextUtils.isEmpty(device.cameraInfo.devicePlan.name)
                deviceCameraInfoPlanInfoNameJavaLangStringEmpty = TextUtils.isEmpty(deviceCameraInfoPlanInfoName);
            // Records the chosen branch in the local copy, as flags 2 and 3 in the mapping at the
            // end.
            if((dirtyFlags & 0x3L) != 0) {
                if(deviceCameraInfoPlanInfoNameJavaLangStringEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read TextUtils.isEmpty(device.cameraInfo.devicePlan.name) ? View.GONE : View.VISIBLE
                deviceCameraInfoPlanInfoNameEmptyViewGONEViewVISIBLE = ((deviceCameraInfoPlanInfoNameJavaLangStringEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        // With a null device all three texts are set to null and statusView is hidden; with the
        // plan name "Gold", statusView shows "Gold" and is visible.
        if ((dirtyFlags & 0x3L) != 0) {

            // nameView receives the expire time and addressView receives the device name, whatever
            // the field names suggest.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, deviceExpireTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressView, deviceName);
            // statusView gets the plan name even when it is empty or null; the next line then
            // hides it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusView, deviceCameraInfoPlanInfoName);
            this.statusView.setVisibility(deviceCameraInfoPlanInfoNameEmptyViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): device
        flag 1 (0x2L): REBIND
        flag 2 (0x4L): device.cameraInfo.devicePlan.name is not empty
        flag 3 (0x8L): device.cameraInfo.devicePlan.name is empty
    flag mapping end*/
}
