/*
 * Abstract base binding that holds a CloudAlbumItemViewModel and seven views (a button, a close
 * icon, a tag container, three text views and a frame layout) passed in by a subclass constructor.
 * Subclasses decide through setViewModel whether storing a model also schedules a rebind.
 * getViewModel returns whatever was last stored, or null before any set.
 */
package hik.pm.sight.binding;

import androidx.annotation.Nullable;

public abstract class TagSelectBaseBinding extends androidx.databinding.ViewDataBinding {
    // variables
    protected hik.pm.sight.viewmodel.CloudAlbumItemViewModel viewModel;
    /**
     * Subclasses pass entries of their bindings array by position, so the parameter order alone
     * decides which view lands in which field.
     */
    protected TagSelectBaseBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.Button btnDesignTag
        , android.widget.ImageView ivClose
        , hik.pm.sight.widget.tagview.TagContainerLayout tagContainer
        , android.widget.TextView tagCountText
        , android.widget.FrameLayout contentLayout
        , android.widget.TextView titleText
        , android.widget.TextView tvSave
    ) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.btnDesignTag = btnDesignTag;
        this.ivClose = ivClose;
        this.tagContainer = tagContainer;
        this.tagCountText = tagCountText;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.tvSave = tvSave;

    }
    // views
    public final android.widget.Button btnDesignTag;
    public final android.widget.ImageView ivClose;
    public final hik.pm.sight.widget.tagview.TagContainerLayout tagContainer;
    public final android.widget.TextView tagCountText;
    public final android.widget.FrameLayout contentLayout;
    public final android.widget.TextView titleText;
    public final android.widget.TextView tvSave;

    /**
     * ThermalControlBinding's version only stores the model, with no dirty bit and no rebind.
     */
    public abstract void setViewModel(@Nullable hik.pm.sight.viewmodel.CloudAlbumItemViewModel ViewModel);

    public hik.pm.sight.viewmodel.CloudAlbumItemViewModel getViewModel() {
        return viewModel;
    }
}
