/*
 * Concrete binding for fragment_appeal: the constructor maps nine slots, binds the included title
 * layout, passes the views to the superclass and creates one click callback. setViewModel stores
 * the model and sets a dirty bit, while invalidateAll sets the full-rebind bit. executeBindings
 * takes and clears the bits under the lock and attaches the click listener to imageBack only on a
 * full rebind. When imageBack is clicked, the callback reads mViewModel at that moment and
 * forwards the click to onNavigateClick if a model is set.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.View;

import com.hikvision.b_sight_setting.BR;
import com.hikvision.b_sight_setting.generated.callback.ClickListener;

/**
 * Binds a NavigationViewModel. The only expression is a debounced click on imageBack. Dirty bits:
 * 0x1 view model, 0x2 full rebind.
 */
public class FragmentAppealBindingImpl extends FragmentAppealBinding implements ClickListener.ClickHandler {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. The ids below belong to views without expressions, and
        // the value is each view's slot.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.image_button_text, 2);
        sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.image_view, 3);
        sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.text_view, 4);
        sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.header_text_status, 5);
        sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.refresh_layout, 6);
        sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.recycler_view, 7);
        sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.linear_layout, 8);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mClickCallback;
    /**
     * All bits start set, but invalidateAll in the constructor replaces them with 0x2 before first
     * use.
     */
    private long mDirtyFlags = -1L;

    public FragmentAppealBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Nine slots: the root at 0, imageBack at 1 (found by its binding tag), and the seven
        // id-mapped views at 2 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * Slot mapping into the superclass: 3 (image_view) becomes imageClose, 8 (linear_layout)
     * becomes layoutContainer, 5 (header_text_status) becomes imageEmpty and 4 (text_view) becomes
     * textEmpty.
     */
    private FragmentAppealBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots, so onFieldChange always returns false. Slot 2 is bound as
        // ImageButtonTextBinding only when the inflated layout contains it; otherwise it is null.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (bindings[2] != null) ? hik.common.sight.uicommon.binding.ImageButtonTextBinding.bind((android.view.View) bindings[2]) : null
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.imageBack.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mClickCallback = new com.hikvision.b_sight_setting.generated.callback.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Any other id returns false and leaves the model unchanged.
        if (BR.viewModel == variableId) {
            setViewModel((com.hikvision.b_sight_setting.viewmodel.NavigationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(com.hikvision.b_sight_setting.viewmodel.NavigationViewModel ViewModel) {
        // Null is accepted; clicks are then ignored until a model is set again.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies callbacks registered on this binding for BR.viewModel; the rebind that follows
        // only clears bit 0x1.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full rebind attaches the listener. A new view model (0x1) needs no rebind here,
        // because the click reads mViewModel at the moment it happens.
        if ((dirtyFlags & 0x2L) != 0) {

            // Example: after setViewModel alone the flags are 0x1, so the test fails and the
            // listener installed earlier stays in place.
            hik.common.sight.uicommon.widget.ViewClickKt.setDebouncedClickListener(this.imageBack, mClickCallback);
        }
    }
    // callback functions
    @Override
    public final void _internalCallbackOnClick(int position, android.view.View clickView) {
        // viewModel
        com.hikvision.b_sight_setting.viewmodel.NavigationViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // A click while there is no view model is ignored. The position argument is never used.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // The clicked view is passed through unchanged.
            viewModel.onNavigateClick(clickView);
        }
    }
}
