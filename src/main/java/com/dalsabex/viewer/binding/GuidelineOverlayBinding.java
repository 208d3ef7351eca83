/*
 * Concrete data-binding class for a layout with a ConstraintLayout root and eight Guideline
 * children, with no variables or expressions. The public constructor has
 * ViewDataBinding.mapBindings collect the views into a nine-slot array. The private constructor
 * hands slots 1 to 8 to GuidelinesBinding and keeps slot 0 as the root. dirtyFlags is the only
 * runtime state: invalidateAll() sets it, executeBindings() clears it and hasPendingBindings()
 * reads it, each under the instance lock.
 */
package com.dalsabex.viewer.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public class GuidelineOverlayBinding extends GuidelinesBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Maps each guideline's view id to its slot in the bindings array; slot 0 is reserved for the
   * root, which is why mapBindings is given a size of 9.
   */
  private static final SparseIntArray idToIndex;
  static {
    idToIndex = new SparseIntArray();
    idToIndex.put(com.dalsabex.viewer.R.id.viewIdUpperD, 1);
    idToIndex.put(com.dalsabex.viewer.R.id.viewIdUpperE, 2);
    idToIndex.put(com.dalsabex.viewer.R.id.viewIdUpperF, 3);
    idToIndex.put(com.dalsabex.viewer.R.id.viewIdUpperG, 4);
    idToIndex.put(com.dalsabex.viewer.R.id.viewIdUpperH, 5);
    idToIndex.put(com.dalsabex.viewer.R.id.viewIdUpperI, 6);
    idToIndex.put(com.dalsabex.viewer.R.id.viewIdUpperJ, 7);
    idToIndex.put(com.dalsabex.viewer.R.id.viewIdUpperK, 8);
  }

  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  // runtime
  private long dirtyFlags = -1L;

  public GuidelineOverlayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, idToIndex));
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    // Sets dirtyFlags to 1 under the lock before calling requestRebind(), so hasPendingBindings() reports true from here until
    // o() clears it.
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
    // There are no variables, so any id is reported as set and the value is ignored.
    boolean variableSet = true;
    return variableSet;
  }

  private GuidelineOverlayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      @NonNull Object[] bindings) {
    // Slot n feeds the nth guideline argument; for example, the view with id viewIdUpperD is
    // mapped to slot 1 and becomes guidelineOne.
    super(bindingComponent, root, 0, (Guideline) bindings[1]
        , (Guideline) bindings[2]
        , (Guideline) bindings[3]
        , (Guideline) bindings[4]
        , (Guideline) bindings[5]
        , (Guideline) bindings[6]
        , (Guideline) bindings[7]
        , (Guideline) bindings[8]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the root's tag after mapBindings has read it; setRootTag then links this binding to
    // the root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules a rebind, whose only effect here is to clear
    // dirtyFlags.
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count passed to the superclass is 0, so no observed field exists and every
    // call returns false.
    switch (localFieldId) {
      default:
        return false;
    }
  }
}
