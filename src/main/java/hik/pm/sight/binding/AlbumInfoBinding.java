/*
 * Finds the info dialog's title, size and picture size text views by id and exposes them to the
 * caller, which writes their text; the binding itself never writes to these views.
 */
package hik.pm.sight.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.pm.sight.BR;
import hik.pm.sight.R;
import hik.pm.sight.viewmodel.AlbumItemViewModel;

/**
 * Generated binding of album_info_dialog: the file's name, size and picture size, which the pager
 * fills in; the model is only held.
 */
public class AlbumInfoBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.info_title, 1);
    sViewsWithIds.put(R.id.size, 2);
    sViewsWithIds.put(R.id.picture_size, 3);
  }
  public final TextView infoTitle;
  public final TextView size;
  public final TextView pictureSize;
  protected AlbumItemViewModel model;

  public AlbumInfoBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private AlbumInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // There are no observed fields, so nothing can mark this binding dirty.
    super(bindingComponent, root, 0);
    infoTitle = (TextView) bindings[1];
    size = (TextView) bindings[2];
    pictureSize = (TextView) bindings[3];
    ((View) bindings[0]).setTag(null);
    // Stores the binding on the root view so it can be fetched from the view later; unlike the
    // other bindings, no rebind is scheduled here.
    setRootTag(root);
  }

  /**
   * A rebind may be requested, but executeBindings writes nothing, so invalidating leaves the
   * views as the caller set them.
   */
  @Override public void invalidateAll() { requestRebind(); }
  /**
   * Always false, because there is no dirty state to report.
   */
  @Override public boolean hasPendingBindings() { return false; }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() { }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.model == variableId) {
      setModel((AlbumItemViewModel) variable);
      return true;
    }
    return false;
  }

  /**
   * No registration or rebind follows, so setting or clearing the model leaves every text view as
   * the caller last set it.
   */
  public void setModel(@Nullable AlbumItemViewModel model) {
    this.model = model;
  }

  @Nullable
  public AlbumItemViewModel getModel() {
    return model;
  }
}
