/*
 * Abstract base for a playback preview layout. It holds the interrupt frame layout and the
 * PhotoView, and keeps the bound CloudAlbumItemViewModel that subclasses set.
 */
package hik.pm.sight.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;

import hik.common.sight.uicommon.widget.InterruptFrameLayout;
import hik.pm.sight.viewmodel.CloudAlbumItemViewModel;

public abstract class PlaybackPreviewBinding extends ViewDataBinding {

    public final InterruptFrameLayout interruptLayout;
    public final PhotoView photoView;
    protected CloudAlbumItemViewModel model;

    protected PlaybackPreviewBinding(Object bindingComponent, View root, int localFieldCount
            , InterruptFrameLayout airplayLayout
            , PhotoView airplayImage
    ) {
        super(bindingComponent, root, localFieldCount);
        // The constructor's airplay-named parameters fill the interruptLayout and photoView
        // fields.
        this.interruptLayout = airplayLayout;
        this.photoView = airplayImage;
    }

    public CloudAlbumItemViewModel getModel() {
        return model;
    }
}
