/*
 * Data binding that DataBinderMapperImpl builds for dialog_full_screen_reticle roots. The public
 * constructor has mapBindings fill a twelve-slot array from the root view: viewIds places eleven
 * child views in slots 1 to 11, and the root goes in slot 0. The private constructor hands these
 * to BaseLayoutBinding in its parameter order. A dirty flag guarded by the instance lock records
 * pending work, but executeBindings only clears it, so this class writes to no view.
 */
package com.dalsabex.viewer.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalsabex.viewer.BR;

public class FullScreenReticleBinding extends com.dalsabex.viewer.binding.BaseLayoutBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;
  private static final SparseIntArray viewIds;
  static {
    viewIds = new SparseIntArray();
    viewIds.put(com.dalsabex.viewer.R.id.layoutThird, 1);
    viewIds.put(com.dalsabex.viewer.R.id.titleText, 2);
    viewIds.put(com.dalsabex.viewer.R.id.iconFourth, 3);
    viewIds.put(com.dalsabex.viewer.R.id.divider, 4);
    viewIds.put(com.dalsabex.viewer.R.id.iconSixth, 5);
    viewIds.put(com.dalsabex.viewer.R.id.layoutSecond, 6);
    viewIds.put(com.dalsabex.viewer.R.id.iconSecond, 7);
    viewIds.put(com.dalsabex.viewer.R.id.iconSeventh, 8);
    viewIds.put(com.dalsabex.viewer.R.id.iconThird, 9);
    viewIds.put(com.dalsabex.viewer.R.id.iconFifth, 10);
    viewIds.put(com.dalsabex.viewer.R.id.iconFirst, 11);
  }

  public FullScreenReticleBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Twelve slots hold the root plus the eleven entries in viewIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includes, viewIds));
  }
  private FullScreenReticleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The zero means no observable local fields. The slot choices follow viewIds; for example,
    // iconFirst is registered as 11, so bindings[11] is the first view argument.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[11]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[8]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.view.View) bindings[4]
        );
    // The root's layout tag was needed only for the mapper's check, so it is cleared. setRootTag
    // then links this binding to the root view.
    this.layoutFirst.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x2L;
    }
    requestRebind();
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.previewModel == variableId) {
      setPreview((com.dalsabex.viewer.preview.PreviewViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Only stores the reference: it sets no dirty bit and requests no rebind.
   */
  public void setPreview(@Nullable com.dalsabex.viewer.preview.PreviewViewModel Preview) {
    this.previewModel = Preview;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }
  /**
   * The initializer runs after the super constructor returns, so invalidateAll at the end of
   * construction replaces the all-ones value.
   */
  private long dirtyFlags = 0xffffffffffffffffL;
}
