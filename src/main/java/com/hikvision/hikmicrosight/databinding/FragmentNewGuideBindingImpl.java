/*
 * Concrete new guide fragment binding. The public constructor maps five ids into slots 1 to 5 of a
 * six-slot array, with slot 0 as the root ConstraintLayout, and the private constructor casts the
 * slots into the abstract class's fields. The binding has no variables or expressions.
 * invalidateAll sets dirty bit 0x1 and requests a rebind, and executeBindings only clears the
 * flags.
 */
package com.hikvision.hikmicrosight.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.hikmicrosightGoogle.R;

public class FragmentNewGuideBindingImpl extends FragmentNewGuideBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Slot numbers are indexes into the bindings array, not display order; slot 0 is reserved for
   * the root.
   */
  private static final SparseIntArray sViewsWithIds;

  private final ConstraintLayout rootLayout;

  /**
   * All bits start set until the constructor's invalidateAll narrows them to 0x1.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.indicator, 1);
    sViewsWithIds.put(R.id.guideBanner, 2);
    sViewsWithIds.put(R.id.startNow, 3);
    sViewsWithIds.put(R.id.guideline, 4);
    sViewsWithIds.put(R.id.guideline1, 5);
  }

  public FragmentNewGuideBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Array size 6: the root plus the five ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private FragmentNewGuideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Mapping: slot 2 (guideBanner) becomes guideBanner, slot 4 (guideline) becomes
    // firstGuideline, slot 5 (guideline1) becomes secondGuideline, slot 1 becomes indicator, and
    // slot 3 becomes startNow.
    super(bindingComponent, root, 0
        , (hik.common.sight.uicommon.widget.bannerpager.BannerPager) bindings[2]
        , (androidx.constraintlayout.widget.Guideline) bindings[4]
        , (androidx.constraintlayout.widget.Guideline) bindings[5]
        , (hik.common.sight.uicommon.widget.bannerpager.BannerIndicator) bindings[1]
        , (android.widget.Button) bindings[3]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's tag once mapping has read it, then stores this binding on the root through
    // setRootTag.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // bindingData invalidateAll
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Any nonzero value makes hasPendingBindings return true.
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
    // No variables are declared, yet true is returned for every id.
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Nothing to bind, so the pass only marks the pending work as done.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
