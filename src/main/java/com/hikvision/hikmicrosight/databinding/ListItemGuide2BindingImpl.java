/*
 * Concrete binding for the guide list item. It maps four ids into slots 1 to 4 of a five-slot
 * array, keeps slot 0 as the root ConstraintLayout, and passes the rest to the abstract class.
 * With no variables or expressions, dirty bit 0x1 only marks a pending pass, which executeBindings
 * clears.
 */
package com.hikvision.hikmicrosight.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.hikmicrosightGoogle.R;

public class ListItemGuide2BindingImpl extends ListItemGuide2Binding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Slot 0 is the root, so the four ids take slots 1 to 4.
   */
  private static final SparseIntArray sViewsWithIds;

  private final ConstraintLayout rootLayout;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_image_manage, 1);
    sViewsWithIds.put(R.id.titleContent, 2);
    sViewsWithIds.put(R.id.startRightNow, 3);
    sViewsWithIds.put(R.id.bottomImage, 4);
  }

  public ListItemGuide2BindingImpl(DataBindingComponent bindingComponent, View root) {
    // Array size 5: the root plus four ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ListItemGuide2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Mapping: slot 4 (bottomImage) becomes bottomImage, slot 3 (startRightNow) becomes
    // startLabel, slot 2 (titleContent) becomes titleLabel, and slot 1 (tv_image_manage) becomes
    // imageManageLabel.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's tag after mapping has read it; setRootTag then stores this binding on the
    // root.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // bindingData invalidateAll
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Any nonzero value counts as pending.
      mDirtyFlags = 0x1L;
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
    // No variables exist, but every id is reported as set.
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
