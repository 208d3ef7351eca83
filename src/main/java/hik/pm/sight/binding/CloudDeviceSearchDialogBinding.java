/*
 * Finds the device picker dialog's close icon, list and title by id and hands them to
 * PartialSightBinding; it declares no variables and observes nothing, so a rebind only clears its
 * dirty flag.
 */
package hik.pm.sight.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import hik.pm.sight.R;

/** Generated binding of cloud_device_search_dialog: the device picker's title, close icon and list. */
public class CloudDeviceSearchDialogBinding extends PartialSightBinding {
  /**
   * Slot numbers match the casts passed to the super constructor; slot 0 is the root, so 4 slots
   * are mapped.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.ivCloseDialog, 1);
    sViewsWithIds.put(R.id.rvList, 2);
    sViewsWithIds.put(R.id.tvDialogTitle, 3);
  }
  /**
   * Starts with every bit set; the constructor's invalidateAll replaces that with 0x1, and the
   * first executeBindings clears it.
   */
  private long dirtyFlags = -1L;

  public CloudDeviceSearchDialogBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private CloudDeviceSearchDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // localFieldCount is 0 because there are no observed fields.
    super(bindingComponent, root, 0, (ImageView) bindings[1], (RecyclerView) bindings[2], (TextView) bindings[3]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) { dirtyFlags = 0x1L; }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) { return dirtyFlags != 0; }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variables are declared, so every id is refused.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // There are no views to write; clearing the flags is all a rebind does, and it turns
    // hasPendingBindings false.
    synchronized (this) { dirtyFlags = 0; }
  }
}
