/*
 * Concrete binding for a five-view input dialog with no variables. The constructor maps the views
 * and hands them to DialogInputBinding. executeBindings has nothing to write, so a rebind only
 * clears the dirty flag.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_devicemanager.R;

/** The binding of dialog_input_name, the rename dialog: title, hint, name field and the two buttons. */
public class DialogInputNameBinding extends DialogInputBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view ids to slots in the mapBindings array; slot 0 is the root, so the array needs six
     * entries.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.inputCancelButton, 1);
        sViewsWithIds.put(R.id.inputConfirmButton, 2);
        sViewsWithIds.put(R.id.inputField, 3);
        sViewsWithIds.put(R.id.inputTitleText, 4);
        sViewsWithIds.put(R.id.inputMessageText, 5);
    }

    private final LinearLayout rootLayout;

    public DialogInputNameBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, sViewsWithIds));
    }

    private DialogInputNameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            , (Button) bindings[2]
            , (EditText) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root layout's tag after mapping and marks root as belonging to this binding;
        // invalidateAll then schedules the first pass.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Its initializer runs after super returns but before the constructor body, so the 1 from
     * invalidateAll replaces the -1.
     */
    private long dirtyFlags = -1;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * No variable exists, so every id reports success and the value is dropped.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
