/*
 * Binds a list section: the icon, subtitle, title and list views are all found by id and handed to
 * ListLayoutBinding, and the root ConstraintLayout is kept here. With no variables, a rebind only
 * clears mDirtyFlags.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

public class ListContentBinding extends ListLayoutBinding  {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.imageIcon, 1);
    sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.subtitleView, 2);
    sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.titleView, 3);
    sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.listView, 4);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout root;

  public ListContentBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Five slots: the root at 0 and the four id-mapped views at 1 to 4.
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ListContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed in the order 1, 4, 3, 2. The two TextView casts share a type, so swapping
    // the title and subtitle slots would still compile but give each view the other's role.
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (RecyclerView) bindings[4]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        );
    this.root = (ConstraintLayout) bindings[0];
    this.root.setTag(null);
    setRootTag(root);
    // Leaves only the invalidate-all bit 0x1 set and requests a rebind.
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
