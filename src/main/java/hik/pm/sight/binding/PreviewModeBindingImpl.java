/*
 * Binds a three-option selector layout to an AlbumListViewModel. Each of three frames sets the
 * model's media type to 0, 1 or 2 when clicked, and each of three images is shown only while the
 * media type matches its option. Changes reach the views through mDirtyFlags: setModel,
 * invalidateAll and the observed media-type LiveData each set a bit under the object lock and
 * request a rebind. executeBindings then takes and clears those bits before it reads the model and
 * updates the listeners and visibility. Clicks come back through onClick, keyed by the id given to
 * each ClickListener.
 */
package hik.pm.sight.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import hik.pm.sight.BR;
import hik.pm.sight.generated.callback.ClickListener;
import hik.pm.sight.viewmodel.AlbumListViewModel;

/**
 * Implements ClickHandler so that the three ClickListeners built in the constructor route every
 * click to onClick here.
 */
public class PreviewModeBindingImpl extends ModeSwitchBinding implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final ConstraintLayout mRootLayout;
    private final android.view.View.OnClickListener mCallbackPrimary;
    private final android.view.View.OnClickListener mCallbackSecondary;
    private final android.view.View.OnClickListener mCallbackTertiary;
    /**
     * Bit 0x1 marks a media-type LiveData change, 0x2 a new model and 0x4 a full invalidation;
     * starting at -1 keeps every bit set until the constructor's invalidateAll narrows the flags
     * to 0x4.
     */
    private long mDirtyFlags = -1L;

    public PreviewModeBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Looks up the seven views of the layout, giving an array indexed 0 to 6 that the private
        // constructor consumes.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    private PreviewModeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves observer slot 0, which executeBindings uses for the
        // media-type LiveData.
        super(bindingComponent, root, 1
                , (FrameLayout) bindings[3]
                , (ImageView) bindings[4]
                , (FrameLayout) bindings[5]
                , (ImageView) bindings[6]
                , (FrameLayout) bindings[1]
                , (ImageView) bindings[2]
        );
        this.mRootLayout = (ConstraintLayout) bindings[0];
        // Clears the binding tags the views carried so they could be found during lookup.
        this.mRootLayout.setTag(null);
        this.frameOne.setTag(null);
        this.imageOne.setTag(null);
        this.frameTwo.setTag(null);
        this.imageTwo.setTag(null);
        this.frameThree.setTag(null);
        this.imageThree.setTag(null);
        setRootTag(root);
        // listeners
        mCallbackPrimary = new ClickListener(this, 2);
        // Source ids decide the option: id 1 (frameTwo) selects media type 0, id 2 (frameOne)
        // selects 1 and id 3 (frameThree) selects 2, which matches the image each value makes
        // visible.
        mCallbackSecondary = new ClickListener(this, 3);
        mCallbackTertiary = new ClickListener(this, 1);
        // Schedules the first binding pass, which attaches the listeners and computes the
        // visibility.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the setters use, so a bit set on another thread is
        // seen here.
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
            // Replaces the flags rather than ORing them; 0x4 alone is enough because
            // executeBindings tests 0x7 for visibility and 0x4 for listeners.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the only observed field, and the cast matches the LiveData that
                // executeBindings registers there.
                return onChangeStatusLiveData((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeStatusLiveData(MutableLiveData<Integer> StatusLiveData, int fieldId) {
        // Only a whole-object change (BR._all) marks the binding dirty; returning true tells the
        // framework that a rebind is needed.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((AlbumListViewModel) variable);
        } else {
            // Any id other than BR.model is left unset and reported with false.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(AlbumListViewModel Model) {
        this.model = Model;
        synchronized (this) {
            // Bit 0x2 makes the next pass re-read the media type from the new model and move the
            // slot 0 registration onto its LiveData.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshots and clears the flags in one locked step, so a change that arrives during
            // this pass sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<Integer> mediaType = null;
        int imageOneVisibility = 0;
        int imageTwoVisibility = 0;
        int imageThreeVisibility = 0;
        AlbumListViewModel model = this.model;

        if ((dirtyFlags & 0x7L) != 0) {
            if (model != null) {
                // read model.mediaType
                mediaType = model.getMediaType();
            }
            // Moves observer slot 0 onto the current LiveData; with a null model the slot is given
            // null, which drops any earlier registration.
            updateLiveDataRegistration(0, mediaType);
            // safeUnbox turns a missing model, a missing LiveData or a null value into 0, so in
            // each of those cases imageTwo is the image shown.
            int mediaTypeValue = ViewDataBinding.safeUnbox(mediaType != null ? mediaType.getValue() : null);
            boolean mediaTypeIsOne = mediaTypeValue == 1;
            boolean mediaTypeIsZero = mediaTypeValue == 0;
            boolean mediaTypeIsTwo = mediaTypeValue == 2;
            if ((dirtyFlags & 0x7L) != 0) {
                // These bits lie above 0x7, so they change none of the later 0x4 or 0x7 tests.
                dirtyFlags |= mediaTypeIsOne ? 0x40L : 0x20L;
            }
            if ((dirtyFlags & 0x7L) != 0) {
                dirtyFlags |= mediaTypeIsZero ? 0x10L : 0x8L;
            }
            if ((dirtyFlags & 0x7L) != 0) {
                dirtyFlags |= mediaTypeIsTwo ? 0x100L : 0x80L;
            }
            // Exactly one image is visible when the value is 0, 1 or 2. For any other value, say
            // 5, all three are INVISIBLE and still keep their space in the layout.
            imageOneVisibility = mediaTypeIsOne ? View.VISIBLE : View.INVISIBLE;
            imageTwoVisibility = mediaTypeIsZero ? View.VISIBLE : View.INVISIBLE;
            imageThreeVisibility = mediaTypeIsTwo ? View.VISIBLE : View.INVISIBLE;
        }
        // Listeners are attached only on a full invalidation; they read the model at click time,
        // so a new model does not need them re-attached.
        if ((dirtyFlags & 0x4L) != 0) {
            this.frameOne.setOnClickListener(mCallbackPrimary);
            this.frameThree.setOnClickListener(mCallbackSecondary);
            this.frameTwo.setOnClickListener(mCallbackTertiary);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.imageOne.setVisibility(imageOneVisibility);
            this.imageThree.setVisibility(imageThreeVisibility);
            this.imageTwo.setVisibility(imageTwoVisibility);
        }
    }

    // callback impls
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg0) {
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                AlbumListViewModel model = this.model;
                // model != null
                boolean modelJavaLangObjectNull = (model) != (null);
                // The model field is copied once so the null test and the call use the same
                // reference; with no model the click does nothing.
                if (modelJavaLangObjectNull) {
                    model.setMediaType(0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                AlbumListViewModel model = this.model;
                // model != null
                boolean modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {
                    model.setMediaType(1);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                AlbumListViewModel model = this.model;
                // model != null
                boolean modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {
                    model.setMediaType(2);
                }
                break;
            }
        }

    }
}
