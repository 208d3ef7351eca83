/*
 * Keeps a title text view in step with the model's device name. The constructor sorts the inflated
 * views into slots, passes them to the superclass and schedules a first bind. setModel, or
 * setVariable with BR.model, stores the model and marks it dirty. A change in the observed name
 * field marks its own bit through onFieldChange. On the next pass, executeBindings reads and
 * clears the flags under the object's lock, moves the listener to the current name field and
 * writes that field's value.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.hikvision.b_sight_devicemanager.BR;
import com.hikvision.b_sight_devicemanager.R;

/**
 * Binding of fragment_wild_cover_offline, the page of an offline trail camera (also the offline cover of
 * fragment_wild_cover_device): the camera name from the model, back, delete and confirm.
 */
public class FragmentWildCoverOfflineBinding extends ItemAvatarBinding {

    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding slots 2 to 6. Slots 0 and 1 have no entry here, so mapBindings
     * finds them through their binding tags: the root and the text view the expression writes to.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 2);
        sViewsWithIds.put(R.id.button, 3);
        sViewsWithIds.put(R.id.image_left, 4);
        sViewsWithIds.put(R.id.image_right, 5);
        sViewsWithIds.put(R.id.sub_label, 6);
    }

    // views
    private final android.widget.LinearLayout mboundView0;
    // dirty flags: one bit per observed field, then the variable, then a full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentWildCoverOfflineBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots, indexes 0 to 6, which covers both the id-mapped views and the tagged ones.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentWildCoverOfflineBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields. It matches the single id, 0, that
        // onFieldChange accepts and updateRegistration uses.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag on the root so it is not taken for an unbound view later.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so the binding can be looked up from it.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings writes the title even before a
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only the full-rebind bit, which is enough because executeBindings tests every
            // bit with the 0x7 mask.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((com.hikvision.b_sight_devicemanager.viewmodel.WildCoverDeviceViewModel) variable);
        } else {
            // Returns false for any other id, telling the caller this layout has no such variable.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable com.hikvision.b_sight_devicemanager.viewmodel.WildCoverDeviceViewModel model) {
        this.mModel = model;
        synchronized(this) {
            // Bit 0x2 marks the model. Bit 0x1 stays for its name field and 0x4 for a full rebind.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every observed field is a whole ObservableField/ObservableBoolean, which reports BR._all.
        if (localFieldId < 0 || localFieldId >= 1 || fieldId != BR._all) {
            return false;
        }
        synchronized(this) {
            // With only field 0 accepted this always sets 0x1. For example, a new device name
            // triggers (0, field, BR._all), sets bit 0x1 and returns true, so a rebind is
            // scheduled.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copies and resets the flags in one locked step, so a change arriving mid-bind sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.hikvision.b_sight_devicemanager.viewmodel.WildCoverDeviceViewModel model = mModel;
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.ObservableField<java.lang.String> field0 = model == null ? null : model.getDeviceName();
            // Moves the listener from the previous model's field to the current one. A null model
            // unregisters it and leaves the title null.
            updateRegistration(0, field0);
            TextViewBindingAdapter.setText(this.title, field0 == null ? null : field0.get());
        }
    }

}
