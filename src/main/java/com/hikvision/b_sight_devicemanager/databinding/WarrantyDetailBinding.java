/*
 * Binds a warranty device and an upload result to a detail layout. The device supplies an alias, a
 * picture loaded through ImageLoader and a serial number. The upload result's upCloudSuccess flag
 * chooses between success and failure views. setDevice marks bit 1, setUploadResult bit 2 and
 * invalidateAll bit 4. executeBindings clears these bits under the lock, refreshing the device
 * views for mask 5 and the result views for mask 6. Three private views (the success text, failure
 * text and failure divider) are toggled only here.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.hikvision.b_sight_devicemanager.BR;
import com.hikvision.b_sight_devicemanager.R;
import hik.common.sight.businesscommon.image.ImageLoader;
import hik.common.sight.businesscommon.networkmodule.appeal.data.UploadResult;
import hik.common.sight.businesscommon.networkmodule.remotedevice.data.RemoteWarrantyDevice;
import hik.common.sight.uicommon.widget.visibility.ViewUtils;

public class WarrantyDetailBinding extends WarrantyDeviceBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private final ConstraintLayout rootLayout;
    private final TextView successText;
    private final TextView failText;
    private final View failDivider;
    private long mDirtyFlags = -1L;
    /**
     * Slots 8 to 11 are found by id. Slots 0 to 7, including the three private views, are found by
     * their binding tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.warrantyStatusText, 8);
        sViewsWithIds.put(R.id.warrantyActionText, 9);
        sViewsWithIds.put(R.id.warrantyTitleText, 10);
        sViewsWithIds.put(R.id.warrantyAliasText, 11);
    }

    public WarrantyDetailBinding(DataBindingComponent bindingComponent, View root) {
        // Twelve slots, indices 0 through 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private WarrantyDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from the parent's parameter order; for example, aliasText is slot 11.
        // These casts must match the static id map.
        super(bindingComponent, root, 0
                , (TextView) bindings[11]
                , (TextView) bindings[4]
                , (TextView) bindings[8]
                , (ImageView) bindings[3]
                , (TextView) bindings[10]
                , (TextView) bindings[7]
                , (TextView) bindings[5]
                , (TextView) bindings[9]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.successText = (TextView) bindings[1];
        this.successText.setTag(null);
        this.failText = (TextView) bindings[2];
        this.failText.setTag(null);
        this.failDivider = (View) bindings[6];
        this.failDivider.setTag(null);

        // Only the tag-mapped views this binding writes to get their tags cleared.
        this.serialText.setTag(null);
        this.pictureView.setTag(null);
        this.resultText.setTag(null);
        this.tipText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 passes both the & 5 and & 6 checks, so both groups of views refresh.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false, telling the caller the variable does not belong to this
        // layout.
        if (BR.device == variableId) {
            setDevice((RemoteWarrantyDevice) variable);
        } else if (BR.uploadResult == variableId) {
            setUploadResult((UploadResult) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDevice(RemoteWarrantyDevice Device) {
        this.mDevice = Device;
        synchronized (this) {
            // Bit 1 refreshes only the device-driven views.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.device);
        super.requestRebind();
    }

    @Override
    public void setUploadResult(UploadResult UploadResult) {
        this.mUploadResult = UploadResult;
        synchronized (this) {
            // Bit 2 refreshes only the result-driven views.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.uploadResult);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable registration exists to report changes.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taken and cleared in one locked step, so a setter running mid-pass schedules a new
            // pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RemoteWarrantyDevice device = this.mDevice;
        UploadResult uploadResult = this.mUploadResult;
        String deviceAlias = null;
        String devicePicture = null;
        String deviceSerialNumber = null;
        boolean uploadResultBoolean1False = false;
        boolean uploadResultBoolean = false;

        // Example: after setDevice alone, flags are 1. Since 1 & 5 is 1 the device fields are
        // read; since 1 & 6 is 0 the result views keep their state.
        if ((dirtyFlags & 5) != 0) {
            if (device != null) {
                // read device.alias
                deviceAlias = device.getAlias();
                // read device.picture
                devicePicture = device.getPicture();
                // read device.serialNumber
                deviceSerialNumber = device.getSerialNumber();
            }
        }
        if ((dirtyFlags & 6) != 0) {


            // A null upload result leaves upCloudSuccess false, which shows the failure text and
            // divider and hides the success and result texts.
            if (uploadResult != null) {
                // read uploadResult.upCloudSuccess
                uploadResultBoolean = uploadResult.isUpCloudSuccess();
            }


            // read uploadResult.upCloudSuccess == false
            uploadResultBoolean1False = (uploadResultBoolean) == (false);
        }
        if ((dirtyFlags & 6) != 0) {

            // The two booleans are complements, so the success views and the failure views are
            // always toggled in opposite directions.
            ViewUtils.setVisibleOrInvisible(this.successText, uploadResultBoolean);
            ViewUtils.setVisibleOrInvisible(this.failText, uploadResultBoolean1False);
            ViewUtils.setVisibleOrInvisible(this.failDivider, uploadResultBoolean1False);
            ViewUtils.setVisibleOrInvisible(this.resultText, uploadResultBoolean);
        }
        if ((dirtyFlags & 5) != 0) {

            // A null device passes a null alias, picture and serial number to these calls.
            TextViewBindingAdapter.setText(this.serialText, deviceAlias);
            ImageLoader.loadImage(this.pictureView, devicePicture);
            TextViewBindingAdapter.setText(this.tipText, deviceSerialNumber);
        }
    }
    /* flag mapping
        flag 0 (0x1L): device
        flag 1 (0x2L): uploadResult
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
