/*
 * Builds the record screen binding from an inflated view tree. mapBindings fills a 16-slot array
 * with the root, thirteen views found by id and two included layout bindings, and the private
 * constructor casts each slot into the FragmentRecordBinding fields. After that it only forwards
 * invalidation, pending checks and rebinding to the two includes, because this level binds no
 * variables. A single dirty-flag word, guarded by the object's lock, records whether a bind pass
 * is due.
 */
package com.hikvision.fishingsonar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import sonar.view.SonarView;
import com.hikvision.fishingsonar.R;

public class FragmentRecordBindingImpl extends FragmentRecordBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // 16 slots: the root at 0, the views at 1 to 13 and the includes at 14 and 15. This count must
    // match the one passed to mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(16);
    // The include arrays are matched by position. fish_record_speed fills slot 14 and
    // fish_record_setting fills slot 15, and the constructor casts them to
    // LayoutRecordSpeedBinding and LayoutRecordSettingBinding.
    sIncludes.setIncludes(0, new String[] {"fish_record_speed", "fish_record_setting"}, new int[] {14, 15}, new int[] {R.layout.fish_record_speed, R.layout.fish_record_setting});
    // Each id maps to the slot its view lands in; the slot numbers here and the casts below must
    // agree.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.sonarLayout, 1);
    sViewsWithIds.put(R.id.layoutMainRecord, 2);
    sViewsWithIds.put(R.id.btnPlay, 3);
    sViewsWithIds.put(R.id.ivRecordSpeed, 4);
    sViewsWithIds.put(R.id.ivRightTopDepthContent, 5);
    sViewsWithIds.put(R.id.ivRightTopFile, 6);
    sViewsWithIds.put(R.id.ivRightTopTempContent, 7);
    sViewsWithIds.put(R.id.ivRightTopTempTxt, 8);
    sViewsWithIds.put(R.id.ivRightTopUnitDepth, 9);
    sViewsWithIds.put(R.id.ivSonarBack, 10);
    sViewsWithIds.put(R.id.ivSonarSetting, 11);
    sViewsWithIds.put(R.id.ivSonarStyle, 12);
    sViewsWithIds.put(R.id.seekBarView, 13);
  }
  // views
  private final FrameLayout mboundView0;

  public FragmentRecordBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private FragmentRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two field-listener slots are reserved in the base class, though onFieldChange never acts on
    // either.
    super(bindingComponent, root, 2
        , (SonarView) bindings[1]
        , (FrameLayout) bindings[2]
        , (ImageView) bindings[3]
        , (ImageView) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        , (TextView) bindings[7]
        , (TextView) bindings[8]
        , (TextView) bindings[9]
        , (ImageView) bindings[10]
        , (ImageView) bindings[11]
        , (ImageView) bindings[12]
        , (SeekBar) bindings[13]
        , (LayoutRecordSpeedBinding) bindings[14]
        , (LayoutRecordSettingBinding) bindings[15]
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    // Frees the root's plain tag after mapping; setRootTag attaches the binding in its place.
    this.mboundView0.setTag(null);
    // Makes this binding the container of each include, so a rebind that one of them requests is
    // scheduled through this binding.
    setContainedBinding(this.LayoutRecordSpeed);
    setContainedBinding(this.layoutRecordSettingItem);
    setRootTag(root);
    // Leaves the binding dirty so its first pass runs at the next scheduled rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x1 alone means a full rebind is owed.
      mDirtyFlags = 0x1L;
    }
    // Invalidates the includes as well, so their views are refreshed in the same pass.
    LayoutRecordSpeed.invalidateAll();
    layoutRecordSettingItem.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Checks its own flags first, under the lock, and then each include in turn.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (LayoutRecordSpeed.hasPendingBindings()) {
      return true;
    }
    if (layoutRecordSettingItem.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    // Accepts any id and stores nothing, because this binding has no variable to set.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable is ever registered, so nothing here triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags before running the includes means an invalidation that arrives mid-pass
      // still leaves the flag set.
      mDirtyFlags = 0;
    }
    // Executes the speed include first and then the setting include.
    executeBindingsOn(LayoutRecordSpeed);
    executeBindingsOn(layoutRecordSettingItem);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
