/*
 * Abstract base for a cloud-album grid item. It holds seven views of the layout plus two bound
 * variables: an ItemClickListener and a CloudAlbumItemViewModel. Subclasses such as
 * PlaybackControlBinding supply setViewModel and setModel and do the binding; this class only
 * holds the fields and returns them.
 */
package hik.pm.sight.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import hik.pm.sight.cloud.vertical.ItemClickListener;
import hik.pm.sight.viewmodel.CloudAlbumItemViewModel;

public abstract class ImageGridBinding extends ViewDataBinding {

    public final FrameLayout rootFrame;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final ImageView thirdImage;
    public final ImageView fourthImage;
    public final TextView titleText;
    public final ImageView fifthImage;
    /**
     * Despite its name, this field holds the click listener, which a subclass sets through its
     * listener variable.
     */
    protected ItemClickListener viewModel;
    protected CloudAlbumItemViewModel model;

    protected ImageGridBinding(Object bindingComponent, View root, int localFieldCount
            , FrameLayout rootFrame
            , ImageView firstImage
            , ImageView secondImage
            , ImageView thirdImage
            , ImageView fourthImage
            , TextView titleText
            , ImageView fifthImage
    ) {
        // localFieldCount tells the base binding how many observable slots the subclass will
        // register.
        super(bindingComponent, root, localFieldCount);
        this.rootFrame = rootFrame;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.titleText = titleText;
        this.fifthImage = fifthImage;
    }

    public abstract void setViewModel(ItemClickListener viewModel);
    public ItemClickListener getViewModel() {
        return viewModel;
    }
    public CloudAlbumItemViewModel getModel() {
        return model;
    }
}
