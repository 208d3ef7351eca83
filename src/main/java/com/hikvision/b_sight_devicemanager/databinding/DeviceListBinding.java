/*
 * Binds a list layout of two TextViews, an ImageView and a RecyclerView, and accepts a
 * CameraSettingsViewModel as its listModel variable. The public constructor collects the root and
 * the four views registered in sViewIds through ViewDataBinding.mapBindings and passes them to
 * RecyclerListBinding. setVariable routes the listModel id to setListModel, which stores the model
 * in the inherited viewModel field and requests no rebind, while executeBindings clears the dirty
 * flags without writing to any view.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.b_sight_devicemanager.BR;
import com.hikvision.b_sight_devicemanager.R;
import com.hikvision.b_sight_devicemanager.viewmodel.CameraSettingsViewModel;

public class DeviceListBinding extends RecyclerListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        // Slot 0 of the bindings array holds the root, so the ids take slots 1 to 4, and
        // mapBindings gets a count of 5.
        sViewIds.put(R.id.list_first_text, 1);
        sViewIds.put(R.id.list_second_text, 2);
        sViewIds.put(R.id.list_icon, 3);
        sViewIds.put(R.id.list_recycler, 4);
    }
    // views
    private final ConstraintLayout rootLayout;

    public DeviceListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewIds));
    }
    private DeviceListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes the icon and the recycler first and then the two texts, so the indices
        // here run 3, 4, 1, 2 rather than in slot order.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (RecyclerView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings report true until executeBindings
                // resets the flags to 0.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.listModel == variableId) {
            // A value of another type throws ClassCastException here, and any other id leaves the
            // binding unchanged and returns false.
            setListModel((CameraSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setListModel(CameraSettingsViewModel ListModel) {
        this.viewModel = ListModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flags
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
