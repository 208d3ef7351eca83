/*
 * Binds one device row: clickListener and deviceInfo are stored by their setters, each marking its
 * own dirty bit, and executeBindings later copies them into the row. The root gets the listener,
 * textName gets the device name, and textSerial gets the serial number through DeviceTextBinder.
 * Bit 0x4 from invalidateAll forces both parts to run.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.hikvision.b_sight_setting.BR;

public class ItemDeviceDetailBinding extends ItemDeviceInfoBinding  {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Only the icon is found by id; the root, name and serial views come from binding tags in
    // slots 0 to 2.
    sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.deviceIcon, 3);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout root;

  public ItemDeviceDetailBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ItemDeviceDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[3]
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        );
    this.root = (ConstraintLayout) bindings[0];
    // Clears the binding marker tags on the three bound views once they have been mapped.
    this.root.setTag(null);
    this.textName.setTag(null);
    this.textSerial.setTag(null);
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // For a known id, a value of the wrong type fails the cast with ClassCastException; unknown
      // ids return false.
      if (BR.clickListener == variableId) {
          setClickListener((android.view.View.OnClickListener) variable);
      }
      else if (BR.deviceInfo == variableId) {
          setDeviceInfo((hik.common.sight.businesscommon.entry.DeviceInfo) variable);
      }
      else {
          variableSet = false;
          }
    return variableSet;
  }

  public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
    // The field is written outside the lock and only the dirty bit is set inside it; then
    // observers are notified and a rebind is requested.
    this.mClickListener = clickListener;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.clickListener);
    super.requestRebind();
  }

  public void setDeviceInfo(@Nullable hik.common.sight.businesscommon.entry.DeviceInfo deviceInfo) {
    this.mDeviceInfo = deviceInfo;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.deviceInfo);
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Flags are read and reset together under the lock, so a setter that runs during this pass
      // marks a fresh bit for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.view.View.OnClickListener clickListener = mClickListener;
    java.lang.String deviceInfoSerialNo = null;
    java.lang.String deviceInfoDeviceName = null;
    hik.common.sight.businesscommon.entry.DeviceInfo deviceInfo = mDeviceInfo;

    // 0x6 means deviceInfo or invalidate-all. When deviceInfo is null, both strings stay null and
    // are still passed to the views.
    if ((dirtyFlags & 0x6L) != 0) {



        if (deviceInfo != null) {
            // read deviceInfo.serialNo
            deviceInfoSerialNo = deviceInfo.getSerialNo();
            // read deviceInfo.deviceName
            deviceInfoDeviceName = deviceInfo.getDeviceName();
        }
    }
    // 0x5 means clickListener or invalidate-all. After only setDeviceInfo the flags are 0x2, and
    // 0x2 & 0x5 is 0, so the listener is not reapplied.
    if ((dirtyFlags & 0x5L) != 0) {

        this.root.setOnClickListener(clickListener);
    }
    if ((dirtyFlags & 0x6L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textName, deviceInfoDeviceName);
        com.hikvision.b_sight_setting.adapter.DeviceTextBinder.bindSerialNo(this.textSerial, deviceInfoSerialNo);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): clickListener
      flag 1 (0x2L): deviceInfo
    flag mapping end*/
}
