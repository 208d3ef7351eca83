/*
 * Binds the appeal tip layout to AppealTipFragmentBinding. The constructor collects the root and
 * eighteen id-tagged views into a nineteen-slot array, casts each slot into the parent
 * constructor's positional parameters, clears the root's tag, registers the binding and marks it
 * dirty. One variable, viewModel, is accepted through setVariable or setViewModel and is only
 * stored. Dirty tracking works on one long: invalidateAll sets a flag, hasPendingBindings tests it
 * under the same lock, and executeBindings clears it.
 */
package com.hikvision.b_sight_home.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.hikvision.b_sight_home.BR;
import com.hikvision.b_sight_home.R;

import hik.common.sight.businesscommon.userlogin.LoginAndRegistViewModel;

public class FragmentAppealTipBindingImpl extends AppealTipFragmentBinding {

    private static final IncludedLayouts sIncludes = null;
    // view id -> index in the bindings array
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each view id maps to a fixed slot in the bindings array. Slot 0 is the root, so ids
        // start at 1. Example: R.id.rv_reason maps to 18, bindings[18] becomes rvReason.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_title, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.icon, 3);
        sViewsWithIds.put(R.id.tv_input_warning, 4);
        sViewsWithIds.put(R.id.et_appeal_desc, 5);
        sViewsWithIds.put(R.id.close, 6);
        sViewsWithIds.put(R.id.divider_top, 7);
        sViewsWithIds.put(R.id.et_input, 8);
        sViewsWithIds.put(R.id.appeal_desc1, 9);
        sViewsWithIds.put(R.id.divider_bottom, 10);
        sViewsWithIds.put(R.id.rl1, 11);
        sViewsWithIds.put(R.id.checkBox, 12);
        sViewsWithIds.put(R.id.comment, 13);
        sViewsWithIds.put(R.id.rl3, 14);
        sViewsWithIds.put(R.id.arrow_icon, 15);
        sViewsWithIds.put(R.id.tv_appeal_desc, 16);
        sViewsWithIds.put(R.id.appeal_tip_confirm, 17);
        sViewsWithIds.put(R.id.rv_reason, 18);
    }

    public FragmentAppealTipBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 19 is one more than the highest slot in sViewsWithIds (18), because slot 0 holds the
        // root. A new id needs a new slot in the table and a larger count here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentAppealTipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order. For example,
        // bindings[15] (arrow_icon) comes first as arrowIcon and bindings[9] (appeal_desc1) comes
        // second as appealDesc1, while bindings[0], the root, becomes layoutAppealTip.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[9]
            , (android.widget.Button) bindings[17]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[10]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // layoutAppealTip is the root here, so this clears the root's plain tag before setRootTag
        // stores the binding on it.
        this.layoutAppealTip.setTag(null);

        setRootTag(root);
        // Replaces the all-ones value the field initializer set after super returned, leaving 0x2.
        // hasPendingBindings therefore reports true until the first executeBindings.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that invalidateAll and executeBindings write under, so the
        // 64-bit value is read whole and the latest write is visible.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false so the caller can tell the
        // variable is not part of this layout. A value of another type throws ClassCastException
        // at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((LoginAndRegistViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(LoginAndRegistViewModel viewModel) {
        // Stores the reference only: no dirty bit is set and no rebind is requested.
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passed 0 local fields, and returning false means no field change
        // requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears every flag without reading viewModel or writing any view.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
