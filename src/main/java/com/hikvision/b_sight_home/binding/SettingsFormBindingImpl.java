/*
 * Builds the settings form binding. mapBindings fills slots 1 to 15 from the listed ids, with the
 * root in slot 0, and the private constructor casts all sixteen slots into SettingsFormBinding's
 * fields. No private root field is kept here; the root is reached through the inherited
 * panelLayout. The dirty flag is the only mutable state.
 */
package com.hikvision.b_sight_home.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_home.R;

public class SettingsFormBindingImpl extends SettingsFormBinding {

  /**
   * No included layouts, so there are no nested bindings.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Fifteen ids occupy slots 1 to 15, so with the root at slot 0 the array needs 16 entries.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.settingsLayout, 1);
    sViewsWithIds.put(R.id.settingsSubtitleView, 2);
    sViewsWithIds.put(R.id.avatarView, 3);
    sViewsWithIds.put(R.id.settingsTitleView, 4);
    sViewsWithIds.put(R.id.inputField, 5);
    sViewsWithIds.put(R.id.toggleButton, 6);
    sViewsWithIds.put(R.id.backButton, 7);
    sViewsWithIds.put(R.id.topDivider, 8);
    sViewsWithIds.put(R.id.secondInputField, 9);
    sViewsWithIds.put(R.id.secondToggle, 10);
    sViewsWithIds.put(R.id.closeButton, 11);
    sViewsWithIds.put(R.id.bottomDivider, 12);
    sViewsWithIds.put(R.id.settingsButton, 13);
    sViewsWithIds.put(R.id.rowLayout, 14);
    sViewsWithIds.put(R.id.imageView, 15);
  }

  // view dirty flag
  private long mDirtyFlags = -1L;

  public SettingsFormBindingImpl(@NonNull final DataBindingComponent bindingComponent,
      @NonNull final View root) {
    // bindingComponent view root bindings
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  // bindingComponent view root bindings
  private SettingsFormBindingImpl(final DataBindingComponent bindingComponent,
      final View root, final Object[] bindings) {
    // Tracing a few arguments: button is slot 13 (settingsButton), rootLayout slot 1
    // (settingsLayout), panelLayout slot 0 (the root), inputField slot 5 and secondInputField slot
    // 9.
    super(bindingComponent, root, 0,
        (ImageView) bindings[15],
        (Button) bindings[13],
        (ConstraintLayout) bindings[1],
        (ImageButton) bindings[7],
        (ImageButton) bindings[11],
        (View) bindings[8],
        (View) bindings[12],
        (ImageView) bindings[3],
        (ToggleButton) bindings[6],
        (ConstraintLayout) bindings[0],
        (ToggleButton) bindings[10],
        (RelativeLayout) bindings[14],
        (TextView) bindings[4],
        (TextView) bindings[2],
        (EditText) bindings[5],
        (EditText) bindings[9]);
    // panelLayout is the root view, so clearing its tag here releases the inflation tag. The super
    // call must come first so the field is set.
    panelLayout.setTag(null);
    // Stores this binding on the root so it can be found from the view later.
    setRootTag(root);
    // notify change
    invalidateAll();
  }


  @Override
  protected boolean onFieldChange(int localFieldId, Object object,
      int fieldId) {
    // With nothing observed, no field change triggers a rebind.
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Remains true after construction until executeBindings resets the flag.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    // Marks the binding dirty and queues executeBindings for later.
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Resetting the flag completes the bind; no view is touched.
      mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean setVariable(final int variableId, final Object value) {
    // Ignores the value and reports success for any id.
    return true;
  }
}
