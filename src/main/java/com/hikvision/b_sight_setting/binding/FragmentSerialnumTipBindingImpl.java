/*
 * Concrete binding for the serial-number tip layout, whose only live content is the included
 * header binding. The constructor maps four view slots, registers the header as contained, tags
 * the root and invalidates everything. After that, a header change or invalidateAll raises a dirty
 * bit, and executeBindings clears the bits and runs the header's bindings. Pending work counts
 * both this binding's bits and the header's, and a lifecycle owner set here is passed down to the
 * header.
 */
package com.hikvision.b_sight_setting.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.hikvision.b_sight_setting.BR;
import com.hikvision.b_sight_setting.R;
import com.hikvision.b_sight_setting.R;
import hik.common.sight.uicommon.binding.TitleBarBinding;

/**
 * Binds an image item whose only bound part is the included header. It has no variables of its
 * own.
 */
public class FragmentSerialnumTipBindingImpl extends FragmentSerialnumTipBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(4);
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        // The header is included under root index 0 and sits at binding index 1 of 4. Indices 2
        // and 3 are the image and text found by id.
        INCLUDES.setIncludes(0, new String[]{"view_header"}, new int[]{1}, new int[]{R.layout.view_header});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.content_image, 2);
        VIEW_IDS.put(R.id.content_text, 3);
    }

    /**
     * Bits: 0x1 header changed, 0x2 full rebind. All bits stay set until the constructor's
     * invalidateAll.
     */
    private long dirtyFlags = -1L;

    public FragmentSerialnumTipBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the length of the bindings array and must stay above the highest slot, 3; slot
        // 0 becomes rootLayout in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
    }

    private FragmentSerialnumTipBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] viewBindings) {
        super(bindingComponent, root, 1, (TitleBarBinding) viewBindings[1], (ImageView) viewBindings[2], (ConstraintLayout) viewBindings[0], (TextView) viewBindings[3]);
        // Registers headerView as contained in this binding, so a rebind the header requests is
        // routed through this one.
        setContainedBinding(headerView);
        // The root layout's tag is cleared once the view is held; setRootTag then tags the root
        // with this binding.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onHeaderChanged(TitleBarBinding titleBarBindingBindingFlags, int index) {
        // Only a whole-object change of the header counts; any other property id leaves the flags
        // alone and returns false.
        if (index == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1;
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
        if (headerView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        // The header is invalidated too, so a full rebind refreshes both this layout and the
        // included one.
        headerView.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int bindingFlags, Object obj, int index) {
        // Local field 0 is the only one handled here; any other id reports no change.
        if (bindingFlags != 0) {
            return false;
        }
        return onHeaderChanged((TitleBarBinding) obj, index);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // Passed on so the included header observes LiveData with the same owner.
        headerView.setLifecycleOwner(owner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object obj) {
        // Reports every variable id as accepted, although nothing is stored.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing reads these flags; clearing them only lets hasPendingBindings return false.
            dirtyFlags = 0;
        }
        // Runs the header's pending bindings now, inside this pass, rather than waiting for its
        // own scheduled pass.
        ViewDataBinding.executeBindingsOn(headerView);
    }
}
