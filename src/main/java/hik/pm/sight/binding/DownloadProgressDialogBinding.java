/*
 * Base class holding the download dialog's progress bar, progress text and cancel button for a
 * generated subclass; it only stores the views it is given and adds no binding logic.
 */
package hik.pm.sight.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/** Generated base of album_download_dialog's binding: the download progress and its cancel button. */
public abstract class DownloadProgressDialogBinding extends ViewDataBinding {
  public final ProgressBar progressBar;
  public final TextView progressText;
  public final Button cancelButton;

  protected DownloadProgressDialogBinding(Object bindingComponent, View root, int localFieldCount,
      ProgressBar progressBar, TextView progressText, Button cancelButton) {
    // localFieldCount sets how many observed fields the subclass can register with
    // ViewDataBinding.
    super(bindingComponent, root, localFieldCount);
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.cancelButton = cancelButton;
  }
}
