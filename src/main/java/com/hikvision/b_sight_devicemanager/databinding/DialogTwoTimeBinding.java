/*
 * Concrete data binding for a timer sheet that finds nine views by id and exposes them as public
 * fields, with no expressions. executeBindings only clears the dirty flag, and setVariable ignores
 * every id. It is made either through inflate, which goes through data binding's inflater for
 * dialog_two_time, or directly from an inflated root.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_devicemanager.R;

/**
 * Binding of dialog_two_time, the working-timer sheet: an on/off switch and a start and an end time row. It has no variables; the settings screen fills the views.
 */
public class DialogTwoTimeBinding extends ViewDataBinding {

    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id maps to its slot in the mapBindings array; slot 0 holds the root, which is why the
     * array size below is 10.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.close_button, 2);
        sViewsWithIds.put(R.id.switch_view, 3);
        sViewsWithIds.put(R.id.start_time, 4);
        sViewsWithIds.put(R.id.start_time_label, 5);
        sViewsWithIds.put(R.id.start_time_value, 6);
        sViewsWithIds.put(R.id.end_time, 7);
        sViewsWithIds.put(R.id.end_time_label, 8);
        sViewsWithIds.put(R.id.end_time_value, 9);
    }

    public final TextView title;

    public final ImageView closeButton;

    public final SwitchCompat switchView;

    public final LinearLayout startTime;

    public final TextView startTimeLabel;

    public final TextView startTimeValue;

    public final LinearLayout endTime;

    public final TextView endTimeLabel;

    public final TextView endTimeValue;

    private final LinearLayout mboundView0;

    public DialogTwoTimeBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks root once and fills the array by these slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private DialogTwoTimeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.title = (TextView) bindings[1];
        this.closeButton = (ImageView) bindings[2];
        this.switchView = (SwitchCompat) bindings[3];
        this.startTime = (LinearLayout) bindings[4];
        this.startTimeLabel = (TextView) bindings[5];
        this.startTimeValue = (TextView) bindings[6];
        this.endTime = (LinearLayout) bindings[7];
        this.endTimeLabel = (TextView) bindings[8];
        this.endTimeValue = (TextView) bindings[9];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag is cleared after mapping, and setRootTag then ties root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit and asks for the first pass.
        invalidateAll();
    }

    public static DialogTwoTimeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes the default binding component on to the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogTwoTimeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal returns the binding made for dialog_two_time, and the cast expects it to
        // be this class.
        return (DialogTwoTimeBinding) inflateInternal(inflater, R.layout.dialog_two_time, root, attachToRoot, component);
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
        // There are no variables, so every id is reported as set and nothing is kept.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view needs writing, so clearing the flag ends the pending state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Declared last, but Java runs this initializer after super returns and before the constructor
     * body, so the 1 from invalidateAll replaces the all-ones value.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
