/*
 * Binds a LinearLayout-rooted dialog tree to FourButtonBinding. mapBindings fills a ten-slot array
 * with the root and nine views with ids, and the private constructor casts each slot into the
 * matching base field. Only mDirtyFlags changes afterwards: invalidateAll raises it, and
 * executeBindings clears it without touching any view.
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

public class NineButtonBindingImpl extends FourButtonBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot to field mapping: buttonOne from R.id.confirmButton (5), buttonTwo from
     * R.id.secondButton (9), buttonThree from R.id.cancelButton (6), buttonFour from
     * R.id.fourthButton (8), labelText from R.id.dialogTitle (3), valueText from
     * R.id.dialogMessage (2), photoImage from R.id.image (1).
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.dialogMessage, 2);
        sViewsWithIds.put(R.id.dialogTitle, 3);
        sViewsWithIds.put(R.id.leftLayout, 4);
        sViewsWithIds.put(R.id.confirmButton, 5);
        sViewsWithIds.put(R.id.cancelButton, 6);
        sViewsWithIds.put(R.id.rightLayout, 7);
        sViewsWithIds.put(R.id.fourthButton, 8);
        sViewsWithIds.put(R.id.secondButton, 9);
    }

    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public NineButtonBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Ten slots, the root at 0 and nine ids at 1 to 9; an id absent from the tree leaves its
        // field null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private NineButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Button) bindings[5]
                , (Button) bindings[9]
                , (Button) bindings[6]
                , (Button) bindings[8]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (LinearLayout) bindings[4]
                , (ImageView) bindings[1]
                , (LinearLayout) bindings[7]
        );
        // Casting the root to LinearLayout throws ClassCastException for any other root type.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a pass right after construction, so
        // hasPendingBindings is true until that pass runs.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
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
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is reported as set, though nothing is stored.
        return true;
    }

}
