/*
 * Generated data binding for the USB device page, driven by a UsbModuleInfoViewModel presenter.
 * The presenter's loading, connected, selected and title observables are registered in slots 0 to
 * 3. A change in any of them, or a new presenter, sets a bit in mDirtyFlags and requests a rebind;
 * executeBindings then updates only the views whose bits are set. A click on the cancel button
 * comes back through onItemClick and calls the presenter's reset.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_devicemanager.BR;
import com.hikvision.b_sight_devicemanager.R;
import com.hikvision.b_sight_devicemanager.listeners.PositionClickListener;
import com.hikvision.b_sight_devicemanager.views.TriangleView;

public class UsbDevicePageBindingImpl extends UsbPageBinding implements PositionClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots 8 to 31 of the mapped array hold views found by ID. Slots 1 to 7 are filled from the
     * layout's binding tags, and slot 0 is the root.
     */
    private static final SparseIntArray viewsWithIds;
    private final ConstraintLayout mboundView0;
    private final View.OnClickListener mCallback1;
    /**
     * The bits are 1 loading, 2 connected, 4 selected, 8 title, 16 presenter replaced and 32 full
     * invalidation. The starting value -1 sets all of them before the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.x, 8);
        sparseIntArray.put(R.id.l0, 9);
        sparseIntArray.put(R.id.n0, 10);
        sparseIntArray.put(R.id.A0, 11);
        sparseIntArray.put(R.id.x0, 12);
        sparseIntArray.put(R.id.u0, 13);
        sparseIntArray.put(R.id.E2, 14);
        sparseIntArray.put(R.id.F2, 15);
        sparseIntArray.put(R.id.I0, 16);
        sparseIntArray.put(R.id.r0, 17);
        sparseIntArray.put(R.id.J0, 18);
        sparseIntArray.put(R.id.a1, 19);
        sparseIntArray.put(R.id.b1, 20);
        sparseIntArray.put(R.id.d1, 21);
        sparseIntArray.put(R.id.e1, 22);
        sparseIntArray.put(R.id.E0, 23);
        sparseIntArray.put(R.id.H0, 24);
        sparseIntArray.put(R.id.G0, 25);
        sparseIntArray.put(R.id.F0, 26);
        sparseIntArray.put(R.id.D0, 27);
        sparseIntArray.put(R.id.q2, 28);
        sparseIntArray.put(R.id.r2, 29);
        sparseIntArray.put(R.id.p2, 30);
        sparseIntArray.put(R.id.K0, 31);
    }

    public UsbDevicePageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 32, includes, viewsWithIds));
    }

    private UsbDevicePageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The 4 is the number of observable slots this binding can register, matching the four
        // cases in onFieldChange.
        super(bindingComponent, view, 4, (ImageView) objArr[8], (TextView) objArr[9], (ImageView) objArr[10], (TextView) objArr[17], (TextView) objArr[13], (FrameLayout) objArr[12], (FrameLayout) objArr[11], (TextView) objArr[2], (Button) objArr[27], (ConstraintLayout) objArr[23], (TextView) objArr[26], (ImageView) objArr[25], (TextView) objArr[7], (TextView) objArr[24], (FrameLayout) objArr[16], (TextView) objArr[18], (FrameLayout) objArr[31], (FrameLayout) objArr[19], (TextView) objArr[20], (FrameLayout) objArr[21], (TextView) objArr[22], (ImageView) objArr[1], (TextView) objArr[3], (ImageView) objArr[30], (FrameLayout) objArr[28], (TextView) objArr[29], (FrameLayout) objArr[14], (TextView) objArr[15], (Button) objArr[5], (TriangleView) objArr[6], (TextView) objArr[4]);
        // The views bound by expressions lose their layout tags once mapped, and setRootTag then
        // ties the root to this binding.
        this.actionText.setTag(null);
        this.deviceNameText.setTag(null);
        this.usbIcon.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) objArr[0];
        this.mboundView0 = constraintLayout;
        constraintLayout.setTag(null);
        this.usbNameText.setTag(null);
        this.cancelButton.setTag(null);
        this.triangleView.setTag(null);
        this.footerText.setTag(null);
        setRootTag(view);
        // One listener instance is built here and attached to cancelButton during the first
        // binding pass; this binding is its callback, with position 1.
        this.mCallback1 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 32 is part of every mask tested in executeBindings, so the next pass recomputes and
            // reapplies every binding, including the click listener.
            this.mDirtyFlags = 32L;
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
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        return false;
                    }
                    return onChangeViewModelTitle((androidx.databinding.ObservableField) obj, i2);
                }
                return onChangeViewModelSelected((androidx.databinding.ObservableField) obj, i2);
            }
            return onChangeViewModelConnected((androidx.databinding.ObservableBoolean) obj, i2);
        }
        return onChangeViewModelLoading((androidx.databinding.ObservableBoolean) obj, i2);
    }

    private boolean onChangeViewModelLoading(androidx.databinding.ObservableBoolean observableBoolean, int i) {
        // Only a change reported for BR._all, meaning the whole value, counts; any other property
        // ID is ignored.
        if (i != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModelSelected(androidx.databinding.ObservableField<Boolean> observableField, int i) {
        if (i != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeViewModelConnected(androidx.databinding.ObservableBoolean observableBoolean, int i) {
        if (i != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<String> observableField, int i) {
        if (i != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    @Override
    public boolean setVariable(int i2, Object obj) {
        // Only BR.presenter is accepted; any other variable ID returns false.
        if (BR.presenter == i2) {
            setPresenter((com.hikvision.b_sight_devicemanager.ui.usb.UsbModuleInfoViewModel) obj);
            return true;
        }
        return false;
    }

    @Override
    public void setPresenter(com.hikvision.b_sight_devicemanager.ui.usb.UsbModuleInfoViewModel usbModuleInfoViewModel) {
        this.presenter = usbModuleInfoViewModel;
        // Bit 16 is in every expression mask, so swapping the presenter re-reads all four
        // observables and re-registers them from the new model.
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j2;
        int i;
        int iconVisibility;
        String str;
        String str2;
        boolean selected;
        // The flags are read and cleared together under the lock. A change that arrives during
        // this pass sets new bits and gets its own pass instead of being lost.
        synchronized (this) {
            j2 = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        com.hikvision.b_sight_devicemanager.ui.usb.UsbModuleInfoViewModel vmVar = this.presenter;
        // 63 covers every bit an expression depends on. When none of those bits is set, the values
        // fall back to defaults that the guarded setters below never apply.
        if ((63 & j2) != 0) {
            long j3 = j2 & 49;
            iconVisibility = 8;
            if (j3 != 0) {
                // With a null presenter the observable is null, updateRegistration(0, null) drops
                // any earlier registration, and loading reads as false.
                androidx.databinding.ObservableBoolean g2 = vmVar != null ? vmVar.getLoading() : null;
                updateRegistration(0, g2);
                boolean bVar;
                if (g2 != null) {
                    bVar = g2.get();
                } else {
                    bVar = false;
                }
                if (j3 != 0) {
                    j2 |= bVar ? 512L : 256L;
                }
                // Loading true gives VISIBLE (0) for footerText and false gives GONE (8). For
                // example, flags 1 gives 1 & 49 = 1, so only this value and footerText are
                // refreshed.
                i = bVar ? 0 : 8;
            } else {
                i = 0;
            }
            long j4 = j2 & 50;
            if (j4 != 0) {
                androidx.databinding.ObservableBoolean l2 = vmVar != null ? vmVar.getConnected() : null;
                updateRegistration(1, l2);
                boolean bVar = l2 != null ? l2.get() : false;
                if (j4 != 0) {
                    j2 |= bVar ? 128L : 64L;
                }
                if (bVar) {
                    str2 = this.actionText.getResources().getString(R.string.x);
                } else {
                    str2 = this.actionText.getResources().getString(R.string.y);
                }
                boolean notConnected = !bVar;
                if ((j2 & 50) != 0) {
                    j2 |= notConnected ? 2048L : 1024L;
                }
                // usbIcon is VISIBLE only when not connected; otherwise it keeps the GONE value
                // set at the top of this block. For example, connected true gives the R.string.x
                // text and a gone icon.
                if (notConnected) {
                    iconVisibility = 0;
                }
            } else {
                str2 = null;
                iconVisibility = 0;
            }
            if ((j2 & 52) != 0) {
                androidx.databinding.ObservableField<Boolean> u2 = vmVar != null ? vmVar.getSelected() : null;
                updateRegistration(2, u2);
                // safeUnbox turns a null Boolean, or a missing presenter, into false.
                selected = ViewDataBinding.safeUnbox(u2 != null ? u2.get() : null);
            } else {
                selected = false;
            }
            if ((j2 & 56) != 0) {
                androidx.databinding.ObservableField<String> r2 = vmVar != null ? vmVar.getTitle() : null;
                updateRegistration(3, r2);
                str = r2 != null ? r2.get() : null;
            } else {
                str = null;
            }
        } else {
            iconVisibility = 0;
            selected = false;
            str = null;
            i = 0;
            str2 = null;
        }
        // Each view is written only when its own bit, bit 16 or bit 32 is set. A title change (8)
        // therefore touches usbNameText alone: 8 & 56 is non-zero, while 8 & 50, 8 & 52 and 8 & 49
        // are zero.
        if ((j2 & 50) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionText, str2);
            this.usbIcon.setVisibility(iconVisibility);
        }
        if ((j2 & 52) != 0) {
            // deviceNameText and triangleView are shown or hidden together from the one selected
            // value.
            hik.common.sight.uicommon.widget.visibility.ViewUtils.setVisibleOrInvisible(this.deviceNameText, selected);
            hik.common.sight.uicommon.widget.visibility.ViewUtils.setVisibleOrInvisible(this.triangleView, selected);
        }
        if ((j2 & 56) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.usbNameText, str);
        }
        // The listener is attached only on a full invalidation, which the constructor triggers,
        // and not on every presenter change.
        if ((j2 & 32) != 0) {
            this.cancelButton.setOnClickListener(this.mCallback1);
        }
        if ((j2 & 49) != 0) {
            this.footerText.setVisibility(i);
        }
    }

    @Override
    // com.hikvision.b_sight_devicemanager.listeners.PositionClickListener.ClickCallback
    public final void onItemClick(int i, View view) {
        // The position and view are ignored, and a click with no presenter set does nothing.
        com.hikvision.b_sight_devicemanager.ui.usb.UsbModuleInfoViewModel vmVar = this.presenter;
        boolean z = vmVar != null;
        if (z) {
            vmVar.reset();
        }
    }
}
