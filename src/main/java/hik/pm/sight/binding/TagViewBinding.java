/*
 * Abstract binding base for a tag editor layout. It exposes the add button, close icon, tag
 * container, label, frame and count views as public fields, and holds the CloudAlbumItemViewModel
 * supplied through setViewModel.
 */
package hik.pm.sight.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import hik.pm.sight.viewmodel.CloudAlbumItemViewModel;
import hik.pm.sight.widget.tagview.TagContainerLayout;

public abstract class TagViewBinding extends ViewDataBinding {

    // views
    public final Button btnAddTag;
    public final ImageView ivClose;
    public final TagContainerLayout tagContainer;
    public final TextView labelView;
    public final FrameLayout tagFrame;
    public final TextView countView;
    protected CloudAlbumItemViewModel viewModel;

    protected TagViewBinding(Object bindingComponent, View view, int fieldId, Button btnAddTag, ImageView ivClose, TagContainerLayout tagContainer, TextView labelView, FrameLayout tagFrame, TextView countView) {
        super(bindingComponent, view, fieldId);
        this.btnAddTag = btnAddTag;
        this.ivClose = ivClose;
        this.tagContainer = tagContainer;
        this.labelView = labelView;
        this.tagFrame = tagFrame;
        this.countView = countView;
    }

    public abstract void setViewModel(CloudAlbumItemViewModel viewModel);

  /**
   * Returns the item last stored in viewModel, or null if none has been stored.
   */
  public CloudAlbumItemViewModel getViewModel() {
    return viewModel;
  }
}
