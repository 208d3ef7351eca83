/*
 * Binds one plan row layout so code can reach its seven text views directly. The static table
 * gives each view id a slot from 1 to 7, and mapBindings fills an eight-slot array with the root
 * in slot 0. The private constructor copies the slots into public fields in that order. Binding
 * carries no data: setVariable drops whatever it gets and executeBindings only clears the dirty
 * flag, so whoever holds the row writes the texts.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_devicemanager.R;

/**
 * Binding of list_item_plan, one data plan row: badge, name, pictures used and end date. It has no variables; PlanAdapter fills the views.
 */
public class ListItemPlanBinding extends ViewDataBinding {

    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers must match the indices read in the private constructor; moving a put without
     * moving its cast would put the wrong view in a field.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.hint_view, 1);
        sViewsWithIds.put(R.id.count_view, 2);
        sViewsWithIds.put(R.id.name_view, 3);
        sViewsWithIds.put(R.id.label_view, 4);
        sViewsWithIds.put(R.id.pics_view, 5);
        sViewsWithIds.put(R.id.id_view, 6);
        sViewsWithIds.put(R.id.end_date, 7);
    }

    public final TextView hintView;

    public final TextView countView;

    public final TextView nameView;

    public final TextView labelView;

    public final TextView picsView;

    public final TextView idView;

    public final TextView endDate;

    private final LinearLayout mboundView0;

    public ListItemPlanBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root plus the seven ids above. A slot whose id is absent from the
        // layout stays null, and so does its field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ListItemPlanBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.hintView = (TextView) bindings[1];
        this.countView = (TextView) bindings[2];
        this.nameView = (TextView) bindings[3];
        this.labelView = (TextView) bindings[4];
        this.picsView = (TextView) bindings[5];
        this.idView = (TextView) bindings[6];
        this.endDate = (TextView) bindings[7];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag after mapping, then hangs this binding on the root with
        // setRootTag.
        this.mboundView0.setTag(null);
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id is reported as accepted, yet nothing is kept, so data cannot reach the views this
        // way.
        return true;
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

    /**
     * The constructor's invalidateAll overwrites this with 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
