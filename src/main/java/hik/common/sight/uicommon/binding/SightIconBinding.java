/*
 * Binds a layout whose ConstraintLayout root holds one image view, and passes that view to the
 * ImageOnlyBinding constructor. The public constructor maps the view tree into a two-slot array,
 * and the private one casts slot 0 to the root and slot 1 to the image. No variables or observable
 * fields are bound, so a rebind only clears the dirty flag that invalidateAll() sets to 1.
 */
package hik.common.sight.uicommon.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.common.sight.uicommon.R;

public class SightIconBinding extends ImageOnlyBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Puts the image view id in slot 1 of the array that mapBindings builds, since slot 0 holds
    // the root.
    sViewsWithIds.put(R.id.imageView, 1);
  }
  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  public SightIconBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent , root, 2, sIncludes, sViewsWithIds));
  }
  private SightIconBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // The root's tag is cleared before setRootTag(root) stores this binding on the root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // The dirty flag drops from its all-ones start value to 1 before requestRebind() is called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // This stays true until executeBindings() resets the flag to 0.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for any variableId and stores nothing, so no call here changes what is shown.
    boolean variableSet = true;
        return variableSet;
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
