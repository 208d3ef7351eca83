/*
 * Binds the download progress dialog's bar, text and cancel button by id and passes them to
 * DownloadProgressDialogBinding; with no variables and no observed fields, each rebind only clears
 * its dirty flag.
 */
package hik.pm.sight.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import hik.pm.sight.R;

/** Generated binding of album_download_dialog; it has no variables. */
public class AlbumDownloadDialogBinding extends DownloadProgressDialogBinding {
  /**
   * Maps each view id to its slot in the array mapBindings fills; slot 0 is the root, which is why
   * 4 slots are asked for.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.progressBar, 1);
    sViewsWithIds.put(R.id.progressText, 2);
    sViewsWithIds.put(R.id.cancelButton, 3);
  }
  /**
   * All bits are set at first, so the binding counts as pending until the constructor's
   * invalidateAll narrows the value to 0x1.
   */
  private long dirtyFlags = -1L;

  public AlbumDownloadDialogBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private AlbumDownloadDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ProgressBar) bindings[1], (TextView) bindings[2], (Button) bindings[3]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override public void invalidateAll() { synchronized (this) { dirtyFlags = 0x1L; } requestRebind(); }
  @Override public boolean hasPendingBindings() { synchronized (this) { return dirtyFlags != 0; } }
  /**
   * The layout declares no variables, so every id is refused.
   */
  @Override public boolean setVariable(int variableId, @Nullable Object variable) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  /**
   * There is nothing to write to views; clearing the flags only makes hasPendingBindings false
   * until the next invalidateAll.
   */
  @Override protected void executeBindings() { synchronized (this) { dirtyFlags = 0; } }
}
