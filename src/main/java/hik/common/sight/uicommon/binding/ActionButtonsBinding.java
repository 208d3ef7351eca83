/*
 * Fills AlertDialogBinding's seven view fields from one inflated dialog and keeps its rebind
 * bookkeeping. The constructor collects the views into numbered slots, passes slots 1 to 7 to the
 * parent in field order, and then marks itself dirty. The binding has no variables, so a binding
 * pass only clears that mark.
 */
package hik.common.sight.uicommon.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import hik.common.sight.uicommon.R;

/**
 * Binds dialog_title_with_two_button; no variables.
 */
public class ActionButtonsBinding extends AlertDialogBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to a slot number; mapBindings puts each view it finds in its slot, so
     * R.id.btnAlertPrimary lands in slot 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ivAlertIcon, 1);
        sViewsWithIds.put(R.id.tvAlertTitle, 2);
        sViewsWithIds.put(R.id.tvAlertContent, 3);
        sViewsWithIds.put(R.id.layoutAlertButtons, 4);
        sViewsWithIds.put(R.id.btnAlertPrimary, 5);
        sViewsWithIds.put(R.id.viewAlertDivider, 6);
        sViewsWithIds.put(R.id.btnAlertSecondary, 7);
    }

    private final LinearLayout rootLayout;

    /**
     * Starts with every bit set; the constructor's invalidateAll sets it to 1, and executeBindings
     * clears it to 0.
     */
    private long mDirtyFlags = -1L;

    public ActionButtonsBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots: slot 0 is the root and slots 1 to 7 are the views in sViewsWithIds.
        // sIncludes is null because the layout includes nothing.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActionButtonsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots follow the parent's parameter order: icon, title, content, button bar, primary
        // button, divider, secondary button. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (LinearLayout) bindings[4]
                , (Button) bindings[5]
                , (View) bindings[6]
                , (Button) bindings[7]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag that was used to find the root while mapping. setRootTag then
        // links the root view to this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending only between invalidateAll and the next executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // requestRebind runs outside the lock and schedules a binding pass.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is no expression to apply, so a binding pass only clears the flag.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever causes a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Answers true for any variable id and stores nothing.
        return true;
    }
}
