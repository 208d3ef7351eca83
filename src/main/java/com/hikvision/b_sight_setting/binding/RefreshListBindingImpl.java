/*
 * Turns the refreshable list view tree into a six-slot array and hands it to the abstract parent.
 * It wraps two plain views in their own bindings and keeps the included toolbar as a
 * TitleBarBinding. Invalidation, pending-binding checks, lifecycle ownership and binding execution
 * are relayed to the toolbar. In dirtyFlags, bit 1 marks a whole-object toolbar change and bit 2 a
 * full invalidation. There are no variables to bind, so executeBindings only clears the flags and
 * runs the toolbar.
 */
package com.hikvision.b_sight_setting.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.b_sight_setting.BR;
import com.hikvision.b_sight_setting.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.hikvision.b_sight_setting.R;
import hik.common.sight.uicommon.binding.ImageButtonTextBinding;
import hik.common.sight.uicommon.binding.TitleBarBinding;

public class RefreshListBindingImpl extends RefreshListBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIds;
    private long dirtyFlags;

    public RefreshListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns an array of length 6, indexed by the slot numbers registered in the
        // static block.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewIds));
    }

    static {
        ViewDataBinding.IncludedLayouts includedLayouts2 = new ViewDataBinding.IncludedLayouts(6);
        includedLayouts = includedLayouts2;
        // The view_header include fills slot 3 from root child index 0, so that slot holds a
        // TitleBarBinding. Slots 1 and 2 receive plain views, which the constructor wraps itself.
        includedLayouts2.setIncludes(0, new String[]{"view_header"}, new int[]{3}, new int[]{R.layout.view_header});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.image_text_header, 1);
        viewIds.put(R.id.footer, 2);
        // Slot 0 is reserved for the root, so the id-mapped views use 1, 2, 4 and 5 around the
        // include at 3.
        viewIds.put(R.id.refresh_layout, 4);
        viewIds.put(R.id.recycler_view, 5);
    }

    private RefreshListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 and 2 are wrapped with the static bind methods only when a view was found;
        // otherwise the parent gets null. Only the toolbar is observed, so the local field count
        // is 1.
        super(bindingComponent, root, 1, (RecyclerView) bindings[5], bindings[1] != null ? SimpleImageTextBinding.bind((View) bindings[1]) : null, (TitleBarBinding) bindings[3], (LinearLayout) bindings[0], bindings[2] != null ? ImageButtonTextBinding.bind((View) bindings[2]) : null, (SmartRefreshLayout) bindings[4]);
        this.dirtyFlags = -1;
        // Links the toolbar to this binding as its container.
        setContainedBinding(this.toolbar);
        // The root's tag is cleared before setRootTag attaches this binding to it.
        this.emptyContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // The local flag is checked under the lock, and the toolbar is asked only when that flag
        // is clear.
        return this.toolbar.hasPendingBindings();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // This assignment overwrites rather than ORs, so a toolbar bit set earlier is replaced
            // by the full-invalidation bit.
            this.dirtyFlags = 2;
        }
        this.toolbar.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object2, int fieldId) {
        // Only field id 0, the toolbar, is observed; any other id reports no change.
        if (localFieldId != 0) {
            return false;
        }
        return onHeaderChanged((TitleBarBinding) object2, fieldId);
    }

    private boolean onHeaderChanged(TitleBarBinding Header, int fieldId) {
        // Only a whole-object notification sets bit 1; a single-property change returns false.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included toolbar uses the same lifecycle owner as this binding.
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared before the toolbar runs, so a change reported during its pass
            // is caught on the next pass.
            this.dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.toolbar);
    }
}
