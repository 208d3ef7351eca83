/*
 * Concrete binding for the input dialog layout that maps its views and passes them to
 * InputDialogBinding. It binds no variables, so its dirty flag only records that the single full
 * refresh has not yet run.
 */
package hik.pm.sight.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import hik.pm.sight.R;

public class InputDialogBindingImpl extends InputDialogBinding {

    private static final IncludedLayouts includes = null;
    /**
     * Ids of views located by id instead of by binding tag, with their slot in the eight-entry
     * array built by mapBindings.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.dialog_footer, 1);
        viewsWithIds.put(R.id.toolbar_confirm, 2);
        viewsWithIds.put(R.id.input_edit, 3);
        viewsWithIds.put(R.id.input_edit_divider, 4);
        viewsWithIds.put(R.id.input_edit_clear, 5);
        viewsWithIds.put(R.id.tip_left, 6);
        viewsWithIds.put(R.id.tip_right, 7);
    }

    // views
    private final ConstraintLayout rootLayout;
    // dirty flag
    private long dirtyFlags = -1L;

    public InputDialogBindingImpl(DataBindingComponent component, View view) {
        this(component, view, mapBindings(component, view, 8, includes, viewsWithIds));
    }

    private InputDialogBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // The seven dialog views come from array slots 1 to 7, cast to the types the base class
        // requires; the root at slot 0 stays private here.
        super(component, view, 0, (Button) bindings[6], (Button) bindings[7], (View) bindings[3], (EditText) bindings[4], (ImageView) bindings[5], (TextView) bindings[1], (TextView) bindings[2]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag, meaning a refresh is pending until executeBindings clears
            // it.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no field is registered, so no change schedules a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return true;
    }

    @Override
    protected void executeBindings() {
        // nothing is bound in this layout; only the dirty flags are cleared
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
