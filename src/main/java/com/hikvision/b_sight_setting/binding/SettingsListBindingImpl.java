/*
 * Concrete binding for the fragment_general layout. A table assigns each of fifteen view ids a
 * slot in the array that mapBindings fills from the root. The constructor casts slots into the
 * parent's typed fields in the parent's parameter order, then marks the binding dirty. The model
 * can be set through setVariable or setModel, while executeBindings binds no values and only
 * clears the pending flags.
 */
package com.hikvision.b_sight_setting.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_setting.R;
import com.hikvision.b_sight_setting.viewmodel.SettingViewModel;

public class SettingsListBindingImpl extends SettingsListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers do not follow row names: rowOneId takes 4 and rowTwoId 3, so the
        // constructor's casts follow these numbers, not the row order. Adding a view means a new
        // slot here and raising the 16 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageId, 1);
        sViewsWithIds.put(R.id.titleTextId, 2);
        sViewsWithIds.put(R.id.rowTwoId, 3);
        sViewsWithIds.put(R.id.rowOneId, 4);
        sViewsWithIds.put(R.id.rowFourId, 5);
        sViewsWithIds.put(R.id.toggleFirstId, 6);
        sViewsWithIds.put(R.id.rowThreeId, 7);
        sViewsWithIds.put(R.id.toggleSecondId, 8);
        sViewsWithIds.put(R.id.rowNineId, 9);
        sViewsWithIds.put(R.id.rowSevenId, 10);
        sViewsWithIds.put(R.id.rowTenId, 11);
        sViewsWithIds.put(R.id.rowSixId, 12);
        sViewsWithIds.put(R.id.rowEightId, 13);
        sViewsWithIds.put(R.id.rowFiveId, 14);
        sViewsWithIds.put(R.id.actionButtonId, 15);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final ConstraintLayout root;

    public SettingsListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is slot 0 for the root plus the fifteen ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private SettingsListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example trace: the second argument is rowOne, read from bindings[4] because rowOneId was
        // put at 4, and the third is rowTwo from bindings[3].
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.Button) bindings[15]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.Switch) bindings[6]
            , (android.widget.Switch) bindings[8]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.TextView) bindings[2]
            );
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 keeps hasPendingBindings true until executeBindings resets the flags.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any variable id other than BR.viewModel is reported back as not set.
        if (com.hikvision.b_sight_setting.BR.viewModel == variableId) {
            setModel((SettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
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
    // Setters
    public void setModel(@Nullable SettingViewModel model) {
        // Writes the model field declared in SettingsListBinding.
        this.model = model;
    }
}
