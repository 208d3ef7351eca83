/*
 * Binds the fishing screen layout by finding 23 views by id and three included sub-layouts, then
 * handing them to the FishingBinding base class. After that it only relays invalidation, pending
 * checks and rebinding to the three included bindings. No variables or observable fields are bound
 * here, so its only state is the dirty-flag word, which invalidateAll sets and executeBindings
 * clears under the object's lock. The public constructor must run first: it maps the view tree
 * into a 27-slot array, and the private constructor casts each slot to the type the base class
 * expects.
 */
package com.hikvision.fishingsonar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import sonar.view.SonarView;
import com.hikvision.fishingsonar.R;

public class FishingBindingImpl extends FishingBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // 27 slots: the root at 0, the 23 id-mapped views at 1 to 23 and the three includes at 24 to
    // 26. The size passed to mapBindings must match this count.
    sIncludes = new ViewDataBinding.IncludedLayouts(27);
    // Names, slots and layout resources are matched by position, so fish_setting fills slot 24 and
    // its binding is cast to SettingBinding below. Reordering one array without the others would
    // cast a slot to the wrong type.
    sIncludes.setIncludes(0, new String[] {"fish_setting", "fish_layout_start", "fish_layout_guide"}, new int[] {24, 25, 26}, new int[] {R.layout.fish_setting, R.layout.fish_layout_start, R.layout.fish_layout_guide});
    // Maps each view id to the slot its view lands in; these slot numbers must agree with the
    // casts in the private constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.sonarView, 1);
    sViewsWithIds.put(R.id.layoutMainRecord, 2);
    sViewsWithIds.put(R.id.btnRecord, 3);
    sViewsWithIds.put(R.id.btnSonar, 4);
    sViewsWithIds.put(R.id.clBtnSonar, 5);
    sViewsWithIds.put(R.id.clfishSetting, 6);
    sViewsWithIds.put(R.id.clfishWarning, 7);
    sViewsWithIds.put(R.id.exitButton, 8);
    sViewsWithIds.put(R.id.fishDepthUnit, 9);
    sViewsWithIds.put(R.id.fishDepthValue, 10);
    sViewsWithIds.put(R.id.ivFish, 11);
    sViewsWithIds.put(R.id.ivRecord, 12);
    sViewsWithIds.put(R.id.ivRecordRed, 13);
    sViewsWithIds.put(R.id.transparentContainer, 14);
    sViewsWithIds.put(R.id.tvCurrentTime, 15);
    sViewsWithIds.put(R.id.tvDepthTip, 16);
    sViewsWithIds.put(R.id.tvFirmwareVersion, 17);
    sViewsWithIds.put(R.id.tvRecord, 18);
    sViewsWithIds.put(R.id.tvSdkVersion, 19);
    sViewsWithIds.put(R.id.tvSonarLabel, 20);
    sViewsWithIds.put(R.id.tvSpawningNum, 21);
    sViewsWithIds.put(R.id.tvTemperatureDegree, 22);
    sViewsWithIds.put(R.id.tvTemperatureUnit, 23);
  }
  // views
  private final FrameLayout mboundView0;

  public FishingBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
  }
  private FishingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 3 is the number of local field-listener slots reserved in the base class, and
    // onFieldChange ignores every change. The arguments follow the parameter order of the
    // FishingBinding constructor.
    super(bindingComponent, root, 3
        , (SonarView) bindings[1]
        , (FrameLayout) bindings[2]
        , (FrameLayout) bindings[3]
        , (Button) bindings[4]
        , (FrameLayout) bindings[5]
        , (ImageView) bindings[6]
        , (LinearLayout) bindings[7]
        , (ImageView) bindings[8]
        , (TextView) bindings[9]
        , (TextView) bindings[10]
        , (ImageView) bindings[11]
        , (ImageView) bindings[12]
        , (ImageView) bindings[13]
        , (FrameLayout) bindings[14]
        , (TextView) bindings[15]
        , (TextView) bindings[16]
        , (TextView) bindings[17]
        , (TextView) bindings[18]
        , (TextView) bindings[19]
        , (TextView) bindings[20]
        , (TextView) bindings[21]
        , (TextView) bindings[22]
        , (TextView) bindings[23]
        , (SettingBinding) bindings[24]
        , (LayoutFishStartBinding) bindings[25]
        , (LayoutFishGuideBinding) bindings[26]
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    // Clears the root's plain tag after mapping; setRootTag attaches the binding to the root
    // instead.
    this.mboundView0.setTag(null);
    // Makes this binding the container of each include, so a rebind that an include requests is
    // scheduled through this binding. This must come after super has assigned the include fields.
    setContainedBinding(this.layoutFishSetting);
    setContainedBinding(this.layoutFishStart);
    setContainedBinding(this.layoutFishGuide);
    setRootTag(root);
    // Leaves the binding dirty and schedules the first bind pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This is an assignment, not an OR, because only bit 0x1 is used and it stands for a full
      // rebind.
      mDirtyFlags = 0x1L;
    }
    // The includes are invalidated too, so a full refresh reaches their views and not just this
    // level.
    layoutFishSetting.invalidateAll();
    layoutFishStart.invalidateAll();
    layoutFishGuide.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Checks its own flags under the lock first, then asks each include in turn; any one that is
    // pending makes the answer true.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (layoutFishSetting.hasPendingBindings()) {
      return true;
    }
    if (layoutFishStart.hasPendingBindings()) {
      return true;
    }
    if (layoutFishGuide.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    // This layout has no variables, so any id is accepted and ignored, and the method still
    // returns true.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing observable is registered, so no change ever triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // The flags are cleared before the includes run, so an invalidation that arrives during the
      // pass sets them again and is not lost.
      mDirtyFlags = 0;
    }
    // Runs each include's pending bindings in this same pass, in a fixed order: setting, then
    // start, then guide.
    executeBindingsOn(layoutFishSetting);
    executeBindingsOn(layoutFishStart);
    executeBindingsOn(layoutFishGuide);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
