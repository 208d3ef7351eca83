/*
 * Abstract base for a remote-control item layout. It holds a root frame and two images plus two
 * bound variables, an ItemClickHandler and a VideoCaptureViewModel. Subclasses implement
 * setViewModel and do any binding.
 */
package hik.pm.sight.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import hik.pm.sight.remote.vertical.ItemClickHandler;
import hik.pm.sight.viewmodel.VideoCaptureViewModel;

public abstract class RemoteControlBinding extends ViewDataBinding {

    public final FrameLayout rootFrame;
    public final ImageView imageOne;
    public final ImageView imageTwo;
    /**
     * Despite its name, this field holds the click handler set through setViewModel.
     */
    protected ItemClickHandler viewModel;
    protected VideoCaptureViewModel model;

    protected RemoteControlBinding(Object bindingComponent, View root, int localFieldCount
            , FrameLayout rootFrame
            , ImageView imageOne
            , ImageView imageTwo
     ) {
        super(bindingComponent, root, localFieldCount);
        this.rootFrame = rootFrame;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
    }

    public abstract void setViewModel(ItemClickHandler viewModel);
    public ItemClickHandler getViewModel() {
        return viewModel;
    }
    public VideoCaptureViewModel getModel() {
        return model;
    }
}
