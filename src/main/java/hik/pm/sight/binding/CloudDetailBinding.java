/*
 * Finds the cloud detail screen's close and location icons, placeholder image, tag container and
 * text views by id and exposes them as final fields. The view model is stored through setViewModel
 * or through setVariable with BR.viewModel. It is never observed, so changing it refreshes
 * nothing.
 */
package hik.pm.sight.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.pm.sight.BR;
import hik.pm.sight.R;
import hik.pm.sight.viewmodel.CloudAlbumItemViewModel;
import hik.pm.sight.widget.tagview.TagContainerLayout;

/** Generated binding of cloud_detail_fragment: a cloud file's details and tags; the screen fills the views itself. */
public class CloudDetailBinding extends ViewDataBinding {
  /**
   * The numbers are slots in the array mapBindings fills; slot 0 is the root, hence 11 slots for
   * ten views.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.ivClose, 1);
    sViewsWithIds.put(R.id.ivLocation, 2);
    sViewsWithIds.put(R.id.ivPlaceholder, 3);
    sViewsWithIds.put(R.id.tagView, 4);
    sViewsWithIds.put(R.id.tvEditTag, 5);
    sViewsWithIds.put(R.id.tvInfo, 6);
    sViewsWithIds.put(R.id.tvLocation, 7);
    sViewsWithIds.put(R.id.tvNoTags, 8);
    sViewsWithIds.put(R.id.tvSubtitle, 9);
    sViewsWithIds.put(R.id.tvTitle, 10);
  }
  public final ImageView ivClose;
  public final ImageView ivLocation;
  public final ImageView ivPlaceholder;
  public final TagContainerLayout tagView;
  public final TextView tvEditTag;
  public final TextView tvInfo;
  public final TextView tvLocation;
  public final TextView tvNoTags;
  public final TextView tvSubtitle;
  public final TextView tvTitle;
  protected CloudAlbumItemViewModel viewModel;

  public CloudDetailBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
  }

  private CloudDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // There are no observed fields, so onFieldChange can never mark anything dirty.
    super(bindingComponent, root, 0);
    this.ivClose = (ImageView) bindings[1];
    this.ivLocation = (ImageView) bindings[2];
    this.ivPlaceholder = (ImageView) bindings[3];
    this.tagView = (TagContainerLayout) bindings[4];
    this.tvEditTag = (TextView) bindings[5];
    this.tvInfo = (TextView) bindings[6];
    this.tvLocation = (TextView) bindings[7];
    this.tvNoTags = (TextView) bindings[8];
    this.tvSubtitle = (TextView) bindings[9];
    this.tvTitle = (TextView) bindings[10];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Schedules a rebind, but executeBindings writes nothing, so the views keep whatever the
    // screen put there.
    invalidateAll();
  }

  /**
   * Only stores the model: there is no registration and no rebind.
   */
  public void setViewModel(@Nullable CloudAlbumItemViewModel viewModel) { this.viewModel = viewModel; }
  public CloudAlbumItemViewModel getViewModel() { return viewModel; }

  @Override public void invalidateAll() { requestRebind(); }
  /**
   * Always false, since nothing is ever pending.
   */
  @Override public boolean hasPendingBindings() { return false; }
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // BR.viewModel is 12; any other id is refused with false, so the caller learns the variable
    // does not belong to this layout.
    if (BR.viewModel == variableId) {
      setViewModel((CloudAlbumItemViewModel) variable);
      return true;
    }
    return false;
  }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override protected void executeBindings() { }
}
