/*
 * Finds the album pager's views once by id, then keeps the title and the bar visibility in step
 * with an AlbumHorizontalViewModel. setModel registers the model in observer slot 0, and each
 * rebind registers the model's title field in slot 1, so changes to either reach onFieldChange as
 * dirty bits. executeBindings takes and clears those bits under the lock, then rewrites only the
 * views whose bits are set. The bits are 0x1 for a new model, 0x2 for a model property, 0x4 for
 * the title text and 0x8 for a full invalidate.
 */
package hik.pm.sight.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

import hik.pm.sight.BR;
import hik.pm.sight.R;
import hik.pm.sight.viewmodel.AlbumHorizontalViewModel;
import hik.pm.sight.widget.CustomRecyclerView;

/**
 * Generated binding of album_horizontal_fragment: the pager, the thumbnail strip, the back and album
 * buttons, the portrait and landscape action buttons, and the title (model.title). The top and
 * bottom bars hide while the model is in full-screen mode (BR.screenMode); the landscape bar shows
 * only in landscape.
 */
public class AlbumHorizontalBinding extends ViewDataBinding {
  /**
   * Slot numbers match the casts in the constructor; slot 0 is the root, so mapBindings is asked
   * for 17 slots.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.album_recycler_view, 1);
    sViewsWithIds.put(R.id.thumbnail_scroll_view, 2);
    sViewsWithIds.put(R.id.back_view, 3);
    sViewsWithIds.put(R.id.album_entry, 4);
    sViewsWithIds.put(R.id.save, 5);
    sViewsWithIds.put(R.id.delete, 6);
    sViewsWithIds.put(R.id.info, 7);
    sViewsWithIds.put(R.id.share, 8);
    sViewsWithIds.put(R.id.save_land, 9);
    sViewsWithIds.put(R.id.delete_land, 10);
    sViewsWithIds.put(R.id.info_land, 11);
    sViewsWithIds.put(R.id.share_land, 12);
    sViewsWithIds.put(R.id.title_text, 13);
    sViewsWithIds.put(R.id.top_bar, 14);
    sViewsWithIds.put(R.id.bottom_bar, 15);
    sViewsWithIds.put(R.id.land_bar, 16);
  }
  public final CustomRecyclerView albumRecyclerView;
  public final DiscreteScrollView thumbnailScrollView;
  public final ImageView backView;
  public final TextView albumEntry;
  public final TextView save;
  public final TextView delete;
  public final TextView info;
  public final TextView share;
  public final TextView saveLand;
  public final TextView deleteLand;
  public final TextView infoLand;
  public final TextView shareLand;
  public final TextView titleText;
  private final View topBar;
  private final View bottomBar;
  private final View landBar;
  protected AlbumHorizontalViewModel model;
  /**
   * -1 sets every bit; the constructor's invalidateAll replaces it with 0x8, so the first rebind
   * writes all the views.
   */
  private long dirtyFlags = -1L;

  public AlbumHorizontalBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
  }

  private AlbumHorizontalBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two observer slots: 0 for the model, 1 for its title field.
    super(bindingComponent, root, 2);
    albumRecyclerView = (CustomRecyclerView) bindings[1];
    thumbnailScrollView = (DiscreteScrollView) bindings[2];
    backView = (ImageView) bindings[3];
    albumEntry = (TextView) bindings[4];
    save = (TextView) bindings[5];
    delete = (TextView) bindings[6];
    info = (TextView) bindings[7];
    share = (TextView) bindings[8];
    saveLand = (TextView) bindings[9];
    deleteLand = (TextView) bindings[10];
    infoLand = (TextView) bindings[11];
    shareLand = (TextView) bindings[12];
    titleText = (TextView) bindings[13];
    topBar = (View) bindings[14];
    bottomBar = (View) bindings[15];
    landBar = (View) bindings[16];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * 0x8 is covered by both masks in executeBindings, so a full invalidate rewrites the title and
   * the bars.
   */
  @Override public void invalidateAll() { synchronized (this) { dirtyFlags = 0x8L; } requestRebind(); }
  @Override public boolean hasPendingBindings() { synchronized (this) { return dirtyFlags != 0; } }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.model == variableId) {
      setModel((AlbumHorizontalViewModel) variable);
      return true;
    }
    return false;
  }

  public void setModel(@Nullable AlbumHorizontalViewModel model) {
    // Registering slot 0 before storing the model routes its property changes to onFieldChange; a
    // null model drops the old listener.
    updateRegistration(0, model);
    this.model = model;
    synchronized (this) { dirtyFlags |= 0x1L; }
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  @Nullable
  public AlbumHorizontalViewModel getModel() {
    return model;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // A screenMode change or a whole-object change only dirties the bars (0x2); other model
    // properties are ignored.
    if (localFieldId == 0 && (fieldId == BR._all || fieldId == BR.screenMode)) {
      synchronized (this) { dirtyFlags |= 0x2L; }
      return true;
    }
    // The title field only notifies with _all, which dirties the title text (0x4).
    if (localFieldId == 1 && fieldId == BR._all) {
      synchronized (this) { dirtyFlags |= 0x4L; }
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
    AlbumHorizontalViewModel model = this.model;
    ObservableField<String> title = model != null ? model.getTitle() : null;
    // Re-registered on every rebind, so a model that swaps its title field is observed through the
    // new field and not the old one.
    updateRegistration(1, title);
    // 0xd = 0x1|0x4|0x8, meaning a new model, a title change or an invalidate; a screenMode change
    // alone (0x2) skips the text.
    if ((dirtyFlags & 0xdL) != 0) {
      TextViewBindingAdapter.setText(titleText, title != null ? title.get() : null);
    }
    // 0xb = 0x1|0x2|0x8, meaning a new model, a model property change or an invalidate; a title
    // change alone (0x4) skips this block.
    if ((dirtyFlags & 0xbL) != 0) {
      // landscape is false without a model, which keeps the later getFullScreen calls off a null
      // model.
      boolean landscape = model != null && model.getLandscape();
      // With no model, every bar shows. Example: landscape, not showing and not full screen gives
      // a visible top bar and land bar and a gone bottom bar. Portrait and not showing hides all
      // three bars.
      boolean bars = model == null || model.isShowing();
      topBar.setVisibility(bars || (landscape && !model.getFullScreen()) ? View.VISIBLE : View.GONE);
      bottomBar.setVisibility(bars ? View.VISIBLE : View.GONE);
      landBar.setVisibility(landscape && !model.getFullScreen() ? View.VISIBLE : View.GONE);
    }
  }
}
