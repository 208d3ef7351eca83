/*
 * Generated data binding for the home page layout, with a DeviceManagerViewModel variable. The
 * constructor maps the view tree into an array, hands the views to HomePageBinding and schedules a
 * first binding pass. The layout binds no expressions, so executeBindings only clears the dirty
 * flags, and the presenter is stored without updating any view.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.b_sight_devicemanager.BR;
import com.hikvision.b_sight_devicemanager.R;
import com.hikvision.b_sight_devicemanager.viewmodel.DeviceManagerViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import hik.common.sight.uicommon.widget.bannerpager.BannerIndicator;
import hik.common.sight.uicommon.widget.bannerpager.BannerPager;

public class HomePageBindingImpl extends HomePageBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each view ID to its slot in the array from mapBindings; slot 0 is the root, and slots 1
     * to 23 hold the views with these IDs.
     */
    private static final SparseIntArray viewsWithIds;
    private final LinearLayout mboundView0;
    /**
     * Bit 2 means everything is pending. The field starts at -1 so every bit is set until the
     * first invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.P, 1);
        sparseIntArray.put(R.id.m3, 2);
        sparseIntArray.put(R.id.k3, 3);
        sparseIntArray.put(R.id.v, 4);
        sparseIntArray.put(R.id.u2, 5);
        sparseIntArray.put(R.id.B, 6);
        sparseIntArray.put(R.id.A, 7);
        sparseIntArray.put(R.id.t1, 8);
        sparseIntArray.put(R.id.p0, 9);
        sparseIntArray.put(R.id.L, 10);
        sparseIntArray.put(R.id.s1, 11);
        sparseIntArray.put(R.id.N, 12);
        sparseIntArray.put(R.id.M, 13);
        sparseIntArray.put(R.id.O, 14);
        sparseIntArray.put(R.id.T0, 15);
        sparseIntArray.put(R.id.p3, 16);
        sparseIntArray.put(R.id.R0, 17);
        sparseIntArray.put(R.id.A1, 18);
        sparseIntArray.put(R.id.z1, 19);
        sparseIntArray.put(R.id.r3, 20);
        sparseIntArray.put(R.id.s3, 21);
        sparseIntArray.put(R.id.m1, 22);
        sparseIntArray.put(R.id.l1, 23);
    }

    public HomePageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // 24 is the array size: the root plus the 23 mapped views.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 24, includes, viewsWithIds));
    }

    private HomePageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The 0 is the number of observable fields this binding watches. Each objArr index matches
        // a slot from viewsWithIds; for example, objArr[4] is the view with R.id.v.
        super(bindingComponent, view, 0, (ImageView) objArr[4], (BannerPager) objArr[7], (ConstraintLayout) objArr[6], (ConstraintLayout) objArr[10], (BannerPager) objArr[13], (ConstraintLayout) objArr[12], (BannerIndicator) objArr[14], (ConstraintLayout) objArr[1], (RecyclerView) objArr[9], (Button) objArr[17], (ImageView) objArr[15], (ImageButton) objArr[23], (TextView) objArr[22], (ImageView) objArr[11], (BannerIndicator) objArr[8], (LinearLayout) objArr[19], (LinearLayout) objArr[18], (SmartRefreshLayout) objArr[5], (TextView) objArr[3], (FrameLayout) objArr[2], (TextView) objArr[20], (TextView) objArr[21], (TextView) objArr[16]);
        LinearLayout linearLayout = (LinearLayout) objArr[0];
        this.mboundView0 = linearLayout;
        // Clearing the root's tag and then calling setRootTag lets the root view be traced back to
        // this binding.
        linearLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean setVariable(int i2, Object obj) {
        // The layout variable is keyed by BR.model but stored through setPresenter; any other ID
        // is rejected with false.
        if (BR.model == i2) {
            setPresenter((DeviceManagerViewModel) obj);
            return true;
        }
        return false;
    }

    @Override
    public void setPresenter(DeviceManagerViewModel deviceManagerViewModel) {
        this.presenter = deviceManagerViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
