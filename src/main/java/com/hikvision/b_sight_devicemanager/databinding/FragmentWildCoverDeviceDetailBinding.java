/*
 * Keeps a detail layout in step with a WildCoverDeviceViewModel. setViewModel or setVariable
 * stores the model and marks it dirty, and a change in any of seven observable fields marks that
 * field's own bit through onFieldChange. executeBindings later reads and clears the bits that have
 * built up and rewrites only the views whose bits are set. Every read or write of mDirtyFlags
 * happens under the instance lock, so a mark made from another thread cannot be lost between the
 * read and the clear.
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
 * Binding of fragment_wild_cover_device_detail: the camera name (tap to rename), IMEI, remote-control delay,
 * SD card use, last login time and the pictures sent today and in all from the view model.
 */
public class FragmentWildCoverDeviceDetailBinding extends DeviceFragmentBinding {

    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots 7 to 16 of the bindings array; the slots not listed (0 to 6 and 17)
     * are found through the binding tags the layout gives them.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon_view, 7);
        sViewsWithIds.put(R.id.left_container, 8);
        sViewsWithIds.put(R.id.right_container, 9);
        sViewsWithIds.put(R.id.title_view, 10);
        sViewsWithIds.put(R.id.content_container, 11);
        sViewsWithIds.put(R.id.panel_one, 12);
        sViewsWithIds.put(R.id.panel_two, 13);
        sViewsWithIds.put(R.id.panel_three, 14);
        sViewsWithIds.put(R.id.panel_five, 15);
        sViewsWithIds.put(R.id.panel_six, 16);
    }

    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * Text views written in executeBindings that are not passed to the superclass, so this class
     * keeps its own final references from the bindings array.
     */
    private final android.widget.TextView mboundView4;
    private final android.widget.TextView mboundView6;
    private final android.widget.TextView mboundView17;
    // dirty flags: one bit per observed field, then the variable, then a full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentWildCoverDeviceDetailBinding(DataBindingComponent bindingComponent, View root) {
        // 18 is the size of the array mapBindings fills: slots 0 to 17, each a view located by tag
        // or by the id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private FragmentWildCoverDeviceDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 tells the base class how many observable fields this binding may register, matching
        // the local ids 0 to 6 used by updateRegistration and accepted by onFieldChange.
        super(bindingComponent, root, 7
            , (android.widget.ImageView) bindings[7]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.EditText) bindings[1]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[16]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        setRootTag(root);
        // Starts with a full rebind so the first executeBindings fills every view even before a
        // view model is set; with none set, the text views are passed null and panelFour is
        // hidden.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: bit 0x100 alone lies inside every block mask in
            // executeBindings (0x181 through 0x1c0), so any bits it replaces would have been
            // served anyway.
            mDirtyFlags = 0x100L;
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
        // Only BR.viewModel is handled; any other id returns false so the caller knows this
        // binding holds no such variable, and a value of another type fails the cast with
        // ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((com.hikvision.b_sight_devicemanager.viewmodel.WildCoverDeviceViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.hikvision.b_sight_devicemanager.viewmodel.WildCoverDeviceViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x80 is part of all seven block masks, so a new model rereads every getter and
            // moves each registration from the old model's observables to the new one's.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every observed field is a whole ObservableField/ObservableBoolean, which reports BR._all.
        if (localFieldId < 0 || localFieldId >= 7 || fieldId != BR._all) {
            return false;
        }
        // A change from field n sets bit 1<<n; for example getSdLevelText, registered as id 3,
        // sets 0x8, which only the 0x188 block tests, so only mboundView4 is rewritten on the next
        // pass.
        synchronized(this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Taking the bits and zeroing them in one locked step means a change signalled while
            // the views below are updated sets a fresh bit and is kept for a later pass rather
            // than wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.hikvision.b_sight_devicemanager.viewmodel.WildCoverDeviceViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x181L) != 0) {
            androidx.databinding.ObservableField<java.lang.String> field0 = viewModel == null ? null : viewModel.getPlanText();
            // updateRegistration ties local slot 0 to this observable, replacing any earlier one
            // for that slot; a null field only unregisters the old one, so a cleared model stops
            // sending updates.
            updateRegistration(0, field0);
            TextViewBindingAdapter.setText(this.nameInput, field0 == null ? null : field0.get());
        }
        if ((dirtyFlags & 0x182L) != 0) {
            androidx.databinding.ObservableField<java.lang.String> field1 = viewModel == null ? null : viewModel.getSdCapacityText();
            updateRegistration(1, field1);
            TextViewBindingAdapter.setText(this.subtitleView, field1 == null ? null : field1.get());
        }
        if ((dirtyFlags & 0x184L) != 0) {
            androidx.databinding.ObservableField<java.lang.String> field2 = viewModel == null ? null : viewModel.getSdStatusText();
            updateRegistration(2, field2);
            TextViewBindingAdapter.setText(this.statusView, field2 == null ? null : field2.get());
        }
        if ((dirtyFlags & 0x188L) != 0) {
            androidx.databinding.ObservableField<java.lang.String> field3 = viewModel == null ? null : viewModel.getSdLevelText();
            updateRegistration(3, field3);
            TextViewBindingAdapter.setText(this.mboundView4, field3 == null ? null : field3.get());
        }
        if ((dirtyFlags & 0x190L) != 0) {
            androidx.databinding.ObservableField<java.lang.String> field4 = viewModel == null ? null : viewModel.getExpireText();
            updateRegistration(4, field4);
            TextViewBindingAdapter.setText(this.mboundView6, field4 == null ? null : field4.get());
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            androidx.databinding.ObservableField<java.lang.Boolean> field5 = viewModel == null ? null : viewModel.getPlanValid();
            updateRegistration(5, field5);
            // safeUnbox turns a null Boolean (no model, no field or an unset value) into false, so
            // panelFour is visible only when getPlanValid holds true.
            this.panelFour.setVisibility(ViewDataBinding.safeUnbox(field5 == null ? null : field5.get()) ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            androidx.databinding.ObservableField<java.lang.String> field6 = viewModel == null ? null : viewModel.getStatusText();
            updateRegistration(6, field6);
            TextViewBindingAdapter.setText(this.mboundView17, field6 == null ? null : field6.get());
        }
    }

}
