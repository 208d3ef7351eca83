/*
 * Binds the preview row: all three inner views are found by id and the root ConstraintLayout is
 * kept privately. There are no variables or expressions, so a rebind only clears the dirty flags.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

public class ItemPreviewBinding extends ItemWebBinding  {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root; the webTitle view fills slot 2 and becomes textTitle in ItemWebBinding.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.imageIcon, 1);
    sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.webTitle, 2);
    sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.webContent, 3);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout root;

  public ItemPreviewBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ItemPreviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow ItemWebBinding's order of icon, web view, title, so slot 3 comes before
    // slot 2 here.
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (WebView) bindings[3]
        , (TextView) bindings[2]
        );
    this.root = (ConstraintLayout) bindings[0];
    this.root.setTag(null);
    setRootTag(root);
    // Sets mDirtyFlags to the single invalidate-all bit 0x1 and asks for a rebind, which clears it
    // again.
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
    // Any variable id is reported as accepted and nothing is stored.
    return true;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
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
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
