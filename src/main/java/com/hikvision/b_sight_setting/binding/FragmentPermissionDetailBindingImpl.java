/*
 * Drives the empty-state text from the model's getImageLabel field and runs the included header
 * binding on every pass. Its flags are 0x1 header, 0x2 label field, 0x4 model and 0x8 full rebind.
 * setViewModel and invalidateAll set bits and request a rebind. executeBindings snapshots and
 * clears the flags, reads the label when 0x2, 0x4 or 0x8 is set, re-registers it as slot 1 and
 * writes emptyView, then executes the header.
 */
package com.hikvision.b_sight_setting.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.hikvision.b_sight_setting.BR;

/**
 * Binds SceneSettingViewModel's title to the empty-state text. It keeps the included view_header
 * binding in step with this one by forwarding invalidation, pending checks, the lifecycle owner
 * and execution to it.
 */
public class FragmentPermissionDetailBindingImpl extends FragmentPermissionDetailBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final ConstraintLayout mboundView0;

    /**
     * Starts as all ones until invalidateAll in the constructor sets it to 0x8.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new IncludedLayouts(4);
        // The root (slot 0) includes view_header as slot 2. Slot 1 is the bound empty text and
        // slot 3 the recycler view, found by id. IncludedLayouts is sized to these 4 slots.
        sIncludes.setIncludes(0, 
            new String[] {"view_header"},
            new int[] {2},
            new int[] {hik.common.sight.uicommon.R.layout.view_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.recycler_view, 3);
    }

    public FragmentPermissionDetailBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }
    private FragmentPermissionDetailBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Because of the include entry, mapBindings puts a TitleBarBinding in slot 2, so that slot
        // is cast to the binding type. The count of 2 gives observable slots 0 (header) and 1
        // (label field).
        super(bindingComponent, view, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (hik.common.sight.uicommon.binding.TitleBarBinding) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // emptyView and the root carried tags that mapBindings used to find them. Clearing the
        // tags leaves them free.
        this.emptyView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes the header a child of this binding, so it is driven through this binding's passes.
        setContainedBinding(this.viewHeader);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone is enough, because the only mask that executeBindings tests, 0xe,
                // includes it.
                mDirtyFlags = 0x8L;
        }
        // The header is invalidated too, because these flags cover only this binding's own views.
        viewHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the header counts as pending here, even when the own flags are
        // clear.
        if (viewHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included header observes with the same lifecycle as this binding.
        viewHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id other than BR.viewModel returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((com.hikvision.b_sight_setting.viewmodel.SceneSettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(com.hikvision.b_sight_setting.viewmodel.SceneSettingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 lies inside mask 0xe, so the next pass re-reads the label from the new
            // model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((hik.common.sight.uicommon.binding.TitleBarBinding) object, fieldId);
            case 1 :
                return onChangeTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets 0x1, which executeBindings does not test. The header is executed on every pass
     * regardless.
     */
    private boolean onChangeHeader(hik.common.sight.uicommon.binding.TitleBarBinding Header, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x2 when the label field changes, which falls inside mask 0xe and refreshes emptyView.
     */
    private boolean onChangeTitle(androidx.databinding.ObservableField<java.lang.String> Title, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Stays null when there is no model or field, so emptyView is then given null text.
        java.lang.String viewModelTitleGet = null;
        com.hikvision.b_sight_setting.viewmodel.SceneSettingViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;

        // 0xe = 0x2 (title) | 0x4 (view model) | 0x8 (invalidateAll). Bit 0x1 (header) is
        // excluded, so a header change alone leaves emptyView untouched.
        if ((dirtyFlags & 0xeL) != 0) {



                    if (viewModel != null) {
                        viewModelTitle = viewModel.getImageLabel();
                    }
                    // Points slot 1 at the current model's field. A null field removes whatever
                    // the slot observed before.
                    updateRegistration(1, viewModelTitle);


                    if (viewModelTitle != null) {
                        viewModelTitleGet = viewModelTitle.get();
                    }
        }
        // Uses the same mask as the read block, so the text is written only in a pass that re-read
        // it.
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emptyView, viewModelTitleGet);
        }
        // Runs after the own views on every pass, whatever the flags. The header checks its own
        // dirty state.
        executeBindingsOn(viewHeader);
    }
    /* flag mapping
        flag 0 (0x1L): header
        flag 1 (0x2L): viewModel.getImageLabel()
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidateAll
    flag mapping end*/
}
