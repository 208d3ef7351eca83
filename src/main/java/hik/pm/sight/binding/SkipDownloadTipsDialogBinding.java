/*
 * Gives typed access to the four views of the cloud download tip dialog, each found by its id. The
 * layout has no variables or expressions, so every binding callback does nothing. Callers wire the
 * buttons and the skip image themselves.
 */
package hik.pm.sight.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.pm.sight.R;

/** Generated binding of cloud_download_tip_dialog: the tip before a cloud download, with its "don't show again" box. */
public class SkipDownloadTipsDialogBinding extends ViewDataBinding {
  /**
   * The ids map to indexes 1 to 4 of the bindings array, and index 0 holds the root.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.cancelButton, 1);
    sViewsWithIds.put(R.id.confirmButton, 2);
    sViewsWithIds.put(R.id.ivSkipDownloadTips, 3);
    sViewsWithIds.put(R.id.tipText, 4);
  }
  public final Button cancelButton;
  public final Button confirmButton;
  public final ImageView ivSkipDownloadTips;
  public final TextView tipText;

  public SkipDownloadTipsDialogBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // Five slots: the root plus the four views mapped by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private SkipDownloadTipsDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observable slots, since nothing in the layout is bound.
    super(bindingComponent, root, 0);
    this.cancelButton = (Button) bindings[1];
    this.confirmButton = (Button) bindings[2];
    this.ivSkipDownloadTips = (ImageView) bindings[3];
    this.tipText = (TextView) bindings[4];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * With nothing to bind, no dirty flags are kept, so hasPendingBindings always reports false.
   */
  @Override public void invalidateAll() { requestRebind(); }
  @Override public boolean hasPendingBindings() { return false; }
  @Override public boolean setVariable(int variableId, @Nullable Object variable) { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() { }
}
