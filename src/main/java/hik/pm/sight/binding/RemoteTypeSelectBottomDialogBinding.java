/*
 * Keeps three filter texts in step with the view model's filterType LiveData and sends taps back
 * as a filter choice. filterType sits in observer slot 0 (bit 0x1), a new view model sets 0x2 and
 * a full rebind 0x4; executeBindings marks exactly one text selected by comparing the type with 0,
 * 1 and 2.
 */
package hik.pm.sight.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import hik.pm.sight.BR;
import hik.pm.sight.generated.callback.ClickListener;
import hik.pm.sight.viewmodel.RemoteAlbumViewModel;

/** Generated binding of remote_type_select_bottom_dialog: all / pictures / videos, the current filterType selected. */
public class RemoteTypeSelectBottomDialogBinding extends AlbumDialogBinding implements ClickListener.ClickHandler {
  /**
   * Index i holds the listener for source id i, and onClick passes that id straight to
   * selectFilter, so 0 means all, 1 pictures and 2 videos, matching the comparisons in
   * executeBindings.
   */
  private final View.OnClickListener[] clicks = new View.OnClickListener[3];
  private long dirtyFlags = -1L;

  public RemoteTypeSelectBottomDialogBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
  }

  private RemoteTypeSelectBottomDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
    // Clears the lookup tags of the root slot and all three texts, none of which is found by id.
    for (int i = 0; i < 4; i++) ((View) bindings[i]).setTag(null);
    setRootTag(root);
    for (int i = 0; i < 3; i++) clicks[i] = new ClickListener(this, i);
    invalidateAll();
  }

  @Override public void invalidateAll() { synchronized (this) { dirtyFlags = 0x4L; } requestRebind(); }
  @Override public boolean hasPendingBindings() { synchronized (this) { return dirtyFlags != 0; } }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.viewModel == variableId) {
      setViewModel((RemoteAlbumViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable RemoteAlbumViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) { dirtyFlags |= 0x2L; }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (localFieldId == 0) {
      synchronized (this) { dirtyFlags |= 0x1L; }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    LiveData<Integer> filterType = viewModel != null ? viewModel.getFilterType() : null;
    updateLiveDataRegistration(0, filterType);
    // A null view model, LiveData or value unboxes to 0, so allText shows selected; any other
    // value, such as 3, selects none.
    int type = safeUnbox(filterType != null ? filterType.getValue() : null);
    if ((dirtyFlags & 0x7L) != 0) {
      allText.setSelected(type == 0);
      pictureText.setSelected(type == 1);
      videoText.setSelected(type == 2);
    }
    if ((dirtyFlags & 0x4L) != 0) {
      allText.setOnClickListener(clicks[0]);
      pictureText.setOnClickListener(clicks[1]);
      videoText.setOnClickListener(clicks[2]);
    }
  }

  @Override
  public final void onClick(int sourceId, View view) {
    // Example: a tap on pictureText calls selectFilter(1).
    if (viewModel != null) viewModel.selectFilter(sourceId);
  }
}
