/*
 * Binds a ConstraintLayout-rooted tree to ButtonPairBinding. The static id table tells mapBindings
 * which array slot each found view takes, and the private constructor casts those slots into the
 * base fields. A dirty flag tracks whether a binding pass is pending. The class has no variables
 * or observable fields, so a pass only clears that flag.
 */
package hik.common.sight.uicommon.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.common.sight.uicommon.R;

public class ButtonPairBindingImpl extends ButtonPairBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to a slot in the array that mapBindings returns; slot 0 is the root, so
     * the four ids fill slots 1 to 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.buttonBar, 2);
        sViewsWithIds.put(R.id.barConfirmButton, 3);
        sViewsWithIds.put(R.id.barCancelButton, 4);
    }

    private final ConstraintLayout rootLayout;

    /**
     * All bits are set until the constructor's invalidateAll call sets the flag to 1.
     */
    private long mDirtyFlags = -1L;

    public ButtonPairBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Asks for five slots, the root plus four ids; a view missing from the tree leaves its
        // slot null, and because casting null succeeds, the matching field is simply null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ButtonPairBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Button) bindings[3]
                , (Button) bindings[4]
                , (LinearLayout) bindings[2]
                , (TextView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag the root carried, then setRootTag attaches this binding to the root view
        // so it can be looked up from the view later.
        this.rootLayout.setTag(null);
        setRootTag(root);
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
        // The flag is set under the lock before requestRebind, so a pass that runs later sees it
        // as dirty.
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
        // With no observable fields registered, no change ever triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

}
