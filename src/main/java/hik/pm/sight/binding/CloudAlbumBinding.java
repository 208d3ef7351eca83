/*
 * Declares the base binding of the cloud album screen. It holds a SmartRefreshLayout and a
 * recycler view, the camera name and filter texts, the cloud, local and remote album texts, the
 * save button with its background and selection count, and the notice, empty and error views. A
 * generated subclass finds and casts these views and passes them to the constructor, which keeps
 * each one in a final field. setViewModel is abstract, so the subclass alone stores the
 * CloudAlbumViewModel and decides when the views refresh.
 */
package hik.pm.sight.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import hik.pm.sight.viewmodel.CloudAlbumViewModel;

/** Generated base of fragment_cloud_album's binding: the cloud album's views and its view model. */
public abstract class CloudAlbumBinding extends ViewDataBinding {
  public final TextView cameraNameText;
  public final ImageView emptyImage;
  public final TextView emptyText;
  public final LinearLayout errorLayout;
  public final TextView filterText;
  public final ImageView ivSaveBg;
  public final Button noticeButton;
  public final LinearLayout noticeContainer;
  public final TextView noticeText;
  public final RecyclerView recyclerView;
  public final SmartRefreshLayout refreshLayout;
  public final ImageView saveButton;
  public final TextView selectCountText;
  public final TextView tvCloudAlbum;
  public final TextView tvLocalAlbum;
  public final TextView tvRemoteAlbum;
  /**
   * Null until a subclass's setViewModel stores a model; getViewModel returns it unchanged.
   */
  protected CloudAlbumViewModel viewModel;

  /**
   * Argument order must match the field list: several views share a type, so a swapped pair would
   * still compile but land in the wrong fields.
   */
  protected CloudAlbumBinding(Object bindingComponent, View root, int localFieldCount, TextView cameraNameText,
      ImageView emptyImage, TextView emptyText, LinearLayout errorLayout, TextView filterText, ImageView ivSaveBg,
      Button noticeButton, LinearLayout noticeContainer, TextView noticeText, RecyclerView recyclerView,
      SmartRefreshLayout refreshLayout, ImageView saveButton, TextView selectCountText, TextView tvCloudAlbum,
      TextView tvLocalAlbum, TextView tvRemoteAlbum) {
    // localFieldCount sizes the observer slots kept for observable fields.
    super(bindingComponent, root, localFieldCount);
    this.cameraNameText = cameraNameText;
    this.emptyImage = emptyImage;
    this.emptyText = emptyText;
    this.errorLayout = errorLayout;
    this.filterText = filterText;
    this.ivSaveBg = ivSaveBg;
    this.noticeButton = noticeButton;
    this.noticeContainer = noticeContainer;
    this.noticeText = noticeText;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.saveButton = saveButton;
    this.selectCountText = selectCountText;
    this.tvCloudAlbum = tvCloudAlbum;
    this.tvLocalAlbum = tvLocalAlbum;
    this.tvRemoteAlbum = tvRemoteAlbum;
  }

  public abstract void setViewModel(CloudAlbumViewModel viewModel);

  public CloudAlbumViewModel getViewModel() {
    return viewModel;
  }
}
