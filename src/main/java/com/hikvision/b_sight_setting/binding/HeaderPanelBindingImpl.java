/*
 * Turns the inflated image specifications view tree into an eight-slot array and hands the slots
 * to the abstract parent in constructor order. It relays invalidation, pending-binding checks,
 * lifecycle ownership and binding execution to the included title bar binding. The dirtyFlags
 * field records what needs rebinding: bit 1 marks a whole-object change reported by the header,
 * and bit 2 marks a full invalidation. The layout binds no variables of its own, so executing
 * bindings only clears the flags and then runs the header's bindings.
 */
package com.hikvision.b_sight_setting.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.hikvision.b_sight_setting.BR;
import com.hikvision.b_sight_setting.R;

import com.hikvision.b_sight_setting.R;
import hik.common.sight.uicommon.binding.TitleBarBinding;

public class HeaderPanelBindingImpl extends HeaderPanelBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIds;
    private long dirtyFlags;

    public HeaderPanelBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root once and returns an array of length 8, indexed by the slot
        // numbers set up in the static block.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, viewIds));
    }

    static {
        ViewDataBinding.IncludedLayouts includedLayouts2 = new ViewDataBinding.IncludedLayouts(8);
        includedLayouts = includedLayouts2;
        // Slot 1 receives the included view_header layout, found under the root at child index 0,
        // so mapBindings stores a TitleBarBinding there rather than a plain view.
        includedLayouts2.setIncludes(0, new String[]{"view_header"}, new int[]{1}, new int[]{R.layout.view_header});
        viewIds = new SparseIntArray();
        // Views found by id go into slots 2 to 7. Slot 0 is the root and slot 1 is the include, so
        // each index read in the private constructor has exactly one source.
        viewIds.put(R.id.divider, 2);
        viewIds.put(R.id.primary_label, 3);
        viewIds.put(R.id.tertiary_label, 4);
        viewIds.put(R.id.panel_icon, 5);
        viewIds.put(R.id.quaternary_label, 6);
        viewIds.put(R.id.secondary_label, 7);
    }

    private HeaderPanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1 because the header is the only observed field, with id 0,
        // which is the id onFieldChange checks.
        super(bindingComponent, root, 1, (TitleBarBinding) bindings[1], (ImageView) bindings[5], (ConstraintLayout) bindings[0], (View) bindings[2], (TextView) bindings[3], (TextView) bindings[7], (TextView) bindings[4], (TextView) bindings[6]);
        // All bits stay set until invalidateAll narrows them to 2. The invalidateAll call at the
        // end also schedules the first binding pass.
        this.dirtyFlags = -1;
        setContainedBinding(this.header);
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The lock covers only the local flag. The header is asked afterwards, so either one
            // having unbound changes yields true.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return this.header.hasPendingBindings();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // This assignment overwrites rather than ORs, so a header bit set earlier is replaced
            // by the full-invalidation bit.
            this.dirtyFlags = 2;
        }
        this.header.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object2, int fieldId) {
        if (localFieldId != 0) {
            // Only field id 0, the header, is observed; any other id reports no change.
            return false;
        }
        return onHeaderChanged((TitleBarBinding) object2, fieldId);
    }

    private boolean onHeaderChanged(TitleBarBinding Header, int fieldId) {
        // Only a whole-object notification marks the binding dirty. A change to a single property
        // of the header returns false and leaves the flags unchanged.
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
        // Forwarded so the included header uses the same lifecycle owner as this binding.
        this.header.setLifecycleOwner(lifecycleOwner);
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared before the header runs, so a change reported during its pass
            // sets a new bit that the next pass picks up.
            this.dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.header);
    }
}
