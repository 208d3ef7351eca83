/*
 * Concrete data binding for a layout with a header image, two texts and four frame/text item
 * pairs. It binds no variables and only tracks whether a rebind is pending. mapBindings fills a
 * 12-slot array, slot 0 being the root and slots 1 to 11 the ids listed in viewIdsMap, and the
 * private constructor hands those slots to the MultiViewBaseBinding constructor. invalidateAll,
 * hasPendingBindings and executeBindings set, read and clear dirtyFlags under the instance lock.
 */
package com.hikvision.b_sight_setting.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_setting.R;

public class DetailBinding extends MultiViewBaseBinding
{
    private static final ViewDataBinding.IncludedLayouts includedViews;
    private static final SparseIntArray viewIdsMap;
    private long dirtyFlags;
    private final ConstraintLayout rootLayout;
    
    static {
        // There are no included layouts. Each id put below names the array slot in which
        // mapBindings stores that view.
        includedViews = null;
        (viewIdsMap = new SparseIntArray()).put(R.id.headerImage, 1);
        DetailBinding.viewIdsMap.put(R.id.titleText, 2);
        DetailBinding.viewIdsMap.put(R.id.subtitleText, 3);
        DetailBinding.viewIdsMap.put(R.id.firstItemFrame, 4);
        DetailBinding.viewIdsMap.put(R.id.firstItemText, 5);
        DetailBinding.viewIdsMap.put(R.id.secondItemFrame, 6);
        DetailBinding.viewIdsMap.put(R.id.secondItemText, 7);
        DetailBinding.viewIdsMap.put(R.id.thirdItemFrame, 8);
        DetailBinding.viewIdsMap.put(R.id.thirdItemText, 9);
        DetailBinding.viewIdsMap.put(R.id.fourthItemFrame, 10);
        DetailBinding.viewIdsMap.put(R.id.fourthItemText, 11);
    }
    
    public DetailBinding(final DataBindingComponent component, final View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 12, DetailBinding.includedViews, DetailBinding.viewIdsMap));
    }
    
    private DetailBinding(final DataBindingComponent component, final View view, final Object[] array) {
        // Slots are passed in the order the superclass constructor expects, not in slot order:
        // array[8], the thirdItemFrame view, comes first. The 0 is the count of observed local
        // fields.
        super(component, view, 0, (FrameLayout)array[8], (FrameLayout)array[4], (TextView)array[5], (FrameLayout)array[6], (TextView)array[7], (ImageView)array[1], (TextView)array[9], (TextView)array[11], (FrameLayout)array[10], (TextView)array[3], (TextView)array[2]);
        // Starts with every bit set until invalidateAll below narrows it to 1. This keeps
        // hasPendingBindings true until the first executeBindings.
        this.dirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout)array[0];
        // mapBindings has already read the views' tags, so the root's tag is cleared before
        // setRootTag records this binding on the root view.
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
            this.dirtyFlags = 1L;
        }
        // Schedules a later executeBindings, which clears the flag again.
        this.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(final int n, final Object obj, final int i) {
        // No observable fields are registered, so no field change ever marks this binding dirty.
        return false;
    }
    
    @Override
    public boolean setVariable(final int i, final Object o) {
        // Accepts any variable id and ignores the value, so callers always see success.
        return true;
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
}
