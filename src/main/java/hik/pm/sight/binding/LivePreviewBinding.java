/*
 * Abstract base for a live preview layout. It holds the interrupt frame layout and the PhotoView,
 * and keeps the bound AlbumItemViewModel for subclasses to set and for callers to read through
 * getModel.
 */
package hik.pm.sight.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;

import hik.common.sight.uicommon.widget.InterruptFrameLayout;
import hik.pm.sight.viewmodel.AlbumItemViewModel;

public abstract class LivePreviewBinding extends ViewDataBinding {

    public final InterruptFrameLayout interruptLayout;
    public final PhotoView photoView;
    protected AlbumItemViewModel model;

    protected LivePreviewBinding(Object bindingComponent, View root, int localFieldCount
            , InterruptFrameLayout interruptLayout
            , PhotoView photoView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.interruptLayout = interruptLayout;
        this.photoView = photoView;
    }

    public AlbumItemViewModel getModel() {
        return model;
    }
}
