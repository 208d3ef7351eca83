/*
 * Binds the feedback layout. The constructor has mapBindings collect the root and four id-tagged
 * views into a five-slot array, casts them into the parent's fields, clears the root's tag,
 * registers the binding on the root and marks it dirty. After that the rebind cycle runs on
 * mDirtyFlags alone: invalidateAll sets a bit, hasPendingBindings reports any set bit, and
 * executeBindings clears them without touching any view.
 */
package com.hikvision.b_sight_home.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.hikvision.b_sight_home.R;

public class FeedbackFragmentBindingImpl extends FeedbackFragmentBinding {

    private static final IncludedLayouts sIncludes = null;
    // view id -> index in the bindings array
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, so mapBindings fills 5 slots: the root plus these four. Example:
        // R.id.arrow_icon maps to 4, bindings[4] becomes expandIcon.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_reminder, 2);
        sViewsWithIds.put(R.id.btn_launch_feedback, 3);
        sViewsWithIds.put(R.id.arrow_icon, 4);
    }
    private final ConstraintLayout mboundView0;

    public FeedbackFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FeedbackFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots decide the fields, not the names: tv_title (slot 1) fills pathText and tv_reminder
        // (slot 2) fills instructionText.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's plain tag before setRootTag stores this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer set every bit of mDirtyFlags once super returned. This call
        // narrows it to 0x1 and schedules the first executeBindings, so hasPendingBindings is true
        // until then.
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for any id and stores nothing.
        boolean variableSet = true;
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
