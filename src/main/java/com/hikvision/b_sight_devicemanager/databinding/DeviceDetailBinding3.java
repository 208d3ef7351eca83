/*
 * Binds a layout of twelve mapped views whose only live binding is the action button's click
 * handler, which forwards taps to the view model's onDeviceUpdateClick. Dirty flags record whether
 * the view model was set (bit 1) or everything was invalidated (bit 2). executeBindings takes and
 * clears these flags under the instance lock. The click listener is attached only on a full
 * invalidate, which the constructor triggers. The view model is read only when a click arrives, so
 * replacing it needs no rebind.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_devicemanager.BR;
import com.hikvision.b_sight_devicemanager.R;
import com.hikvision.b_sight_devicemanager.adapter.BindingAdaptersKt;
import com.hikvision.b_sight_devicemanager.listeners.PositionClickListener;
import com.hikvision.b_sight_devicemanager.viewmodel.FirmwareUpdateViewModel;

public class DeviceDetailBinding3 extends CardBinding implements PositionClickListener.ClickCallback {

    /**
     * Null because this layout has no included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots in the array that mapBindings fills. Slots 0 and 1 have no entry
     * here and are found by their binding tags instead.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final View.OnClickListener mCallback1;
    private final ConstraintLayout rootLayout;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to bit 2.
     */
    private long mDirtyFlags = -1L;

    public DeviceDetailBinding3(DataBindingComponent bindingComponent, View root) {
        // 12 is the slot count, covering indices 0 through 11 as cast in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private DeviceDetailBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (ImageView) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[6]
                , (TextView) bindings[9]
                , (ImageView) bindings[4]
                , (Button) bindings[1]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[10]
                , (TextView) bindings[11]
        );
        // Root and action button tags are cleared after mapping so they no longer carry the
        // binding tags used to find them.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.mActionButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so bit 2 alone forces the listener to be reattached on the
            // next pass.
            mDirtyFlags = 2;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.data == variableId) {
            setViewModel((FirmwareUpdateViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(FirmwareUpdateViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Sets bit 1 only. executeBindings tests only bit 2, so setting a view model changes
            // no view and just marks bindings pending.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable is ever registered and there is nothing to
        // react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are read and cleared together under the lock, so a change arriving during
            // binding is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Example: after setViewModel alone dirtyFlags is 1, and 1 & 2 is 0, so nothing is
        // rebound. After invalidateAll it is 2, and the listener is set.
        if ((dirtyFlags & 2) != 0) {

            BindingAdaptersKt.setOnDebounceClickListener(this.mActionButton, this.mCallback1);
        }
    }

    @Override
    public final void onItemClick(int position, View view) {
        boolean viewModelJavaLangObjectNull = false;

        FirmwareUpdateViewModel viewModel = mViewModel;

        // A null view model turns the tap into a no-op; position and view are not used.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onDeviceUpdateClick();
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): invalidate all
    flag mapping end*/

    static {
        // Slot numbers must match the casts in the private constructor. For example, R.id.title
        // goes to slot 3, which is passed as the first TextView.
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.firmwareImage, 4);
        sViewsWithIds.put(R.id.firmwareStatusIcon, 5);
        sViewsWithIds.put(R.id.firmwareStatusText, 6);
        sViewsWithIds.put(R.id.firmwareVersionText, 7);
        sViewsWithIds.put(R.id.firmwareInfoText, 8);
        sViewsWithIds.put(R.id.firmwareTipText, 9);
        sViewsWithIds.put(R.id.latestVersion, 10);
        sViewsWithIds.put(R.id.packageSize, 11);
    }
}
