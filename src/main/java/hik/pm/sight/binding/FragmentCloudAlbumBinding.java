/*
 * Binds fragment_cloud_album's bars and buttons to a CloudAlbumViewModel. executeBindings reads
 * four LiveData<Boolean> from the view model, registers them in slots 0 to 3, and applies each to
 * its views only when its own bit, the view-model bit 0x10 or the full-rebind bit 0x20 is set.
 * LiveData changes come back through onFieldChange, which marks bit 1 << slot. Taps on five texts
 * reach onClick through ClickListener with a source id, and onClick dispatches to the view model
 * current at tap time, doing nothing while none is bound.
 */
package hik.pm.sight.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import hik.pm.sight.BR;
import hik.pm.sight.R;
import hik.pm.sight.generated.callback.ClickListener;
import hik.pm.sight.viewmodel.CloudAlbumViewModel;

/**
 * Generated binding of fragment_cloud_album. Edit mode (isEditMode) swaps the title bar for the edit
 * bar and shows the download/delete bar, enabled while something is selected (batchMode); the empty
 * state shows while nothing is listed (actionEnabled); the camera, filter, select, cancel and
 * select-all texts call the view model.
 */
public class FragmentCloudAlbumBinding extends CloudAlbumBinding implements ClickListener.ClickHandler {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.cameraNameText, 1);
    sViewsWithIds.put(R.id.emptyImage, 2);
    sViewsWithIds.put(R.id.emptyText, 3);
    sViewsWithIds.put(R.id.errorLayout, 4);
    sViewsWithIds.put(R.id.filterText, 5);
    sViewsWithIds.put(R.id.ivSaveBg, 6);
    sViewsWithIds.put(R.id.noticeButton, 7);
    sViewsWithIds.put(R.id.noticeContainer, 8);
    sViewsWithIds.put(R.id.noticeText, 9);
    sViewsWithIds.put(R.id.recyclerView, 10);
    sViewsWithIds.put(R.id.refreshLayout, 11);
    sViewsWithIds.put(R.id.saveButton, 12);
    sViewsWithIds.put(R.id.selectCountText, 13);
    sViewsWithIds.put(R.id.tvCloudAlbum, 14);
    sViewsWithIds.put(R.id.tvLocalAlbum, 15);
    sViewsWithIds.put(R.id.tvRemoteAlbum, 16);
  }
  private final View titleBar;
  private final View editBar;
  private final View bottomBar;
  private final TextView selectText;
  private final TextView cancelText;
  private final TextView selectAllText;
  /**
   * Bits are 0x1 isEditMode, 0x2 getActionEnabled, 0x4 getBatchMode, 0x8 getSelectAll, 0x10 view
   * model set and 0x20 full rebind; -1 lasts only until the constructor's invalidateAll.
   */
  private long dirtyFlags = -1L;

  public FragmentCloudAlbumBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // 23 is the slot count: index 0, the 16 id-mapped views and the six tagged views at 17 to 22.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 23, null, sViewsWithIds));
  }

  private FragmentCloudAlbumBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 4 as the local field count, one observer slot per LiveData registered in
    // executeBindings.
    super(bindingComponent, root, 4, (TextView) bindings[1], (ImageView) bindings[2], (TextView) bindings[3],
        (LinearLayout) bindings[4], (TextView) bindings[5], (ImageView) bindings[6], (Button) bindings[7],
        (LinearLayout) bindings[8], (TextView) bindings[9], (RecyclerView) bindings[10],
        (SmartRefreshLayout) bindings[11], (ImageView) bindings[12], (TextView) bindings[13],
        (TextView) bindings[14], (TextView) bindings[15], (TextView) bindings[16]);
    this.titleBar = (View) bindings[17];
    this.editBar = (View) bindings[18];
    this.bottomBar = (View) bindings[19];
    this.selectText = (TextView) bindings[20];
    this.cancelText = (TextView) bindings[21];
    this.selectAllText = (TextView) bindings[22];
    ((View) bindings[0]).setTag(null);
    // Clears the tags mapBindings used to find the views at 0 and 17 to 22; the id-mapped views 1
    // to 16 are found by id and keep their tags.
    for (int i = 17; i < 23; i++) ((View) bindings[i]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override public void invalidateAll() { synchronized (this) { dirtyFlags = 0x20L; } requestRebind(); }
  @Override public boolean hasPendingBindings() { synchronized (this) { return dirtyFlags != 0; } }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.viewModel == variableId) {
      setViewModel((CloudAlbumViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable CloudAlbumViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) { dirtyFlags |= 0x10L; }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (localFieldId >= 0 && localFieldId < 4) {
      synchronized (this) { dirtyFlags |= 1L << localFieldId; }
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
    CloudAlbumViewModel viewModel = this.viewModel;
    LiveData<Boolean> editMode = viewModel != null ? viewModel.isEditMode() : null;
    LiveData<Boolean> empty = viewModel != null ? viewModel.getActionEnabled() : null;
    LiveData<Boolean> batch = viewModel != null ? viewModel.getBatchMode() : null;
    LiveData<Boolean> selectAll = viewModel != null ? viewModel.getSelectAll() : null;
    // These observe only once a lifecycle owner is set on the binding; until then the values are
    // read on each pass, but a change does not start one.
    updateLiveDataRegistration(0, editMode);
    updateLiveDataRegistration(1, empty);
    updateLiveDataRegistration(2, batch);
    updateLiveDataRegistration(3, selectAll);
    // 0x31 matches an edit-mode change, a new view model or a full rebind; safeUnbox turns a null
    // value or null LiveData into false, so the title bar shows and the edit and bottom bars hide
    // until edit mode is true.
    if ((dirtyFlags & 0x31L) != 0) {
      boolean editing = safeUnbox(editMode != null ? editMode.getValue() : null);
      this.titleBar.setVisibility(editing ? View.GONE : View.VISIBLE);
      this.editBar.setVisibility(editing ? View.VISIBLE : View.GONE);
      this.bottomBar.setVisibility(editing ? View.VISIBLE : View.GONE);
    }
    if ((dirtyFlags & 0x32L) != 0) {
      // The error layout follows getActionEnabled: true shows it, false or unset hides it.
      this.errorLayout.setVisibility(safeUnbox(empty != null ? empty.getValue() : null) ? View.VISIBLE : View.GONE);
    }
    if ((dirtyFlags & 0x34L) != 0) {
      // The save background and saveButton are enabled only while getBatchMode holds true.
      boolean selected = safeUnbox(batch != null ? batch.getValue() : null);
      this.ivSaveBg.setEnabled(selected);
      this.saveButton.setEnabled(selected);
    }
    if ((dirtyFlags & 0x38L) != 0) {
      boolean all = safeUnbox(selectAll != null ? selectAll.getValue() : null);
      // True picks the toggleOnText string resource; false or unset picks toggleOffText.
      TextViewBindingAdapter.setText(this.selectAllText, this.selectAllText.getResources().getString(
          all ? hik.pm.sight.AlbumItemBaseBinding.toggleOnText : hik.pm.sight.AlbumItemBaseBinding.toggleOffText));
    }
    // Listeners are attached only on a full rebind; selectText and cancelText share source id 3,
    // so both call toggleEditMode.
    if ((dirtyFlags & 0x20L) != 0) {
      this.cameraNameText.setOnClickListener(new ClickListener(this, 1));
      this.filterText.setOnClickListener(new ClickListener(this, 2));
      this.selectText.setOnClickListener(new ClickListener(this, 3));
      this.cancelText.setOnClickListener(new ClickListener(this, 3));
      this.selectAllText.setOnClickListener(new ClickListener(this, 4));
    }
  }

  @Override
  public final void onClick(int sourceId, View view) {
    CloudAlbumViewModel viewModel = this.viewModel;
    if (viewModel == null) return;
    switch (sourceId) {
      // Source ids are those given to ClickListener above: 1 cameraNameText, 2 filterText, 3
      // selectText or cancelText, 4 selectAllText; any other id does nothing.
      case 1: viewModel.triggerDelete(); break;
      case 2: viewModel.triggerShare(); break;
      case 3: viewModel.toggleEditMode(); break;
      case 4: viewModel.toggleSelectAll(); break;
    }
  }
}
