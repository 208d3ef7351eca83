/*
 * Keeps three buttons in step with the filter type exposed by a CloudAlbumViewModel and sends
 * their clicks back to it. Setters and observer callbacks only set bits in mDirtyFlags and ask for
 * a rebind. executeBindings later copies and clears those bits under the object lock, reads the
 * filter type and updates the buttons' selected state. Bit 0x1 marks a filter-type change, 0x2 a
 * new view model and 0x4 a full invalidation, and only a full invalidation reattaches the click
 * listeners.
 */
package hik.pm.sight.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.g0;

import hik.pm.sight.BR;
import hik.pm.sight.ViewResourceIds;
import hik.pm.sight.generated.callback.ClickListener;
import hik.pm.sight.viewmodel.CloudAlbumViewModel;

public class ButtonGroupBinding extends ControlBaseBinding implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 4 and 5 are found by view id. Slots 0 to 3 are matched by their layout tags, which the
     * constructor then clears.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewResourceIds.filter_title, 4);
        sViewsWithIds.put(ViewResourceIds.filter_label, 5);

    }
    private final ConstraintLayout rootLayout;
    /**
     * Each callback carries a source id that onClick switches on, and the id does not follow the
     * field suffix: mCallback3 is id 1, mCallback1 id 2 and mCallback2 id 3.
     */
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;

    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public ButtonGroupBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root layout at 0, the three buttons at 1 to 3 and the two text views at 4
        // and 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ButtonGroupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields. Slot 0 holds the filter-type LiveData registered
        // in executeBindings.
        super(bindingComponent, root, 1
                , (android.widget.Button) bindings[1]
                , (android.widget.Button) bindings[2]
                , (android.widget.Button) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
        );
        // Clearing the tags removes the markers mapBindings used to find these views.
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.thirdButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        mCallback3 = new ClickListener(this, 1);
        mCallback1 = new ClickListener(this, 2);
        mCallback2 = new ClickListener(this, 3);
        // Sets bit 0x4, so the first pass both selects a button and attaches the click listeners.
        invalidateAll();
    }

    /**
     * Marks bit 0x1 for a change to the observed filter type. Only a BR._all notification counts;
     * any other field id leaves the flags unchanged and returns false, so no rebind follows from
     * it.
     */
    private boolean onChangeViewModelMode(g0<Integer> ModelMode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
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
            // Assigns rather than ORs, so any pending 0x1 or 0x2 bits are dropped. Nothing is
            // lost, because 0x4 lies inside every mask executeBindings tests.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is observed, so changes reported for any other slot are ignored.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModelMode((g0) object, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only BR.filterViewModel is accepted, and other ids return false. A value of another type
        // throws ClassCastException on the cast.
        boolean variableSet = true;
        if (BR.filterViewModel == variableId) {
            setViewModel((CloudAlbumViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(CloudAlbumViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x2 makes the next pass re-read the filter type from the new model, which also
            // re-registers slot 0 against that model's LiveData.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.filterViewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long DirtyFlags = 0;
        int Mode = 0;
        boolean ModeEquals2boolean = false;
        boolean ModeEquals0boolean = false;
        boolean ModeEquals1boolean = false;
        LiveData Mode1 = null;

        // Flags are copied and cleared in one locked step. A change reported while the views
        // update therefore sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            DirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CloudAlbumViewModel viewModel = this.viewModel;
        // Mask 0x7 covers a filter change, a new model and a full invalidation.
        if ((DirtyFlags & 0x7L) != 0) {

            if (viewModel != null) {
                Mode1 = viewModel.getFilterType();
            }
            // When no model is set, passing null clears any earlier registration in slot 0, so an
            // old model's LiveData no longer triggers rebinds.
            updateLiveDataRegistration(0, Mode1);

            // A missing model or a null value unboxes to 0, which selects the first button.
            Mode = ViewDataBinding.safeUnbox(Mode1 != null ? (Integer) Mode1.getValue() : null);
            // Filter type 0 selects the first button, 1 the second and 2 the third. For example, a
            // value of 2 leaves only thirdButton selected, and any value outside 0 to 2 selects
            // none.
            ModeEquals2boolean = (Mode) == (0);
            ModeEquals0boolean = (Mode) == (1);
            ModeEquals1boolean = (Mode) == (2);
        }
        if ((DirtyFlags & 0x7L) != 0) {
            this.firstButton.setSelected(ModeEquals2boolean);
            this.secondButton.setSelected(ModeEquals0boolean);
            this.thirdButton.setSelected(ModeEquals1boolean);
        }
        // The listeners are final fields, so they are attached only on a full invalidation.
        if ((DirtyFlags & 0x4L) != 0) {
            this.firstButton.setOnClickListener(this.mCallback3);
            this.secondButton.setOnClickListener(this.mCallback1);
            this.thirdButton.setOnClickListener(this.mCallback2);
        }
    }

    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                CloudAlbumViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.selectTab(1);
                }
                break;
            }
            case 3: {
                CloudAlbumViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.selectTab(2);
                }
                break;
            }
            case 1: {
                CloudAlbumViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.selectTab(0);
                }
                break;
            }
        }
    }
}
