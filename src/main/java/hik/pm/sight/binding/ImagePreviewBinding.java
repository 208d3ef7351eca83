/*
 * Abstract binding base for an image preview layout, holding its single ImageView and the
 * AlbumItemViewModel that subclasses bind to it.
 */
package hik.pm.sight.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import hik.pm.sight.viewmodel.AlbumItemViewModel;

public abstract class ImagePreviewBinding extends ViewDataBinding {

    // views
    public final ImageView imageView;
    protected AlbumItemViewModel viewModel;

    protected ImagePreviewBinding(Object bindingComponent, View view, int fieldId, ImageView imageView) {
        super(bindingComponent, view, fieldId);
        this.imageView = imageView;
    }
}
