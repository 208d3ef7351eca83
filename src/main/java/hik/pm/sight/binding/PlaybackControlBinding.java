/*
 * Binds a cloud-album grid item to three observables of a CloudAlbumItemViewModel: checked,
 * selected and progress. Each observable is registered in its own local field slot, so a change
 * marks its own dirty bit and triggers a rebind. setModel and invalidateAll set bits that refresh
 * all three. executeBindings recomputes only the groups whose bits are set. It then writes
 * clickability, visibility, selected state and a state drawable to the root frame and the third
 * and fourth images.
 */
package hik.pm.sight.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import hik.pm.sight.cloud.vertical.ItemClickListener;
import hik.pm.sight.viewmodel.CloudAlbumItemViewModel;

public class PlaybackControlBinding extends ImageGridBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 0x1 is checked, 0x2 selected, 0x4 progress, 0x8 a new model and 0x20 a full invalidate.
     * Bits 0x40 to 0x800 are set only on the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slots 3 to 6 are found by id. The tagged root and the images in slots 1 and 2 are found
        // through their binding tags.
        sViewsWithIds.put(hik.pm.sight.R.id.cloud_item_first_image, 3);
        sViewsWithIds.put(hik.pm.sight.R.id.cloud_item_second_image, 4);
        sViewsWithIds.put(hik.pm.sight.R.id.cloud_item_fifth_image, 5);
        sViewsWithIds.put(hik.pm.sight.R.id.cloud_item_title_text, 6);
    }

    public PlaybackControlBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7,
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
            // 32 is 0x20, which is part of every mask in executeBindings (0x2f, 0x29, 0x2a, 0x2c),
            // so a full invalidate recomputes all three groups.
            mDirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the checked observable, 1 the selected observable and 2 the progress integer.
        // These match the updateRegistration calls in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeFirstModel((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeSecondModel((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeThirdModel((ObservableInt) object, fieldId);
        }
        return false;
    }

    private boolean onChangeFirstModel(ObservableBoolean FirstModel, int fieldId) {
        // Only a BR._all change sets the bit. Any other field id returns false and leaves the
        // flags unchanged.
        if (fieldId == hik.pm.sight.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondModel(ObservableBoolean SecondModel, int fieldId) {
        if (fieldId == hik.pm.sight.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeThirdModel(ObservableInt ThirdModel, int fieldId) {
        if (fieldId == hik.pm.sight.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // BR.item sets the model and BR.listener sets the click listener. Any other id returns
        // false.
        if (hik.pm.sight.BR.item == variableId) {
            setModel((CloudAlbumItemViewModel) variable);
        }
        else if (hik.pm.sight.BR.listener == variableId) {
            setViewModel((ItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(ItemClickListener ViewModel) {
        // Stores the listener without setting a dirty bit or requesting a rebind.
        this.viewModel = ViewModel;
    }

    public void setModel(CloudAlbumItemViewModel Model) {
        this.model = Model;
        synchronized (this) {
            // 0x8 is in all three group masks, so a new item refreshes checked, selected and
            // progress together.
            mDirtyFlags |= 0x8L;
        }
    notifyPropertyChanged(hik.pm.sight.BR.item);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CloudAlbumItemViewModel Model = model;

        int modelCheckedVisibility = 0;
        boolean modelSelected = false;
        Drawable modelProgressDrawable = null;
        int modelProgressVisibility = 0;
        boolean modelChecked = false;

        // 0x2f is 0x20, 0x8, 0x4, 0x2 and 0x1 together, so any dirty group enters this block.
        if ((dirtyFlags & 0x2fL) != 0) {
            // 0x29 is 0x20, 0x8 and 0x1: the checked group is recomputed on a full invalidate, a
            // new model or a checked change.
            long checkedDirtyFlags = dirtyFlags & 0x29L;
            if (checkedDirtyFlags != 0) {
                ObservableBoolean modelCheckedObservable = null;
                if (Model != null) {
                    // read Model.checked
                    modelCheckedObservable = Model.getChecked();
                }
                // Moves the slot 0 listener to the current observable, or drops it when the model
                // or the observable is null. A later checked change then reaches onFieldChange as
                // slot 0.
                updateRegistration(0, modelCheckedObservable);

                // A null model or a null observable leaves checked false, which makes the fourth
                // image GONE and the root frame not clickable.
                if (modelCheckedObservable != null) {
                    // read Model.checked.get()
                    modelChecked = modelCheckedObservable.get();
                }
                if (checkedDirtyFlags != 0) {
                    if (modelChecked) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                // read Model.checked.get() ? View.VISIBLE : View.GONE
                modelCheckedVisibility = modelChecked ? View.VISIBLE : View.GONE;
            }
            // 0x2a is 0x20, 0x8 and 0x2: the selected group is recomputed on a full invalidate, a
            // new model or a selected change.
            if ((dirtyFlags & 0x2aL) != 0) {
                ObservableBoolean modelSelectedObservable = null;
                if (Model != null) {
                    // read Model.selected
                    modelSelectedObservable = Model.getSelected();
                }
                updateRegistration(1, modelSelectedObservable);

                if (modelSelectedObservable != null) {
                    // read Model.selected.get()
                    modelSelected = modelSelectedObservable.get();
                }
            }
            // 0x2c is 0x20, 0x8 and 0x4: the progress group is recomputed on a full invalidate, a
            // new model or a progress change.
            long progressDirtyFlags = dirtyFlags & 0x2cL;
            if (progressDirtyFlags != 0) {
                ObservableInt modelProgressObservable = null;
                if (Model != null) {
                    // read Model.progress
                    modelProgressObservable = Model.getProgress();
                }
                updateRegistration(2, modelProgressObservable);

                int modelProgress = 0;
                if (modelProgressObservable != null) {
                    // read Model.progress.get()
                    modelProgress = modelProgressObservable.get();
                }
                // For example, progress 2 gives the complete drawable and VISIBLE, 0 gives the
                // default drawable and GONE, and 1 gives the default drawable and VISIBLE. A null
                // observable counts as 0.
                boolean modelProgressTwo = modelProgress == 2;
                boolean modelProgressZero = modelProgress == 0;
                if (progressDirtyFlags != 0) {
                    if (modelProgressTwo) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if ((dirtyFlags & 0x2cL) != 0) {
                    if (modelProgressZero) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }

                // read Model.progress.get() == 2 ? ic_state_complete : ic_state_default
                modelProgressDrawable = AppCompatResources.getDrawable(thirdImage.getContext(),
                        modelProgressTwo ? hik.pm.sight.R.drawable.ic_state_complete : hik.pm.sight.R.drawable.ic_state_default);
                // read Model.progress.get() == 0 ? View.GONE : View.VISIBLE
                modelProgressVisibility = modelProgressZero ? View.GONE : View.VISIBLE;
            }
        }
        // Each view write is guarded by its own group's mask. The defaults (0, false, null) of a
        // group that was not recomputed therefore never overwrite what the view already shows.
        if ((dirtyFlags & 0x29L) != 0) {
            // The root frame is clickable only while checked is true, and the fourth image is
            // shown only then.
            this.rootFrame.setClickable(modelChecked);
            this.fourthImage.setVisibility(modelCheckedVisibility);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            this.thirdImage.setVisibility(modelProgressVisibility);
            // The drawable was loaded through AppCompatResources using the third image's own
            // context.
            ImageViewBindingAdapter.setImageDrawable(this.thirdImage, modelProgressDrawable);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            // Selected state goes to the same fourth image whose visibility follows checked.
            this.fourthImage.setSelected(modelSelected);
        }
    }

    private PlaybackControlBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 3 matches the three observable slots. By parameter order,
        // bindings[2] becomes thirdImage and bindings[1] becomes fourthImage.
        super(bindingComponent, root, 3
                , (FrameLayout) bindings[0]
                , (ImageView) bindings[3]
                , (ImageView) bindings[4]
                , (ImageView) bindings[2]
                , (ImageView) bindings[1]
                , (TextView) bindings[6]
                , (ImageView) bindings[5]
        );
        // The tags on the root and on the third and fourth images are cleared once mapBindings has
        // found them.
        this.rootFrame.setTag(null);
        this.thirdImage.setTag(null);
        this.fourthImage.setTag(null);
        setRootTag(root);
        // Sets bit 0x20 and schedules the first full bind.
        invalidateAll();
    }

}
