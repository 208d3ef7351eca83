/*
 * Binds one date row to a CloudAlbumItemViewModel through dirty bits. setModel, invalidateAll and
 * changes of the model's two ObservableBooleans each set a bit, and executeBindings, run later by
 * ViewDataBinding, clears the bits and updates only the views whose bits are set. The bits are 0x1
 * for checked changed, 0x2 for selected changed, 0x4 for model replaced and 0x8 for full rebind. A
 * tap on the check mark goes through ClickListener back to onClick, which forwards it to whichever
 * model is bound at that moment.
 */
package hik.pm.sight.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import hik.pm.sight.BR;
import hik.pm.sight.R;
import hik.pm.sight.generated.callback.ClickListener;
import hik.pm.sight.viewmodel.CloudAlbumItemViewModel;

/**
 * Generated binding of rv_item_cloud_album_date: the date row heading a day's files in the cloud grid.
 * Its check mark shows in edit mode (model.checked); a tap on it selects the whole day (model.onSelectClick).
 */
public class FolderBinding extends ViewDataBinding implements ClickListener.ClickHandler {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.dateText, 1);
  }
  public final TextView dateText;
  private final ImageView checkMark;
  protected CloudAlbumItemViewModel model;
  /**
   * Starts with every bit set; the constructor's invalidateAll narrows it to 0x8, which every mask
   * in executeBindings includes.
   */
  private long dirtyFlags = -1L;

  public FolderBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private FolderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 2);
    this.dateText = (TextView) bindings[1];
    this.checkMark = (ImageView) bindings[2];
    this.checkMark.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override public void invalidateAll() { synchronized (this) { dirtyFlags = 0x8L; } requestRebind(); }
  @Override public boolean hasPendingBindings() { synchronized (this) { return dirtyFlags != 0; } }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.item == variableId) {
      setModel((CloudAlbumItemViewModel) variable);
      return true;
    }
    return false;
  }

  public void setModel(@Nullable CloudAlbumItemViewModel model) {
    this.model = model;
    synchronized (this) { dirtyFlags |= 0x4L; }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  public CloudAlbumItemViewModel getModel() { return model; }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field ids match the updateRegistration slots in executeBindings: 0 is checked and 1 is
    // selected, so a change of selected sets 0x2 and reruns only the setSelected step.
    if (localFieldId == 0 || localFieldId == 1) {
      synchronized (this) { dirtyFlags |= 1L << localFieldId; }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Snapshot and reset under the lock, so a change that arrives while views update sets fresh
    // bits for the next pass instead of being lost.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    CloudAlbumItemViewModel model = this.model;
    ObservableBoolean checked = model != null ? model.getChecked() : null;
    ObservableBoolean selected = model != null ? model.getSelected() : null;
    // Moves the subscriptions to the current model's observables; a null model leaves nothing
    // observed.
    updateRegistration(0, checked);
    updateRegistration(1, selected);
    if ((dirtyFlags & 0xcL) != 0) {
      this.dateText.setText(model != null ? model.getFilePath() : null);
    }
    if ((dirtyFlags & 0xdL) != 0) {
      this.checkMark.setVisibility(checked != null && checked.get() ? View.VISIBLE : View.GONE);
    }
    if ((dirtyFlags & 0xeL) != 0) {
      this.checkMark.setSelected(selected != null && selected.get());
    }
    if ((dirtyFlags & 0x8L) != 0) {
      // Only on a full rebind, so the listener is attached once; onClick reads the model at tap
      // time, so replacing the model needs no new listener.
      this.checkMark.setOnClickListener(new ClickListener(this, 1));
    }
  }

  @Override
  public final void onClick(int sourceId, View view) {
    if (model != null) model.onSelectClick(view);
  }
}
