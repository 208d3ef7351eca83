/*
 * Binds one local album cell to an AlbumItemViewModel: a check mark driven by two
 * ObservableBooleans and, on item change, the video mark and image. getExpanded (slot 0, bit 0x1)
 * decides checked or unchecked, getEnabled (slot 1, bit 0x2) decides whether the mark shows at
 * all, and bit 0x4, from setItem or invalidateAll, redraws everything.
 */
package hik.pm.sight.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import hik.common.sight.businesscommon.album.model.AlbumType;
import hik.pm.sight.BR;
import hik.pm.sight.viewmodel.AlbumItemViewModel;

/** Generated binding of rv_item_album: one photo or video cell of the local album grid. */
public class RvItemAlbumBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds = null;
  public final ImageView image;
  public final ImageView videoMark;
  public final ImageView checkMark;
  @Nullable private AlbumItemViewModel item;
  private long dirtyFlags = -1L;

  public RvItemAlbumBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private RvItemAlbumBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two observer slots, for getExpanded and getEnabled.
    super(bindingComponent, root, 2);
    this.image = (ImageView) bindings[1];
    this.videoMark = (ImageView) bindings[2];
    this.checkMark = (ImageView) bindings[3];
    ((View) bindings[0]).setTag(null);
    this.image.setTag(null);
    this.videoMark.setTag(null);
    this.checkMark.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) { dirtyFlags = 0x4L; }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) { return dirtyFlags != 0; }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.item == variableId) {
      setItem((AlbumItemViewModel) variable);
      return true;
    }
    return false;
  }

  public void setItem(@Nullable AlbumItemViewModel item) {
    this.item = item;
    synchronized (this) { dirtyFlags |= 0x4L; }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Nullable
  public AlbumItemViewModel getItem() {
    return item;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (localFieldId == 0 || localFieldId == 1) {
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
    AlbumItemViewModel item = this.item;
    ObservableBoolean selected = item != null ? item.getExpanded() : null;
    ObservableBoolean selecting = item != null ? item.getEnabled() : null;
    updateRegistration(0, selected);
    updateRegistration(1, selecting);
    // Either observable missing counts as false.
    boolean checked = selected != null && selected.get();
    boolean checking = selecting != null && selecting.get();
    // The two tests together match any bit, so the check mark is redrawn on every pass; with no
    // item it hides.
    if ((dirtyFlags & 0x3L) != 0 || (dirtyFlags & 0x4L) != 0) {
      this.checkMark.setVisibility(checking ? View.VISIBLE : View.GONE);
      this.checkMark.setSelected(checked);
      // Example: enabled true and expanded false shows the mark unselected with pmsight_unchecked.
      this.checkMark.setImageResource(checked ? hik.pm.sight.R.drawable.pmsight_checked : hik.pm.sight.R.drawable.pmsight_unchecked);
    }
    // Runs only for a new item or a full rebind; a null item skips it, leaving the video mark and
    // image as last drawn.
    if ((dirtyFlags & 0x4L) != 0 && item != null) {
      this.videoMark.setVisibility(item.getMediaType() == AlbumType.VIDEO ? View.VISIBLE : View.GONE);
      // The image loads only when a binding component exists and the label holds a value; that
      // value is the URL given to the loader.
      if (mBindingComponent != null && item.getLabel().get() != null) {
        mBindingComponent.getImageLoader().loadUrl(this.image, item.getLabel().get(), true);
      }
    }
  }
}
