/*
 * Abstract binding base for a zoomable photo view inside an InterruptFrameLayout. It keeps both
 * views as public fields, together with the VideoCaptureViewModel whose image data subclasses
 * display.
 */
package hik.pm.sight.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;

import hik.common.sight.uicommon.widget.InterruptFrameLayout;
import hik.pm.sight.viewmodel.VideoCaptureViewModel;

public abstract class PhotoViewBinding extends ViewDataBinding {

    // views
    public final InterruptFrameLayout interruptLayout;
    public final PhotoView photoView;
    protected VideoCaptureViewModel viewModel;

    protected PhotoViewBinding(Object bindingComponent, View view, int fieldId, InterruptFrameLayout interruptLayout, PhotoView photoView) {
        super(bindingComponent, view, fieldId);
        this.interruptLayout = interruptLayout;
        this.photoView = photoView;
    }
}
