/*
 * Binds one RecordFileBean to a list item view, showing the check image only while the item is in
 * edit mode. setItem stores the item, registers for its changes in local field slot 0 and
 * schedules a rebind. Change notifications from the item arrive in onFieldChange, and
 * executeBindings reads getEditMode and sets the image's visibility. Four dirty bits, shared under
 * the object's lock, record why a rebind is due.
 */
package com.hikvision.fishingsonar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.hikvision.fishingsonar.record.RecordFileBean;
import com.hikvision.fishingsonar.R;
import com.hikvision.fishingsonar.BR;

public class ItemFishRecordBindingImpl extends ItemFishRecordBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.clickArea, 1);
    sViewsWithIds.put(R.id.checkImage, 2);
    sViewsWithIds.put(R.id.titleText, 3);
    sViewsWithIds.put(R.id.sizeText, 4);
  }
  // views
  private final LinearLayout mboundView0;

  public ItemFishRecordBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ItemFishRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (LinearLayout) bindings[1]
        , (ImageView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x8 is the full-refresh bit. executeBindings tests 0xf, so any of the four bits causes
      // a rebind.
      mDirtyFlags = 0x8L;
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
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Only the item variable is known. Any other id returns false, so the caller can tell the
    // value was not applied.
    if (BR.item == variableId) {
      setItem((RecordFileBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(RecordFileBean item) {
    // Registers a listener on the new item in slot 0, replacing the one on the previous item;
    // onFieldChange receives its notifications.
    updateRegistration(0, item);
    this.mItem = item;
    synchronized(this) {
      // Bit 0x2 marks that the item reference itself changed.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the item, and no other slot is registered.
    if (localFieldId != 0) {
      return false;
    }
    synchronized(this) {
      // For example, when the item reports editMode, bit 0x4 is set and true is returned, which
      // lets the base class schedule a rebind. Any other property returns false and nothing is
      // redrawn.
      if (fieldId == BR._all) {
        mDirtyFlags |= 0x1L;
      } else if (fieldId == BR.editMode) {
        mDirtyFlags |= 0x4L;
      } else {
        return false;
      }
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    RecordFileBean item = mItem;
    boolean itemEditMode = false;
    // The mask 0xf covers all four bits, so a dirty value of 0x4 from an editMode change still
    // refreshes the image.
    if ((dirtyFlags & 0xfL) != 0) {
      updateRegistration(0, item);
      // A null item leaves itemEditMode false, so the check image is set to GONE.
      if (item != null) {
        itemEditMode = item.getEditMode();
      }
      this.checkImage.setVisibility(itemEditMode ? View.VISIBLE : View.GONE);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
