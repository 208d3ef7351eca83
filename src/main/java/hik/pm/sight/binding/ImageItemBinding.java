/*
 * Binds one CloudAlbumItemViewModel to an album grid item. The icon is loaded from the item's
 * default URL through the binding component's image loader, and a second image view is shown only
 * for video items. Bit 1 marks a new view model and bit 2 a full refresh. No observable is
 * registered, so only setViewModel or invalidateAll cause a rebind.
 */
package hik.pm.sight.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import hik.common.sight.businesscommon.album.model.AlbumType;
import hik.pm.sight.BR;
import hik.pm.sight.viewmodel.CloudAlbumItemViewModel;

public class ImageItemBinding extends AbstractIconBinding {

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    private final ConstraintLayout rootLayout;
    private final ImageView imageView;
    // dirty flag
    private long dirtyFlags = -1L;

    public ImageItemBinding(DataBindingComponent component, View view) {
        // Three views are mapped: the root at index 0, the icon handed to the base class at 1 and
        // the video marker image at 2.
        this(component, view, mapBindings(component, view, 3, includes, viewsWithIds));
    }

    private ImageItemBinding(DataBindingComponent component, View view, Object[] bindings) {
	    super(component, view, 0, (ImageView) bindings[1]);
	    // Fails at construction when no DataBindingComponent was supplied, because executeBindings
	    // needs its image loader.
	    this.ensureBindingComponentIsNotNull(ImageLoader.class);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageView = (ImageView) bindings[2];
        this.imageView.setTag(null);
	    this.icon.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no field is registered, so nothing inside the view model schedules
        // a rebind.
        return false;
    }

	@Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            this.setViewModel((CloudAlbumItemViewModel) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the item without registering for its changes, sets bit 1 and queues a rebind. An item
     * that changes afterwards must be set again.
     */
    public void setViewModel(CloudAlbumItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

	@Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String viewModelMediaTypeAlbumTypeVIDEOViewModelDefaultUrlBoolean0 = null;
        AlbumType albumType = null;
        boolean viewModelMediaTypeAlbumTypeVIDEOBoolean = false;
        int imageViewVisibilityVISIBLEImageViewGONE = 0;
        CloudAlbumItemViewModel viewModel = this.viewModel;

        // 0x3 is bits 1 and 2. A null view model leaves the type null, so the marker is GONE and
        // loadUrl receives a null URL.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                // read viewModel.getDefaultUrl()
                viewModelMediaTypeAlbumTypeVIDEOViewModelDefaultUrlBoolean0 = viewModel.getDefaultUrl();
                albumType = viewModel.getMediaType();
            }

            viewModelMediaTypeAlbumTypeVIDEOBoolean = (albumType == AlbumType.VIDEO);
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelMediaTypeAlbumTypeVIDEOBoolean) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }


            // read (viewModel.getMediaType() == AlbumType.VIDEO) ? View.VISIBLE : View.GONE
            imageViewVisibilityVISIBLEImageViewGONE = (viewModelMediaTypeAlbumTypeVIDEOBoolean) ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.imageView.setVisibility(imageViewVisibilityVISIBLEImageViewGONE);
            mBindingComponent.getImageLoader().loadUrl(this.icon, viewModelMediaTypeAlbumTypeVIDEOViewModelDefaultUrlBoolean0, false);
        }
    }
}
