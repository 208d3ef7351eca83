/*
 * Fills ActionRowBinding's six fields from a title, content and two-button dialog. The constructor
 * finds the views by id, reorders the slots to match the parent's parameters, and marks the
 * binding dirty. There are no variables, so a binding pass only clears that mark.
 */
package hik.common.sight.uicommon.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import hik.common.sight.uicommon.R;

/**
 * Binds dialog_custom; no variables.
 */
public class ButtonPanelBindingImpl extends ActionRowBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Title is slot 1, content slot 2, the button bar slot 3, the left button slot 4, the
        // divider slot 5 and the right button slot 6.
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.tvContent, 2);
        sViewsWithIds.put(R.id.layoutButtons, 3);
        sViewsWithIds.put(R.id.btnLeft, 4);
        sViewsWithIds.put(R.id.viewDivider, 5);
        sViewsWithIds.put(R.id.btnRight, 6);
    }

    private final LinearLayout rootLayout;

    /**
     * Starts with every bit set; invalidateAll in the constructor sets it to 1.
     */
    private long mDirtyFlags = -1L;

    public ButtonPanelBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root in slot 0 and six views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ButtonPanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are not in order here, because they follow the parent's parameters. Example:
        // btnLeft in slot 4 becomes btnSingle, btnRight in slot 6 becomes btnConfirm, and the
        // title in slot 1 is passed last.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[3]
                , (Button) bindings[4]
                , (Button) bindings[6]
                , (TextView) bindings[2]
                , (View) bindings[5]
                , (TextView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag; setRootTag then records this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until a binding pass has run after the last invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Called after the lock is released; it schedules executeBindings.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expressions exist, so a binding pass only resets the flag.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no change triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every variable id and keeps nothing.
        return true;
    }
}
