/*
 * Binds dialog_time_second by finding its SecondTimePicker and its cancel and confirm buttons and
 * handing them to TimeSettingDialogBinding. Construction maps the views once and marks the binding
 * dirty. Each later rebind only clears the dirty flag under the instance lock, so no view values
 * are ever set here.
 */
package hik.common.sight.uicommon.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import hik.common.sight.uicommon.R;
import hik.common.sight.uicommon.widget.SecondTimePicker;

/**
 * Binds dialog_time_second; no variables.
 */
public class TimeSettingDialogBindingImpl extends TimeSettingDialogBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.secondTimePicker, 1);
        sViewsWithIds.put(R.id.btnTimeCancel, 2);
        sViewsWithIds.put(R.id.btnTimeConfirm, 3);
    }

    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public TimeSettingDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: root, secondTimePicker, btnTimeCancel and btnTimeConfirm.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private TimeSettingDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the parent in reverse order: slot 3 btnTimeConfirm as confirmButton, slot 2
        // btnTimeCancel as cancelButton and slot 1 as timePicker.
        super(bindingComponent, root, 0
                , (Button) bindings[3]
                , (Button) bindings[2]
                , (SecondTimePicker) bindings[1]);
        // Throws ClassCastException unless the layout's root is a LinearLayout.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that invalidateAll and executeBindings write under.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resets the pending state only; no view is touched.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
