/*
 * Fills ImageViewPairBinding from a ConstraintLayout root. mapBindings sorts the views with the
 * three listed ids into slots 1 to 3, with the root in slot 0. The constructor hands the slots to
 * the base fields and keeps the root as mainLayout. The class has no variables, so a binding pass
 * only resets mDirtyFlags.
 */
package hik.common.sight.uicommon.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.common.sight.uicommon.R;

public class ImageViewPairBindingImpl extends ImageViewPairBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers run opposite to constructor order: leftImage is slot 3, rightImage is slot 2
     * and the title is slot 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.rightImage, 2);
        sViewsWithIds.put(R.id.leftImage, 3);
    }

    private final ConstraintLayout mainLayout;

    private long mDirtyFlags = -1L;

    public ImageViewPairBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root plus three ids; a view not found leaves its field null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ImageViewPairBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[3]
                , (ImageView) bindings[2]
                , (TextView) bindings[1]
        );
        this.mainLayout = (ConstraintLayout) bindings[0];
        // Clears the tag on the root before setRootTag attaches this binding to it.
        this.mainLayout.setTag(null);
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
        // No observable fields are tracked, so this never requests a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

}
