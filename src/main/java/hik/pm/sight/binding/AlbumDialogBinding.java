/*
 * Declares the base binding that holds the device album type picker's all, picture and video
 * labels together with the RemoteAlbumViewModel they act on. setViewModel is abstract, so only a
 * subclass writes the field. getViewModel returns it, and it is null until one is set.
 */
package hik.pm.sight.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import hik.pm.sight.viewmodel.RemoteAlbumViewModel;

/** Generated base of remote_type_select_bottom_dialog's binding: the device album's type picker. */
public abstract class AlbumDialogBinding extends ViewDataBinding {
  public final TextView allText;
  public final TextView pictureText;
  public final TextView videoText;
  protected RemoteAlbumViewModel viewModel;

  /**
   * localFieldCount sizes the slots the base class keeps for observing fields; the three labels
   * arrive already found and cast by the subclass.
   */
  protected AlbumDialogBinding(Object bindingComponent, View root, int localFieldCount, TextView allText,
      TextView pictureText, TextView videoText) {
    super(bindingComponent, root, localFieldCount);
    this.allText = allText;
    this.pictureText = pictureText;
    this.videoText = videoText;
  }

  public abstract void setViewModel(RemoteAlbumViewModel viewModel);

  public RemoteAlbumViewModel getViewModel() {
    return viewModel;
  }
}
