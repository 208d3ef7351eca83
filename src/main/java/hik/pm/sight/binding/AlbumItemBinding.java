/*
 * Binds a single text view in an album item layout to the media type of an AlbumItemViewModel. It
 * shows a picture string or an other-media string. The constructor asks mapBindings for nine view
 * slots, passes them to the base class and calls invalidateAll, so the first rebind fills in the
 * text. setModel stores the model, sets dirty bit 0x1 and requests a rebind. executeBindings then
 * takes and clears the flags under the lock, and recomputes the text only when bit 0x1 or 0x2 is
 * set.
 */
package hik.pm.sight.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.common.sight.businesscommon.album.model.AlbumType;
import hik.pm.sight.viewmodel.AlbumItemViewModel;

public class AlbumItemBinding extends AlbumItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to their slots in the bindings array (slots 2 to 8). Slots 0 and 1 are not
     * listed here; mapBindings finds them through their binding tags instead.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final ConstraintLayout rootLayout;
    /**
     * Starts at -1, which sets every bit, so hasPendingBindings is true even before the
     * constructor's invalidateAll. Bit 0x1 means a new model was set and bit 0x2 means a full
     * invalidate.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(hik.pm.sight.ViewIds.album_item_guideline, 2);
        sViewsWithIds.put(hik.pm.sight.ViewIds.album_item_first_text, 3);
        sViewsWithIds.put(hik.pm.sight.ViewIds.album_item_second_text, 4);
        sViewsWithIds.put(hik.pm.sight.ViewIds.album_item_third_text, 5);
        sViewsWithIds.put(hik.pm.sight.ViewIds.album_item_fourth_text, 6);
        sViewsWithIds.put(hik.pm.sight.ViewIds.album_item_fifth_text, 7);
        sViewsWithIds.put(hik.pm.sight.ViewIds.album_item_sixth_text, 8);
    }

    public AlbumItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9,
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
            // Sets exactly bit 0x2. That bit falls inside the 0x3 mask in executeBindings, so the
            // next pass re-reads the model.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the constructor passes a local field count of 0),
        // so nothing here can mark the binding dirty.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.model is accepted. Any other id returns false, which tells the caller this
        // layout has no such variable.
        if (hik.pm.sight.BR.model == variableId) {
            setModel((AlbumItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(AlbumItemViewModel Model) {
        // The model is stored before the dirty bit is set. A rebind that runs right after the bit
        // is set therefore reads the new model.
        this.model = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(hik.pm.sight.BR.model);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and resets the flags under the same lock that setModel uses. A setModel that
            // arrives during this pass sets a fresh bit and triggers another pass, so it is not
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AlbumItemViewModel Model = model;
        AlbumType modelMediaType = null;
        java.lang.String modelMediaTypeText = null;

        if ((dirtyFlags & 0x3L) != 0) {

                if (Model != null) {
                    // read Model.mediaType
                    modelMediaType = Model.getMediaType();
                }
                boolean modelMediaTypePicture = false;

            int modelMediaTypeOrdinal = 0;

            // A null model or a null media type leaves the ordinal at 0. The text for a null model
            // then depends on whether PICTURE is the first constant of AlbumType.
            if (modelMediaType != null) {
                // read Model.mediaType.ordinal()
                modelMediaTypeOrdinal = modelMediaType.ordinal();
            }
            modelMediaTypePicture = (modelMediaTypeOrdinal) == (AlbumType.PICTURE.ordinal());
            if((dirtyFlags & 0x3L) != 0) {
                if(modelMediaTypePicture) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

            // read Model.mediaType.ordinal() == AlbumType.PICTURE.ordinal()
            modelMediaTypeText = ((modelMediaTypePicture) ? (sText.getResources().getString(hik.pm.sight.AppStrings.media_type_picture)) : (sText.getResources().getString(hik.pm.sight.AppStrings.media_type_other)));
        }
        // The text view is written only when bit 0x1 or 0x2 was set. Other passes leave the
        // current text alone.
        if ((dirtyFlags & 0x3L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sText, modelMediaTypeText);
        }
    }

    private AlbumItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views go to the base class in parameter order, not slot order, and the local field
        // count is 0.
        super(bindingComponent, root, 0
                , (Guideline) bindings[2]
                , (TextView) bindings[6]
                , (TextView) bindings[5]
                , (TextView) bindings[1]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[8]
                , (TextView) bindings[7]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The tags that let mapBindings find the root and text views are cleared once the views
        // are mapped.
        this.rootLayout.setTag(null);
        this.sText.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 and schedules the first full bind, so the text is set once a model is
        // present.
        invalidateAll();
    }

}
