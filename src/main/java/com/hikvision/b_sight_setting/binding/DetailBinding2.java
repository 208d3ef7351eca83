/*
 * Builds a row binding whose five views go to the base class's constructor. The id table gives
 * container, icon, alias, time and status slots 1 to 5, and mapBindings fills a six-slot array.
 * The private constructor passes slots 1 to 5 in that order, while the root in slot 0 is mapped
 * but not kept. Nothing is bound, so the flag only records whether a rebind is pending.
 */
package com.hikvision.b_sight_setting.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for list_item_verify (written in the generated style; the mapper names it). The layout binds no
 * variables, so there is nothing to execute.
 */
public class DetailBinding2 extends DualIconBaseBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must match the casts in the private constructor, which follow the base
        // constructor's parameter order.
        sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.container, 1);
        sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.iconView, 2);
        sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.aliasView, 3);
        sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.timeView, 4);
        sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.statusView, 5);
    }

    /**
     * The initializer runs before the constructor body, whose invalidateAll then sets the flag to
     * 1.
     */
    private long mDirtyFlags = -1L;

    public DetailBinding2(DataBindingComponent bindingComponent, View root) {
        // Six slots and no included layouts; an id missing from the layout leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private DetailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[1]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            );
        setRootTag(root);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every id, so a caller checking the return value learns that no variable is
        // taken.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
