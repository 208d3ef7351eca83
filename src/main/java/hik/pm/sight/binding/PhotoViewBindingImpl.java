/*
 * Shows the image bytes of a VideoCaptureViewModel in a PhotoView by handing them to the binding
 * component's image loader. The view model arrives under the item variable id, and setting it
 * flags bit 1 and queues a rebind. executeBindings then reloads the bytes whenever bit 1 or the
 * refresh bit 2 is set.
 */
package hik.pm.sight.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.github.chrisbanes.photoview.PhotoView;

import hik.common.sight.uicommon.widget.InterruptFrameLayout;
import hik.pm.sight.BR;
import hik.pm.sight.viewmodel.VideoCaptureViewModel;

public class PhotoViewBindingImpl extends PhotoViewBinding {

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    // dirty flag
    private long dirtyFlags = -1L;

    public PhotoViewBindingImpl(DataBindingComponent component, View view) {
        this(component, view, mapBindings(component, view, 2, includes, viewsWithIds));
    }

    private PhotoViewBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
	    super(component, view, 0, (InterruptFrameLayout) bindings[0], (PhotoView) bindings[1]);
	    // Requires a DataBindingComponent up front, since every bind pass calls its image loader.
	    this.ensureBindingComponentIsNotNull(ImageLoader.class);
        this.interruptLayout.setTag(null);
        this.photoView.setTag(null);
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
        // No observable is registered, so new bytes inside the same view model are not picked up
        // until setViewModel or invalidateAll is called again.
        return false;
    }

	@Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Accepts the view model only under BR.item; any other id returns false.
        if (BR.item == variableId) {
            this.setViewModel((VideoCaptureViewModel) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(VideoCaptureViewModel viewModel) {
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
        byte[] byteArrayImageData = null;
        VideoCaptureViewModel viewModel = this.viewModel;

        // 0x3 is bits 1 and 2; with a null view model, loadBytes is called with null data.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                // read viewModel.getImageData()
                byteArrayImageData = viewModel.getImageData();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            mBindingComponent.getImageLoader().loadBytes(this.photoView, byteArrayImageData, false);
        }
    }
}
