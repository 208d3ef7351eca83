/*
 * Concrete English guide list item binding. It maps five ids into slots 1 to 5 of a six-slot
 * array, keeps slot 0 as the root ConstraintLayout, and passes the rest to the abstract class.
 * There are no variables or expressions, so dirty bit 0x1 only marks a pending pass that
 * executeBindings clears.
 */
package com.hikvision.hikmicrosight.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.hikmicrosightGoogle.R;

public class ListItemGuideEn2BindingImpl extends ListItemGuideEn2Binding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Shares id names with the non-English item but adds toLogin at slot 4, which moves bottomImage
   * to slot 5.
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
    sViewsWithIds.put(R.id.toLogin, 4);
    sViewsWithIds.put(R.id.bottomImage, 5);
  }

  public ListItemGuideEn2BindingImpl(DataBindingComponent bindingComponent, View root) {
    // Array size 6: the root plus five ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ListItemGuideEn2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Mapping: slot 5 becomes bottomImage, slot 3 becomes startLabel, slot 2 becomes titleLabel,
    // slot 4 (toLogin) becomes toLoginLabel, and slot 1 becomes imageManageLabel.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[1]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's tag once mapping is done; setRootTag then stores this binding on the root.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // bindingData invalidateAll
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The single dirty bit; hasPendingBindings returns true while it is set.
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
    // No variables exist, yet true is returned for every id.
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags is the whole pass, since there is nothing to bind.
      mDirtyFlags = 0;
    }
  }
}
