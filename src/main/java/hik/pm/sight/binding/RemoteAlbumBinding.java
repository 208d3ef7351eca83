/*
 * Abstract base that stores the twelve id-mapped views of the device album screen and the bound
 * RemoteAlbumViewModel, so code holding this type reaches them without the generated subclass. The
 * subclass supplies the views through the constructor and must write viewModel in its
 * setViewModel, since getViewModel only returns that field.
 */
package hik.pm.sight.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import hik.pm.sight.viewmodel.RemoteAlbumViewModel;

/** Generated base of fragment_remote_album's binding: the device card album's views and its view model. */
public abstract class RemoteAlbumBinding extends ViewDataBinding {
  public final ImageView ivDelete;
  public final ImageView ivEmpty;
  public final ImageView ivSaveBg;
  public final LinearLayout layoutLoading;
  public final SmartRefreshLayout refreshLayout;
  public final RecyclerView rvAlbum;
  public final TextView tvCloudAlbum;
  public final TextView tvDeviceName;
  public final TextView tvEmptyTip;
  public final TextView tvLocalAlbum;
  public final TextView tvRemoteAlbum;
  public final TextView tvSelectCount;
  /**
   * Written by the subclass's setViewModel; null until one is set.
   */
  protected RemoteAlbumViewModel viewModel;

  protected RemoteAlbumBinding(Object bindingComponent, View root, int localFieldCount, ImageView ivDelete,
      ImageView ivEmpty, ImageView ivSaveBg, LinearLayout layoutLoading, SmartRefreshLayout refreshLayout,
      RecyclerView rvAlbum, TextView tvCloudAlbum, TextView tvDeviceName, TextView tvEmptyTip,
      TextView tvLocalAlbum, TextView tvRemoteAlbum, TextView tvSelectCount) {
    // localFieldCount sizes ViewDataBinding's observer slots; the subclass passes one per LiveData
    // it registers.
    super(bindingComponent, root, localFieldCount);
    this.ivDelete = ivDelete;
    this.ivEmpty = ivEmpty;
    this.ivSaveBg = ivSaveBg;
    this.layoutLoading = layoutLoading;
    this.refreshLayout = refreshLayout;
    this.rvAlbum = rvAlbum;
    this.tvCloudAlbum = tvCloudAlbum;
    this.tvDeviceName = tvDeviceName;
    this.tvEmptyTip = tvEmptyTip;
    this.tvLocalAlbum = tvLocalAlbum;
    this.tvRemoteAlbum = tvRemoteAlbum;
    this.tvSelectCount = tvSelectCount;
  }

  public abstract void setViewModel(RemoteAlbumViewModel viewModel);

  public RemoteAlbumViewModel getViewModel() {
    return viewModel;
  }
}
