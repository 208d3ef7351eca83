/*
 * Binds a playback preview layout made of an InterruptFrameLayout root and a PhotoView. It accepts
 * the item variable as a CloudAlbumItemViewModel but binds nothing from it. The constructor maps
 * two slots and calls invalidateAll. executeBindings only clears the flags, so hasPendingBindings
 * turns false after the first pass.
 */
package hik.pm.sight.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;

import hik.common.sight.uicommon.widget.InterruptFrameLayout;
import hik.pm.sight.viewmodel.CloudAlbumItemViewModel;

public class PlaybackPreviewSimpleBinding extends PlaybackPreviewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1L;

    static {
        // The PhotoView takes slot 1. The root in slot 0 is found through its binding tag instead.
        sViewsWithIds.put(hik.pm.sight.R.id.photo_view, 1);
    }

    public PlaybackPreviewSimpleBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2,
                sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the full-invalidate bit, but executeBindings clears the flags without
            // testing it.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Accepts only BR.item, cast to CloudAlbumItemViewModel; any other id returns false.
        if (hik.pm.sight.BR.item == variableId) {
            setModel((CloudAlbumItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(CloudAlbumItemViewModel Model) {
        // Only stores the model; it sets no dirty bit and requests no rebind.
        this.model = Model;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    private PlaybackPreviewSimpleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (InterruptFrameLayout) bindings[0]
                , (PhotoView) bindings[1]
        );
        // Clears the root's binding tag after mapping, and setRootTag then links the root to this
        // binding.
        this.interruptLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
