/*
 * Binds a form layout with a ConstraintLayout root and ten child views: a left icon, a title, a
 * tip, a label, a value text and value icon, two dividers, an input field and a confirm button.
 * mapBindings returns an eleven-slot array, with slot 0 for the root and slots 1 to 10 as numbered
 * in sViewsWithIds. The private constructor casts each slot into the argument list of FormBinding.
 * With no variables, the remaining methods only manage dirtyFlags.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_devicemanager.R;

public class SettingsFormBinding extends FormBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.leftIcon, 1);
        sViewsWithIds.put(R.id.formTitleText, 2);
        sViewsWithIds.put(R.id.formTipText, 3);
        sViewsWithIds.put(R.id.formLabelText, 4);
        sViewsWithIds.put(R.id.formValueText, 5);
        sViewsWithIds.put(R.id.formValueIcon, 6);
        sViewsWithIds.put(R.id.formTopDivider, 7);
        sViewsWithIds.put(R.id.formInputEdit, 8);
        sViewsWithIds.put(R.id.formBottomDivider, 9);
        sViewsWithIds.put(R.id.formConfirmButton, 10);
    }
    // views
    private final ConstraintLayout rootLayout;

    public SettingsFormBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 11 is the ten ids in sViewsWithIds plus slot 0 for the root. The count must
        // stay above the highest slot number, so adding an id means raising it as well.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, sViewsWithIds));
    }
    private SettingsFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow FormBinding's parameter order, not slot order. For example, the
        // confirm Button from slot 10 comes second and the tip text from slot 3 comes last.
        // Putting a slot in the wrong place fails its cast.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (Button) bindings[10]
            , (TextView) bindings[2]
            , (View) bindings[7]
            , (View) bindings[9]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (ImageView) bindings[6]
            , (EditText) bindings[8]
            , (TextView) bindings[3]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root's tag is cleared first, then setRootTag links this binding to the root, and
        // invalidateAll requests the first rebind.
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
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
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
