/*
 * Concrete binding for fragment_about: the public constructor lets mapBindings fill a twelve-slot
 * array from the id table. The private constructor hands those views to the superclass in its
 * parameter order, tags the root and schedules a first pass. With no variables and no observed
 * fields, setVariable, onFieldChange and executeBindings do no binding work, and the one dirty bit
 * only records that a pass is pending.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

/**
 * Concrete binding for the fragment_about layout. It declares no variables, so every binding pass
 * only clears the dirty flags.
 */
public class FragmentAboutBindingImpl extends FragmentAboutBinding  {

  /**
   * No included layouts are bound.
   */
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Slots 1 to 11 map view ids to positions in the bindings array. Slot 0 is the root, hence an
    // array size of 12.
    sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.imageIcon, 1);
    sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.textTitle, 2);
    sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.imageFirst, 3);
    sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.imageStatus, 4);
    sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.textCount, 5);
    sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.layoutSecond, 6);
    sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.layoutThird, 7);
    sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.layoutFourth, 8);
    sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.imageThumb, 9);
    sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.layoutFirst, 10);
    sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.textDesc, 11);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout root;

  /**
   * Public entry point; the array holds the root at 0 and the views listed above at their slots.
   */
  public FragmentAboutBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private FragmentAboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the FragmentAboutBinding constructor order, not slot order. For example,
    // textTitle is slot 2 but is passed first, and textCount (slot 5) is passed last.
    super(bindingComponent, root, 0
        , (TextView) bindings[2]
        , (ImageView) bindings[1]
        , (TextView) bindings[11]
        , (FrameLayout) bindings[10]
        , (ImageView) bindings[3]
        , (ImageView) bindings[4]
        , (FrameLayout) bindings[6]
        , (ImageView) bindings[9]
        , (FrameLayout) bindings[7]
        , (FrameLayout) bindings[8]
        , (TextView) bindings[5]
        );
    // Slot 0 is always the root view passed to mapBindings, cast to the layout's ConstraintLayout.
    this.root = (ConstraintLayout) bindings[0];
    // Clears the inflated root's tag before setRootTag stores this binding on it.
    this.root.setTag(null);
    setRootTag(root);
    // Sets the pending bit and requests a rebind, and that rebind in turn only clears the bit.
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
    // Accepts any id and ignores the value, so a caller setting a variable here gets true with no
    // effect.
    return true;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the single flag; it stays set until executeBindings runs.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable slots were reserved (count 0), so no field change can make this binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There is nothing to apply, so clearing the flags is all that makes hasPendingBindings turn
      // false.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
