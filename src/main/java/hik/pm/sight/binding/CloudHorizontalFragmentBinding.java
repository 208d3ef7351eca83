/*
 * Finds the cloud pager's views once by id, then keeps the title and the top and bottom bars in
 * step with a CloudAlbumHorizontalViewModel. setModel registers the model in observer slot 0, and
 * each rebind registers the model's title field in slot 1. onFieldChange turns their changes into
 * dirty bits, and executeBindings takes and clears the bits under the lock before rewriting only
 * the views they cover. The bits are 0x1 for a new model, 0x2 for a model property, 0x4 for the
 * title text and 0x8 for a full invalidate.
 */
package hik.pm.sight.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import hik.pm.sight.BR;
import hik.pm.sight.R;
import hik.pm.sight.viewmodel.CloudAlbumHorizontalViewModel;

/**
 * Generated binding of cloud_horizontal_fragment: the cloud pager, the back button and title
 * (model.title), and the tag, detail, delete and download buttons. The bars hide while the model is in
 * full-screen mode (BR.screenMode).
 */
public class CloudHorizontalFragmentBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.recycler_view, 1);
    sViewsWithIds.put(R.id.back_view, 2);
    sViewsWithIds.put(R.id.title_text, 3);
    sViewsWithIds.put(R.id.tag_button, 4);
    sViewsWithIds.put(R.id.detail_button, 5);
    sViewsWithIds.put(R.id.delete_button, 6);
    sViewsWithIds.put(R.id.top_bar, 7);
    sViewsWithIds.put(R.id.bottom_bar, 8);
    sViewsWithIds.put(R.id.download_button, 9);
  }
  /**
   * The root view, slot 0 of the mapped array, is exposed so callers can reach it directly.
   */
  public final ConstraintLayout rootLayout;
  public final RecyclerView recyclerView;
  public final ImageView backView;
  public final TextView titleText;
  public final TextView tagButton;
  public final TextView detailButton;
  public final TextView deleteButton;
  public final TextView downloadButton;
  private final View topBar;
  private final View bottomBar;
  protected CloudAlbumHorizontalViewModel model;
  private long dirtyFlags = -1L;

  public CloudHorizontalFragmentBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // Ten slots: the root at 0 and the nine ids in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
  }

  private CloudHorizontalFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two observer slots: 0 for the model, 1 for its title field.
    super(bindingComponent, root, 2);
    rootLayout = (ConstraintLayout) bindings[0];
    recyclerView = (RecyclerView) bindings[1];
    backView = (ImageView) bindings[2];
    titleText = (TextView) bindings[3];
    tagButton = (TextView) bindings[4];
    detailButton = (TextView) bindings[5];
    deleteButton = (TextView) bindings[6];
    // download_button sits at slot 9 even though it is read before the bars; each cast must follow
    // its number in sViewsWithIds, not the field order.
    downloadButton = (TextView) bindings[9];
    topBar = (View) bindings[7];
    bottomBar = (View) bindings[8];
    rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * 0x8 is in both masks in executeBindings, so a full invalidate rewrites the title and both
   * bars.
   */
  @Override public void invalidateAll() { synchronized (this) { dirtyFlags = 0x8L; } requestRebind(); }
  @Override public boolean hasPendingBindings() { synchronized (this) { return dirtyFlags != 0; } }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.model == variableId) {
      setModel((CloudAlbumHorizontalViewModel) variable);
      return true;
    }
    return false;
  }

  public void setModel(@Nullable CloudAlbumHorizontalViewModel model) {
    // Registering before storing routes the model's property changes to onFieldChange; a null
    // model drops the old listener.
    updateRegistration(0, model);
    this.model = model;
    synchronized (this) { dirtyFlags |= 0x1L; }
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  @Nullable
  public CloudAlbumHorizontalViewModel getModel() {
    return model;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only a screenMode change or a whole-object change dirties the bars (0x2); other properties
    // are ignored.
    if (localFieldId == 0 && (fieldId == BR._all || fieldId == BR.screenMode)) {
      synchronized (this) { dirtyFlags |= 0x2L; }
      return true;
    }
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
    CloudAlbumHorizontalViewModel model = this.model;
    ObservableField<String> title = model != null ? model.getTitle() : null;
    // Re-registered on every rebind, so a model that swaps its title field is observed through the
    // new field.
    updateRegistration(1, title);
    // 0xd = 0x1|0x4|0x8; a screenMode change alone (0x2) leaves the title text untouched.
    if ((dirtyFlags & 0xdL) != 0) {
      TextViewBindingAdapter.setText(titleText, title != null ? title.get() : null);
    }
    // 0xb = 0x1|0x2|0x8; a title change alone (0x4) leaves the bars untouched.
    if ((dirtyFlags & 0xbL) != 0) {
      // Both bars share one value. With no model they show; when getFullScreen is true both become
      // GONE, and turning full screen off shows both again.
      int bars = model == null || !model.getFullScreen() ? View.VISIBLE : View.GONE;
      topBar.setVisibility(bars);
      bottomBar.setVisibility(bars);
    }
  }
}
