package com.dalsabex.viewer.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.e_2;

public class GuidelineOverlayBinding extends GuidelinesBinding {
  private static final ViewDataBinding.j_2 includes = null;

  private static final SparseIntArray idToIndex;
  static {
    idToIndex = new SparseIntArray();
    idToIndex.put(com.dalsabex.viewer.ViewResIds.viewIdUpperD, 1);
    idToIndex.put(com.dalsabex.viewer.ViewResIds.viewIdUpperE, 2);
    idToIndex.put(com.dalsabex.viewer.ViewResIds.viewIdUpperF, 3);
    idToIndex.put(com.dalsabex.viewer.ViewResIds.viewIdUpperG, 4);
    idToIndex.put(com.dalsabex.viewer.ViewResIds.viewIdUpperH, 5);
    idToIndex.put(com.dalsabex.viewer.ViewResIds.viewIdUpperI, 6);
    idToIndex.put(com.dalsabex.viewer.ViewResIds.viewIdUpperJ, 7);
    idToIndex.put(com.dalsabex.viewer.ViewResIds.viewIdUpperK, 8);
  }

  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  // runtime
  private long dirtyFlags = -1L;

  public GuidelineOverlayBinding(@NonNull e_2 bindingComponent, @NonNull View root) {
    // 9 covers slot 0 for the root plus the eight guideline slots.
    this(bindingComponent, root, ViewDataBinding.L(bindingComponent, root, 9, includes, idToIndex));
  }

  @Override
  public boolean E() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void I() {
    // Sets dirtyFlags to 1 under the lock before calling R(), so E() reports true from here until
    // o() clears it.
    synchronized(this) {
      dirtyFlags = 1;
    }
    R();
  }

  @Override
  protected void o() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }
  @Override
  public boolean X(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  private GuidelineOverlayBinding(@NonNull e_2 bindingComponent, @NonNull View root,
      @NonNull Object[] bindings) {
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
    this.rootLayout.setTag(null);
    W(root);
    I();
  }

  @Override
  protected boolean M(int localFieldId, Object object, int fieldId) {
    // No local fields are observed (0 is passed to super), so every change notification is
    // reported as unhandled.
    switch (localFieldId) {
      default:
        return false;
    }
  }
}
