/*
 * Binds a clickable frame and an image to a VideoCaptureViewModel: the model's enabled flag drives
 * the frame's clickability and the image's visibility, and its selected flag drives the image's
 * selected state. Setters and observable callbacks set bits in mDirtyFlags under the object lock
 * and request a rebind. executeBindings later takes and clears those bits and touches only the
 * views whose inputs changed. Bit 1 is the enabled observable, 2 the selected one, 4 a newly set
 * model and 16 a full invalidation.
 */
package hik.pm.sight.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import hik.pm.sight.BR;
import hik.pm.sight.R;
import hik.pm.sight.viewmodel.VideoCaptureViewModel;

public class ImageButtonBinding extends RemoteControlBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the iconImage id to slot 2 of the array filled by mapBindings, and the constructor
     * casts that slot to one of the two ImageViews.
     */
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    public ImageButtonBinding(DataBindingComponent bindingComponent, View root) {
        // Three is the number of view slots mapBindings fills, so the indexes cast in the private
        // constructor must stay below it and match the layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ImageButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (FrameLayout)bindings[0], (ImageView)bindings[2], (ImageView)bindings[1]);
        // -1 marks everything pending until invalidateAll below narrows it to bit 16 and schedules
        // the first bind.
        this.mDirtyFlags = -1L;
        this.rootFrame.setTag((Object)null);
        this.imageTwo.setTag((Object)null);
        setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Handles local field 0, which executeBindings registers to the model's enabled observable.
     * Only a whole-object change (BR._all) marks bit 1, and returning true tells the base class a
     * rebind is needed, while any other fieldId returns false and schedules nothing.
     */
    private boolean onChangeModelStatus(ObservableBoolean Model, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        } else {
            synchronized(this) {
                mDirtyFlags |= 1L;
                return true;
            }
        }
    }

    /**
     * Handles local field 1, which executeBindings registers to the selected observable, marking
     * bit 2 under the same BR._all rule.
     */
    private boolean onChangeModelLabel(ObservableBoolean Model, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        } else {
            synchronized(this) {
                mDirtyFlags |= 2L;
                return true;
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigned rather than ORed, because bit 16 lies in both the 21 and 22 masks of
            // executeBindings, so every view input is recomputed on the next pass.
            mDirtyFlags = 16L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeModelStatus((ObservableBoolean)object, fieldId);
            case 1:
                return this.onChangeModelLabel((ObservableBoolean)object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
         if (BR.item == variableId) {
            this.setStateModel((VideoCaptureViewModel)variable);
        } else {
            if (BR.clickHandler != variableId) {
                return false;
            }

            this.setViewModel((hik.pm.sight.remote.vertical.ItemClickHandler)variable);
        }

        return true;
    }

    @Override
    public void setViewModel(hik.pm.sight.remote.vertical.ItemClickHandler ItemClickHandler) {
        this.viewModel = ItemClickHandler;
    }

    /**
     * Bit 4 lies in both the enabled mask 21 and the selected mask 22, so a new model makes the
     * next pass re-read and re-register both observables.
     */
    public void setStateModel(VideoCaptureViewModel VideoCaptureViewModel) {
        this.model = VideoCaptureViewModel;
        synchronized(this) {
            mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives while views are
            // being updated sets fresh bits and causes another pass instead of being lost.
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        int imageTwoVisibility = 0;
        boolean ModelEnabled = false;
        boolean ModelSelected = false;
        VideoCaptureViewModel videoCaptureViewModel = this.model;
        // 23 is bits 1, 2, 4 and 16 together, so when none is set nothing is read from the model.
        if ((23L & mDirtyFlags) != 0L) {
            long enabledDirty = mDirtyFlags & 21L;
            boolean Model_enabled = false;
            ObservableBoolean Model_enabledObservable;
            long imageTwoVisibility1;
            if (enabledDirty != 0L) {
                Model_enabledObservable = null;
                if (videoCaptureViewModel != null) {
                    Model_enabledObservable = videoCaptureViewModel.getEnabled();
                }

                // Registers the current enabled observable as local field 0 so its later changes
                // reach onChangeModelStatus. With a null model a null observable is passed and the
                // previous registration is dropped.
                this.updateRegistration(0, Model_enabledObservable);
                if (Model_enabledObservable != null) {
                    ModelEnabled = Model_enabledObservable.get();
                }

                if (enabledDirty != 0L) {
                    // These bits go into the local copy only, since the field was already cleared
                    // above.
                    if (ModelEnabled) {
                        mDirtyFlags |= 64L;
                    } else {
                        mDirtyFlags |= 32L;
                    }
                }

                // 0 and 8 are View.VISIBLE and View.GONE: the image is shown only while enabled is
                // true, and a null model reads as false and hides it.
                if (ModelEnabled) {
                    imageTwoVisibility1 = 0L;
                } else {
                    imageTwoVisibility1 = 8L;
                }

                imageTwoVisibility = (int)(0L + imageTwoVisibility1);
                Model_enabled = ModelEnabled;
            }

            if ((mDirtyFlags & 22L) != 0L) {
                ObservableBoolean Model_selectedObservable = null;
                if (videoCaptureViewModel != null) {
                    Model_selectedObservable = videoCaptureViewModel.getSelected();
                }

                this.updateRegistration(1, Model_selectedObservable);
                if (Model_selectedObservable != null) {
                    ModelSelected = Model_selectedObservable.get();
                }
            }

            // Restores the value read in the enabled branch. When only bit 2 is dirty it stays
            // false, but the 21 check below then skips the two views that use it.
            ModelEnabled = Model_enabled;
        }

        // Example: a selected-only change sets bit 2, and 2 & 21 is 0, so clickability and
        // visibility are left as they are while setSelected still runs below.
        if ((21L & mDirtyFlags) != 0L) {
            this.rootFrame.setClickable(ModelEnabled);
            this.imageTwo.setVisibility(imageTwoVisibility);
        }

        if ((mDirtyFlags & 22L) != 0L) {
            this.imageTwo.setSelected(ModelSelected);
        }

    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iconImage, 2);
    }
}
