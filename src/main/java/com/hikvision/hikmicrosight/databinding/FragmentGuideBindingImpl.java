/*
 * Concrete guide fragment binding. It maps three views by id into slots 1 to 3 of a four-slot
 * array, keeps slot 0 as the root FrameLayout, and passes the rest to the abstract class. It has
 * no variables or expressions, so dirty bit 0x1 only records that a pass is pending, and
 * executeBindings just clears it.
 */
package com.hikvision.hikmicrosight.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.hikmicrosightGoogle.R;

public class FragmentGuideBindingImpl extends FragmentGuideBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  /**
   * The root lives here rather than in the abstract class, which exposes only the three child
   * views.
   */
  private final FrameLayout rootLayout;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.background, 1);
    sViewsWithIds.put(R.id.videoListRV, 2);
    sViewsWithIds.put(R.id.jump, 3);
  }

  public FragmentGuideBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Array size 4: the root plus the three ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private FragmentGuideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order differs from field order: slot 1 (background) becomes backgroundImage, slot 3
    // (jump) becomes jumpLabel, and slot 2 (videoListRV) becomes videoListView.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        );
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // bindingData invalidateAll
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Any nonzero value counts as pending in hasPendingBindings.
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
    // With no variables declared, every id is reported as set, including ids that do not belong to
    // this layout.
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags under the lock is the entire pass, since nothing is bound.
      mDirtyFlags = 0;
    }
  }
}
