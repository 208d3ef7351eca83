/*
 * Concrete binding for the share dialog. A static table maps fourteen view ids to slots 1 to 14,
 * and mapBindings fills a fifteen-slot array. The private constructor casts each slot into the
 * base fields, using slot 0 as headerLayout. With no variables or observed fields, each binding
 * pass only clears the dirty mask.
 */
package com.hikvision.microstudy.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.microstudy.R;

public class StudyInfoBindingImpl extends StudyInfoBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow this table, not the order of the base constructor's parameters; the
        // private constructor looks each view up by its index.
        sViewsWithIds.put(R.id.descriptionText, 1);
        sViewsWithIds.put(R.id.leftIcon, 2);
        sViewsWithIds.put(R.id.layoutWhatsapp, 3);
        sViewsWithIds.put(R.id.rightIcon, 4);
        sViewsWithIds.put(R.id.layoutCopy, 5);
        sViewsWithIds.put(R.id.centerIcon, 6);
        sViewsWithIds.put(R.id.layoutMore, 7);
        sViewsWithIds.put(R.id.layoutTwitter, 8);
        sViewsWithIds.put(R.id.tvCancel, 9);
        sViewsWithIds.put(R.id.countText, 10);
        sViewsWithIds.put(R.id.valueText, 11);
        sViewsWithIds.put(R.id.labelText, 12);
        sViewsWithIds.put(R.id.layoutFacebook, 13);
        sViewsWithIds.put(R.id.tvFacebook, 14);
    }

    public StudyInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 15 slots: the root at 0 plus the fourteen ids listed above. An id added to the table
        // needs a slot below this size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private StudyInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are picked by slot to match StudyInfoBinding's parameter order, for example
        // leftIcon from slot 2 and rightIcon from slot 4. A view of another type makes its cast
        // throw ClassCastException.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (ImageView) bindings[4]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (ImageView) bindings[5]
            , (ConstraintLayout) bindings[0]
            , (ConstraintLayout) bindings[13]
            , (ConstraintLayout) bindings[3]
            , (ConstraintLayout) bindings[8]
            , (TextView) bindings[14]
            , (TextView) bindings[9]
            , (TextView) bindings[1]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[10]);
        // headerLayout is the root at slot 0. Its tag is cleared and the root is then tagged with
        // this binding so DataBindingUtil.getBinding can find it.
        this.headerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used, since the class holds no variables.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // Returns true for any id and stores nothing; the class has no variable fields to set.
            return true;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so a pass only zeroes the mask.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
