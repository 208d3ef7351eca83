/*
 * Binds a layout with a header image, content container, web view and title text, and hands those
 * four views to BaseWebBinding. The static table gives each id a slot in the array that
 * mapBindings fills, and the constructor reads the views back from those slots. The layout has no
 * variables, so a rebind only clears the dirty flag.
 */
package com.hikvision.b_sight_setting.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding for fragment_personal_information (generated style): maps its views by id. */
public class WebInfoBinding extends BaseWebBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is kept for the root view, so these ids start at 1 and the array size passed to
    // mapBindings is 5.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.headerImage, 1);
    sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.contentLayout, 2);
    sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.contentWeb, 3);
    sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.titleText, 4);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public WebInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private WebInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.LinearLayout) bindings[2]
        , (android.webkit.WebView) bindings[3]
        , (android.widget.TextView) bindings[4]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // The root's layout tag is cleared once the views are mapped, and setRootTag then links the
    // root view to this binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // One bit marks the single pending rebind, because there are no variable bits to set.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout declares no variables, so every variableId is refused.
    return false;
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

  /**
   * Starts with every bit set, so hasPendingBindings is true even before invalidateAll runs.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
