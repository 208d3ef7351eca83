/*
 * Binds fragment_remote_album's bars, empty state and select controls to a RemoteAlbumViewModel.
 * setViewModel and invalidateAll set bits, four LiveData<Boolean> registered in slots 0 to 3 set
 * bit 1 << slot through onFieldChange, and executeBindings applies each value only under its mask.
 * The three tap listeners are built once in the constructor and point back to onClick, which
 * dispatches by source id to the view model bound at tap time.
 */
package hik.pm.sight.binding;

import android.util.SparseIntArray;
import android.view.View;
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
import hik.pm.sight.viewmodel.RemoteAlbumViewModel;

/**
 * Generated binding of fragment_remote_album. Select mode (selectMode) swaps the title bar for the
 * edit bar and shows the download/delete bar, enabled while something is selected (busy); the empty
 * state shows while the album is empty (empty); the type, select and select-all texts call the view model.
 */
public class FragmentRemoteAlbumBinding extends RemoteAlbumBinding implements ClickListener.ClickHandler {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.ivDelete, 1);
    sViewsWithIds.put(R.id.ivEmpty, 2);
    sViewsWithIds.put(R.id.ivSaveBg, 3);
    sViewsWithIds.put(R.id.layoutLoading, 4);
    sViewsWithIds.put(R.id.refreshLayout, 5);
    sViewsWithIds.put(R.id.rvAlbum, 6);
    sViewsWithIds.put(R.id.tvCloudAlbum, 7);
    sViewsWithIds.put(R.id.tvDeviceName, 8);
    sViewsWithIds.put(R.id.tvEmptyTip, 9);
    sViewsWithIds.put(R.id.tvLocalAlbum, 10);
    sViewsWithIds.put(R.id.tvRemoteAlbum, 11);
    sViewsWithIds.put(R.id.tvSelectCount, 12);
  }
  private final View titleBar;
  private final View editBar;
  private final View bottomBar;
  private final View emptyLayout;
  private final TextView typeText;
  private final TextView selectText;
  private final TextView selectAllText;
  private final View.OnClickListener typeClick;
  private final View.OnClickListener selectClick;
  private final View.OnClickListener selectAllClick;
  /**
   * Bits are 0x1 selectMode, 0x2 empty, 0x4 busy, 0x8 selectAll, 0x10 view model set and 0x20 full
   * rebind.
   */
  private long dirtyFlags = -1L;

  public FragmentRemoteAlbumBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // 20 slots: index 0, the twelve id-mapped views 1 to 12 handed to RemoteAlbumBinding, and the
    // seven tagged views 13 to 19 kept here.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
  }

  private FragmentRemoteAlbumBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 4, (ImageView) bindings[1], (ImageView) bindings[2], (ImageView) bindings[3],
        (LinearLayout) bindings[4], (SmartRefreshLayout) bindings[5], (RecyclerView) bindings[6],
        (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[10],
        (TextView) bindings[11], (TextView) bindings[12]);
    this.titleBar = (View) bindings[13];
    this.editBar = (View) bindings[14];
    this.bottomBar = (View) bindings[15];
    this.emptyLayout = (View) bindings[16];
    this.typeText = (TextView) bindings[17];
    this.selectText = (TextView) bindings[18];
    this.selectAllText = (TextView) bindings[19];
    ((View) bindings[0]).setTag(null);
    // Clears the lookup tags of index 0 and the tagged views 13 to 19; the id-mapped views are
    // found by id.
    for (int i = 13; i < 20; i++) ((View) bindings[i]).setTag(null);
    setRootTag(root);
    // Built before invalidateAll so they exist before any rebind it requests; ids 1 to 3 are the
    // cases onClick switches on.
    typeClick = new ClickListener(this, 1);
    selectClick = new ClickListener(this, 2);
    selectAllClick = new ClickListener(this, 3);
    invalidateAll();
  }

  @Override public void invalidateAll() { synchronized (this) { dirtyFlags = 0x20L; } requestRebind(); }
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
    synchronized (this) { dirtyFlags |= 0x10L; }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Ids outside 0 to 3 return false so the base class ignores them; inside, the matching bit
    // reruns only that LiveData's block.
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
    RemoteAlbumViewModel viewModel = this.viewModel;
    LiveData<Boolean> selectMode = viewModel != null ? viewModel.getSelectMode() : null;
    LiveData<Boolean> empty = viewModel != null ? viewModel.getEmpty() : null;
    LiveData<Boolean> busy = viewModel != null ? viewModel.getBusy() : null;
    LiveData<Boolean> selectAll = viewModel != null ? viewModel.getSelectAll() : null;
    updateLiveDataRegistration(0, selectMode);
    updateLiveDataRegistration(1, empty);
    updateLiveDataRegistration(2, busy);
    updateLiveDataRegistration(3, selectAll);
    // Read on every pass whatever the bits, but applied only when 0x31 matches; a null LiveData or
    // value counts as false, leaving the title bar shown and the edit and bottom bars hidden.
    boolean editing = safeUnbox(selectMode != null ? selectMode.getValue() : null);
    if ((dirtyFlags & 0x31L) != 0) {
      this.titleBar.setVisibility(editing ? View.GONE : View.VISIBLE);
      this.editBar.setVisibility(editing ? View.VISIBLE : View.GONE);
      this.bottomBar.setVisibility(editing ? View.VISIBLE : View.GONE);
    }
    if ((dirtyFlags & 0x32L) != 0) {
      // emptyLayout shows only while getEmpty holds true.
      this.emptyLayout.setVisibility(safeUnbox(empty != null ? empty.getValue() : null) ? View.VISIBLE : View.GONE);
    }
    if ((dirtyFlags & 0x34L) != 0) {
      // ivSaveBg and ivDelete are enabled only while getBusy holds true; false or unset disables
      // both.
      boolean selected = safeUnbox(busy != null ? busy.getValue() : null);
      this.ivSaveBg.setEnabled(selected);
      this.ivDelete.setEnabled(selected);
    }
    if ((dirtyFlags & 0x38L) != 0) {
      boolean all = safeUnbox(selectAll != null ? selectAll.getValue() : null);
      // True selects the toggleOnText resource, false or unset toggleOffText.
      TextViewBindingAdapter.setText(this.selectAllText, this.selectAllText.getResources().getString(
          all ? hik.pm.sight.AlbumItemBaseBinding.toggleOnText : hik.pm.sight.AlbumItemBaseBinding.toggleOffText));
    }
    // Only on a full rebind; setViewModel's 0x10 does not reattach them, and needs not, because
    // onClick reads this.viewModel when tapped.
    if ((dirtyFlags & 0x20L) != 0) {
      this.typeText.setOnClickListener(typeClick);
      this.selectText.setOnClickListener(selectClick);
      this.selectAllText.setOnClickListener(selectAllClick);
    }
  }

  @Override
  public final void onClick(int sourceId, View view) {
    RemoteAlbumViewModel viewModel = this.viewModel;
    if (viewModel == null) return;
    switch (sourceId) {
      // 1 is typeText, 2 selectText, 3 selectAllText; with no view model bound, taps are dropped
      // above.
      case 1: viewModel.showFilter(); break;
      case 2: viewModel.toggleSelectMode(); break;
      case 3: viewModel.toggleSelectAll(); break;
    }
  }
}
