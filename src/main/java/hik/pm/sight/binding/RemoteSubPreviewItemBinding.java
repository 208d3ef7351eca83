/*
 * Shows one thumbnail from a VideoCaptureViewModel's image bytes through the data-binding
 * component's image loader. It observes nothing: setVariable stores the item and requests a
 * rebind, and every executeBindings pass clears the bits and reloads the bytes whatever changed.
 */
package hik.pm.sight.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import hik.pm.sight.BR;
import hik.pm.sight.viewmodel.VideoCaptureViewModel;

/**
 * Generated binding of remote_sub_preview_item: one thumbnail of the device-album pager's strip,
 * showing the item's thumbnail bytes.
 */
public class RemoteSubPreviewItemBinding extends SingleImageBinding {
  private long dirtyFlags = -1L;

  public RemoteSubPreviewItemBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
  }

  private RemoteSubPreviewItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[1]);
    // Throws at construction when no DataBindingComponent was given, since executeBindings always
    // calls mBindingComponent.getImageLoader().
    ensureBindingComponentIsNotNull(ImageLoader.class);
    ((View) bindings[0]).setTag(null);
    imageView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override public void invalidateAll() { synchronized (this) { dirtyFlags = 0x2L; } requestRebind(); }
  @Override public boolean hasPendingBindings() { synchronized (this) { return dirtyFlags != 0; } }
  /**
   * The local field count is 0, so there are no observed fields to report.
   */
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.item == variableId) {
      this.viewModel = (VideoCaptureViewModel) variable;
      synchronized (this) { dirtyFlags |= 0x1L; }
      super.requestRebind();
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) { dirtyFlags = 0; }
    // A null item passes null bytes to loadBytes.
    mBindingComponent.getImageLoader().loadBytes(imageView, viewModel != null ? viewModel.getImageData() : null, true);
  }
}
