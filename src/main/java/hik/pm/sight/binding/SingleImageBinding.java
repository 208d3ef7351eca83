/*
 * Declares the abstract binding shape for a layout with one image view, holding a
 * VideoCaptureViewModel reference that subclasses assign and bind from.
 */
package hik.pm.sight.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import hik.pm.sight.viewmodel.VideoCaptureViewModel;

public abstract class SingleImageBinding extends ViewDataBinding {

    public final ImageView imageView;

    protected VideoCaptureViewModel viewModel;

    protected SingleImageBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView imageView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
    }
}
