/*
 * Concrete binding for fragment_privacy_list that only hands the mapped views to its superclass.
 * The public constructor maps the view tree into an eight-slot array. The private one casts those
 * slots into the superclass fields and clears the root's tag. invalidateAll then sets the pending
 * flag, and the empty executeBindings pass clears it.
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

/**
 * This layout has no variables or observables, so binding only maps the views and tracks the
 * pending flag.
 */
public class FragmentPrivacyListBindingImpl extends FragmentPrivacyListBinding {
    /**
     * Null tells mapBindings that this layout has no included layouts to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slot numbers do not follow panel order: first is 7, second 4, third 3, fourth 6 and fifth 5.
     * The constructor must read these same slots.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * -1 keeps every bit dirty until the first executeBindings clears it.
     */
    private long dirtyFlags = -1;
    private final ConstraintLayout rootLayout;

    static {
        viewIds.put(R.id.icon, 1);
        // The view with id title fills slot 2, which the constructor passes as label.
        viewIds.put(R.id.title, 2);
        viewIds.put(R.id.third_panel, 3);
        viewIds.put(R.id.second_panel, 4);
        viewIds.put(R.id.fifth_panel, 5);
        viewIds.put(R.id.fourth_panel, 6);
        viewIds.put(R.id.first_panel, 7);
    }

    public FragmentPrivacyListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, viewIds));
    }

    /**
     * Returns true from construction until the first executeBindings runs, then false until
     * invalidateAll runs again.
     */
    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is accepted and ignored.
        return true;
    }

    /**
     * No observable is ever registered here, so no change can mark this binding dirty.
     */
    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object2, int fieldId) {
        return false;
    }

    /**
     * Only clears the flag, because there are no expressions to write to the views.
     */
    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    private FragmentPrivacyListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, which is why mapBindings needs 8 slots for seven mapped views.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (FrameLayout) bindings[7], (FrameLayout) bindings[4], (FrameLayout) bindings[3], (FrameLayout) bindings[6], (FrameLayout) bindings[5], (TextView) bindings[2]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // mapBindings found the root by its tag, and the tag is cleared once the root is mapped.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Sets the flag to 1 and asks for the first, empty, binding pass.
        invalidateAll();
    }
}
