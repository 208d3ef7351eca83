/*
 * Concrete binding for the five-text row: mapBindings gathers the root LinearLayout and the five
 * TextViews into a six-slot array, and the private constructor hands them to TextRowBaseBinding.
 * Nothing is observed, so executeBindings only clears the dirty flags.
 */
package hik.business.sight.tvisiononline.binding;

import hik.business.sight.tvisiononline.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.business.sight.tvisiononline.BR;
import hik.business.sight.tvisiononline.presentation.OnlineViewModel;

public class TextRowBinding extends TextRowBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each TextView id to its slot in the array that mapBindings fills; slot 0 holds the
     * root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1L;

    public TextRowBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the only flag this binding uses, and any nonzero value keeps
            // hasPendingBindings true until executeBindings runs.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int n, Object object, int n2) {
        // No observable slots exist, because the superclass was given zero, so no field change can
        // schedule a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int n, Object object) {
        // Only BR.viewModel is accepted, and a value of another type throws ClassCastException at
        // the cast.
        if (BR.viewModel == n) {
            this.setViewModel((OnlineViewModel) object);
            return true;
        }
        return false;
    }

    public void setViewModel(OnlineViewModel onlineViewModel) {
        // Only stores the model, and executeBindings reads no values from it.
        this.mViewModel = onlineViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    private TextRowBinding(DataBindingComponent bindingComponent, View view, Object[] objectArray) {
        super(bindingComponent, view, 0, (LinearLayout)objectArray[0], (TextView)objectArray[1], (TextView)objectArray[2], (TextView)objectArray[3], (TextView)objectArray[4], (TextView)objectArray[5]);
        // Clears the layout binding tag on the root, links the view to this binding and schedules
        // a first pass.
        this.layoutRoot.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    static {
        sViewsWithIds.put(R.id.textA, 1);
        sViewsWithIds.put(R.id.textB, 2);
        sViewsWithIds.put(R.id.textC, 3);
        sViewsWithIds.put(R.id.textD, 4);
        sViewsWithIds.put(R.id.textE, 5);
    }
}
