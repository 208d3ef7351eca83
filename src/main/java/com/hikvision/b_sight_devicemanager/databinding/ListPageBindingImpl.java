/*
 * Concrete binding for the list page. It shows either the container or the content area according
 * to viewModel.loading, and it drives the included header binding. setViewModel stores the model
 * and requests a rebind. executeBindings then reads loading, registers a listener on it in local
 * slot 1, and passes the value and its inverse to ViewUtils.setVisible. Later changes to loading
 * come back through onFieldChange, which sets a dirty bit and leads to the same path. Each step
 * that touches this binding's state also forwards to header, so the two behave as one.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.b_sight_devicemanager.BR;
import com.hikvision.b_sight_devicemanager.R;
import com.hikvision.b_sight_devicemanager.viewmodel.DeviceViewModel;
import hik.common.sight.uicommon.binding.TitleBarBinding;
import hik.common.sight.uicommon.widget.visibility.ViewUtils;

public class ListPageBindingImpl extends ListPageBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven binding slots. The root at slot 0 includes view_header, whose binding lands in
        // slot 3.
        sIncludes = new IncludedLayouts(7);
        sIncludes.setIncludes(0
            , new String[] {"view_header"}
            , new int[] {3}
            , new int[] {R.layout.view_header});
        // Ids fill slots 4 to 6. Slots 1 and 2 hold contentLayout and container, which the
        // constructor reads without entries here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 4);
        sViewsWithIds.put(R.id.second_button, 5);
        sViewsWithIds.put(R.id.first_button, 6);
    }
    // views
    @NonNull
    private final ConstraintLayout contentLayout;
    @NonNull
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public ListPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ListPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 is header and slot 1 is viewModel.loading, matching the cases
        // in onFieldChange.
        super(bindingComponent, root, 2
            , (FrameLayout) bindings[2]
            , (TitleBarBinding) bindings[3]
            , (RecyclerView) bindings[4]
            , (Button) bindings[6]
            , (Button) bindings[5]
            );
        this.container.setTag(null);
        // Makes this binding the container of header, so header's changes are rebound from here.
        setContainedBinding(header);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies inside the 0xe mask used in executeBindings, so the first pass after
                // invalidation reads loading even when no model change was flagged.
                mDirtyFlags = 0x8L;
        }
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also pending when only the header has work, even if this binding's own flags are clear.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((TitleBarBinding) object, fieldId);
            case 1 :
                return onChangeEmpty((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(TitleBarBinding Header, int fieldId) {
        // ObservableField notifies with BR._all when it is set, so this catches every change. Any
        // other field id returns false and marks nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmpty(ObservableField<Boolean> Empty, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setViewModel((DeviceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DeviceViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean viewModelLoadingGetValue = null;
        DeviceViewModel viewModel = this.viewModel;
        boolean viewModelLoadingMInversePropertyValue = false;
        ObservableField<Boolean> viewModelLoading = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGet = false;

        // 0xe covers loading (0x2), viewModel (0x4) and the invalidateAll bit (0x8). A change
        // flagged only 0x1, for header, skips this block and is handled by executeBindingsOn
        // below.
        if ((dirtyFlags & 0xeL) != 0) {



                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.getLoading();
                }
                // Runs even when viewModelLoading is null. Switching to a model without loading,
                // or to no model, therefore drops the listener on the old field.
                updateRegistration(1, viewModelLoading);


                if (viewModelLoading != null) {
                    // read viewModel.loading.get()
                    viewModelLoadingGetValue = viewModelLoading.get();
                }
            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.get())
            androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGet = ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
            // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.get())
            viewModelLoadingMInversePropertyValue = ViewDataBinding.safeUnbox(!androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGet);
        }
        // By this point safeUnbox has turned a null loading value into false. With no model,
        // container gets false and contentLayout gets true; with loading true, container gets true
        // and contentLayout false.
        if ((dirtyFlags & 0xeL) != 0) {

            ViewUtils.setVisible(this.container, androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGet);
            ViewUtils.setVisible(this.contentLayout, viewModelLoadingMInversePropertyValue);
        }
        // Runs on every pass, so the header's pending bindings are applied together with this
        // binding's.
        ViewDataBinding.executeBindingsOn(header);
    }
    /* flag mapping
        flag 0 (0x1L): header
        flag 1 (0x2L): viewModel.loading
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
