/*
 * Data-binding implementation of RecyclerListBinding for a layout with an included view_header
 * title bar, a RecyclerView, a frame container and two linear layouts. It takes one variable, an
 * AttachmentViewModel, and watches two observables: the header binding in slot 0 and the model's
 * checked field in slot 1. Setting the model, a change in checked, or invalidateAll sets dirty
 * bits and requests a rebind. executeBindings then shows frameContainer when checked is true and
 * bottomLayout when it is false, and always flushes the header's own bindings.
 */
package com.hikvision.b_sight_setting.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.b_sight_setting.BR;
import com.hikvision.b_sight_setting.R;
import com.hikvision.b_sight_setting.viewmodel.AttachmentViewModel;
import com.hikvision.b_sight_setting.R;
import hik.common.sight.uicommon.binding.TitleBarBinding;
import hik.common.sight.uicommon.widget.visibility.ViewUtils;

public class PageWithHeaderBinding extends RecyclerListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(5);
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        // Places the view_header include found under the view with index 0 into slot 3 of the
        // five-slot array that mapBindings builds.
        INCLUDES.setIncludes(0, new String[]{"view_header"}, new int[]{3}, new int[]{R.layout.view_header});
        VIEW_IDS = new SparseIntArray();
        // recycler_view goes to slot 4; mapBindings fills the remaining slots from the layout
        // itself.
        VIEW_IDS.put(R.id.recycler_view, 4);
    }

    @Nullable
    private final LinearLayout bottomLayout;
    /**
     * Dirty bits: 0x1 header changed, 0x2 checked changed, 0x4 view model set, 0x8 full
     * invalidation. -1 sets them all until invalidateAll replaces it with 8.
     */
    private long dirtyFlags = -1L;
    @Nullable
    private final LinearLayout topLayout;

    public PageWithHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_IDS));
    }

    private PageWithHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] viewBindings) {
        super(bindingComponent, root, 2, (FrameLayout) viewBindings[2], (TitleBarBinding) viewBindings[3], (RecyclerView) viewBindings[4]);
        frameContainer.setTag(null);
        // Links the header binding to this one as its container.
        setContainedBinding(headerView);
        topLayout = (LinearLayout) viewBindings[0];
        topLayout.setTag(null);
        bottomLayout = (LinearLayout) viewBindings[1];
        bottomLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The parameters are the changed observable and the property id; only a change of every
     * property (BR._all) marks bit 0x1.
     */
    private boolean onHeaderChanged(TitleBarBinding bindingFlags, int bindingFlags2) {
        if (bindingFlags2 == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1;
                return true;
            }
        }
        return false;
    }

    private boolean onEnabledChanged(ObservableField<Boolean> observableFieldObject, int bindingFlags) {
        if (bindingFlags == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included header also counts as pending here.
        if (headerView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 is inside the mask 14 used by executeBindings, so the next pass recomputes the
            // visibility.
            dirtyFlags = 8;
        }
        // The header is invalidated too, so it refreshes along with this binding.
        headerView.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int bindingFlags, Object obj, int index) {
        // Slot 0 is the header binding and slot 1 the checked field registered in executeBindings;
        // any other slot is ignored.
        if (bindingFlags != 0) {
            if (bindingFlags != 1) {
                return false;
            }
            return onEnabledChanged((ObservableField<Boolean>) obj, index);
        }
        return onHeaderChanged((TitleBarBinding) obj, index);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // The header gets the same lifecycle owner as this binding.
        headerView.setLifecycleOwner(owner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object obj) {
        if (BR.viewModel == variableId) {
            setViewModel((AttachmentViewModel) obj);
        } else {
            // Any other variable id is reported as not handled.
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable com.hikvision.b_sight_setting.viewmodel.AttachmentViewModel variable) {
        this.mViewModel = variable;
        synchronized (this) {
            // Bit 4 falls inside mask 14, so a new model recomputes the visibility.
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j2;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so changes that arrive during this
            // pass set fresh bits for the next one.
            j2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AttachmentViewModel attachmentViewModel = this.mViewModel;
        boolean boolEnabledValue = false;
        boolean boolEnabledNegation = false;
        // 14 is 0x2, 0x4 and 0x8; a header-only change (0x1) skips the visibility work and only
        // flushes the header.
        long dirtyWhenFlagWithEnabledChanged = j2 & 14;
        if (dirtyWhenFlagWithEnabledChanged != 0) {
            // With no model, observableFieldEnabled is null and safeUnbox turns null into false,
            // so the frame is hidden and bottomLayout is shown.
            ObservableField<Boolean> observableFieldEnabled = attachmentViewModel != null ? attachmentViewModel.getChecked() : null;
            // Re-registers slot 1 to the current model's field, dropping the observer on any
            // previous one.
            updateRegistration(1, observableFieldEnabled);
            boolEnabledValue = ViewDataBinding.safeUnbox(observableFieldEnabled != null ? observableFieldEnabled.get() : null);
            // Example: checked true gives frame visible and bottom hidden; false or null gives the
            // opposite.
            boolEnabledNegation = ViewDataBinding.safeUnbox(!boolEnabledValue);
        }
        if (dirtyWhenFlagWithEnabledChanged != 0) {
            ViewUtils.setVisible(frameContainer, boolEnabledValue);
            ViewUtils.setVisible(bottomLayout, boolEnabledNegation);
        }
        // Runs on every pass, whatever bits were set.
        ViewDataBinding.executeBindingsOn(headerView);
    }
}
