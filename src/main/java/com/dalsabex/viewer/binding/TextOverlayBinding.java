/*
 * Concrete data-binding class for a ConstraintLayout holding three TextViews, with no variables or
 * expressions to evaluate. mapBindings fills a four-slot array using viewIds, and the private
 * constructor passes slots 2, 3 and 1 to ThreeTextBinding while keeping slot 0 as the root.
 * dirtyFlags tracks pending work under the instance lock, in the same way as in
 * GuidelineOverlayBinding.
 */
package com.dalsabex.viewer.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public class TextOverlayBinding extends ThreeTextBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Values are slot numbers: viewIdLowerP goes to slot 2 and becomes firstText, viewIdLowerU0 to
   * slot 3 becomes secondText, and viewIdUpperS0 to slot 1 becomes thirdText.
   */
  private static final SparseIntArray viewIds;
  static {
    viewIds = new SparseIntArray();
    viewIds.put(com.dalsabex.viewer.R.id.viewIdUpperS0, 1);
    viewIds.put(com.dalsabex.viewer.R.id.viewIdLowerP, 2);
    viewIds.put(com.dalsabex.viewer.R.id.viewIdLowerU0, 3);
  }

  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  // runtime
  private long dirtyFlags = -1L;

  public TextOverlayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The size of 4 is one root slot plus the three ids in viewIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIds));
  }

  @Override
  public boolean hasPendingBindings() {
    // dirtyFlags stays nonzero from construction until executeBindings() sets it to 0.
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  private TextOverlayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
    // Slots are passed out of numeric order, so changing a slot number in viewIds changes which
    // TextView each field holds.
    super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[3]
        , (TextView) bindings[1]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With a local field count of 0 nothing is observed, so every call returns false.
    switch (localFieldId) {
      default:
        return false;
    }
  }
}
