/*
 * Concrete banner binding. A static table assigns each of eighteen view ids a slot. The
 * constructor has mapBindings fill a 19-slot array from the inflated tree, then passes each slot
 * to HomeBannerBinding in that class's parameter order. It wraps slot 1 in a nested binding and
 * keeps slot 0 as the root. The binding declares no variables, so its only state is the dirty-flag
 * word, read and written under the instance lock.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_devicemanager.R;

import hik.common.sight.uicommon.binding.ImageButtonTextBinding;
import hik.common.sight.uicommon.widget.bannerpager.BannerIndicator;
import hik.common.sight.uicommon.widget.bannerpager.BannerPager;

public class HomeBannerBindingImpl extends HomeBannerBinding  {

    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @SuppressWarnings("unused")
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 18 come from this table, and slot 0 is the root. That is why the array size
        // passed to mapBindings is 19.
        sViewsWithIds.put(R.id.bannerDeviceInfo, 1);
        sViewsWithIds.put(R.id.image, 2);
        sViewsWithIds.put(R.id.bannerTitleText, 3);
        sViewsWithIds.put(R.id.bannerContentLayout, 4);
        sViewsWithIds.put(R.id.bannerIconImage, 5);
        sViewsWithIds.put(R.id.bannerHintText, 6);
        sViewsWithIds.put(R.id.bannerActionButton, 7);
        sViewsWithIds.put(R.id.bannerGuideline, 8);
        sViewsWithIds.put(R.id.footerText, 9);
        sViewsWithIds.put(R.id.bannerFooterLayout, 10);
        sViewsWithIds.put(R.id.bannerPager, 11);
        sViewsWithIds.put(R.id.bannerIndicator, 12);
        sViewsWithIds.put(R.id.bannerSubtitleText, 13);
        sViewsWithIds.put(R.id.bannerHeaderLayout, 14);
        sViewsWithIds.put(R.id.bannerSecondIcon, 15);
        sViewsWithIds.put(R.id.bannerStatusText, 16);
        sViewsWithIds.put(R.id.bannerCountText, 17);
        sViewsWithIds.put(R.id.bannerCloseIcon, 18);
    }
    // views
    @SuppressWarnings("unused")
    private final ConstraintLayout rootLayout;

    public HomeBannerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings returns an Object array, so each slot is cast to its expected widget type
        // below. A view of another type makes the cast throw ClassCastException.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private HomeBannerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, so bindings[2]
        // (R.id.image) becomes backgroundImage. Slot 1 is bound through
        // ImageButtonTextBinding.bind only when that view was found; otherwise null is passed.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (BannerPager) bindings[11]
            , (TextView) bindings[3]
            , (ImageView) bindings[18]
            , (ImageView) bindings[15]
            , (ConstraintLayout) bindings[14]
            , (TextView) bindings[13]
            , (Guideline) bindings[8]
            , (BannerIndicator) bindings[12]
            , bindings[1] != null ? ImageButtonTextBinding.bind((View) bindings[1]) : null
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            , (ConstraintLayout) bindings[4]
            , (Button) bindings[7]
            , (ImageView) bindings[5]
            , (TextView) bindings[6]
            , (ConstraintLayout) bindings[10]
            , (TextView) bindings[9]
            );
        // Slot 0 is the root, which is kept as a ConstraintLayout.
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The tag is cleared first, and setRootTag then records this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This replaces the all-ones initializer of mDirtyFlags with 0x1 and requests a rebind, so
        // a first executeBindings pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending. After the constructor the value is 0x1, so the
            // result is true until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id is accepted: nothing is stored and the result is always true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flags are cleared. No view property is written here, because no expressions
            // are bound.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
