/*
 * Concrete binding that maps four views of a ConstraintLayout root into SwipeWebBinding's fields
 * and accepts a single variable, the view model. setVariable routes BR.viewModel to setViewModel.
 * invalidateAll, hasPendingBindings and executeBindings only set, read and clear dirtyFlags under
 * the instance lock.
 */
package com.hikvision.b_sight_setting.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hikvision.b_sight_setting.BR;
import com.hikvision.b_sight_setting.R;
import com.hikvision.b_sight_setting.viewmodel.SwipeRefreshViewModel;

public class SwipeWebSettingBinding extends SwipeWebBinding
{
    private static final ViewDataBinding.IncludedLayouts includedViews;
    private static final SparseIntArray viewIdsMap;
    private long dirtyFlags;
    private final ConstraintLayout rootLayout;
    
    static {
        // No included layouts; slot 0 of the mapped array is the root, and the ids below take
        // slots 1 to 4.
        includedViews = null;
        (viewIdsMap = new SparseIntArray()).put(R.id.titleText, 1);
        SwipeWebSettingBinding.viewIdsMap.put(R.id.swipeRefresh, 2);
        SwipeWebSettingBinding.viewIdsMap.put(R.id.refreshWeb, 3);
        SwipeWebSettingBinding.viewIdsMap.put(R.id.contentLayout, 4);
    }
    
    public SwipeWebSettingBinding(final DataBindingComponent component, final View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, SwipeWebSettingBinding.includedViews, SwipeWebSettingBinding.viewIdsMap));
    }
    
    private SwipeWebSettingBinding(final DataBindingComponent component, final View view, final Object[] array) {
        // Casts follow the superclass parameter order: array[4] (contentLayout) first, then
        // array[2], array[1] and array[3].
        super(component, view, 0, (LinearLayout)array[4], (SwipeRefreshLayout)array[2], (TextView)array[1], (WebView)array[3]);
        // All bits are set until invalidateAll below replaces them with 2.
        this.dirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout)array[0];
        // mapBindings has already read the tags, so the root's tag is cleared before setRootTag
        // records this binding on the root view.
        this.rootLayout.setTag((Object)null);
        this.setRootTag(view);
        this.invalidateAll();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // No observable fields are registered, so this never reports a change.
        return false;
    }
    
    @Override
    public boolean setVariable(final int n, final Object o) {
        // For example, setVariable(BR.viewModel, vm) stores vm and returns true, while any other
        // id returns false and changes nothing. A value of another type fails the cast; null is
        // stored as is.
        if (BR.viewModel == n) {
            this.setViewModel((SwipeRefreshViewModel)o);
            return true;
        }
        return false;
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
    
    /**
     * Only stores the model: no dirty bit is set and no rebind is requested. executeBindings does
     * not read it, so the views are not updated from it here.
     */
    public void setViewModel(final SwipeRefreshViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
