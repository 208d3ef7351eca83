/*
 * Implements the reticle binding by locating its seventeen views by id and handing them to the
 * base constructor; it binds no data. mapBindings fills an 18-slot array with the root at 0 and
 * each mapped id at the slot given in the static table. The constructor then picks slots in the
 * base class's parameter order. executeBindings only resets the dirty flags, because no view
 * depends on a variable.
 */
package com.dalsabex.viewer.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public class ReticleBindingImpl extends ReticleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to the bindings index its view lands in. Indices 1 to 17 are used once each
        // and 0 is left for the root, which gives the count of 18 in the public constructor.
        sViewsWithIds.put(com.dalsabex.viewer.R.id.reticleTopLine, 1);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.reticleIcon, 2);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.reticleStart, 3);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.reticleAction, 4);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.reticleIndicator, 5);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.reticleImage, 6);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.reticleBackground, 7);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.reticleSpacer, 8);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.reticleDivider, 9);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.reticleEnd, 10);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.reticleValue, 11);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.reticleBottomLine, 12);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.reticleCenter, 13);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.reticleTitle, 14);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.reticleClose, 15);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.reticleLabel, 16);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.reticleButton, 17);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public ReticleBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // A slot with no matching view stays null and then reaches a field marked NonNull. The
        // layout therefore has to contain every mapped id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ReticleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are drawn in base parameter order, not slot order. reticleBackground, the
        // first parameter, comes from slot 7 because its id is mapped to 7 above, and reticleIcon
        // comes from slot 2. Moving an id to another slot requires changing the matching index
        // here.
        super(bindingComponent, root, 0
            , (View) bindings[7]
            , (ImageView) bindings[2]
            , (View) bindings[1]
            , (View) bindings[12]
            , (View) bindings[13]
            , (TextView) bindings[14]
            , (ImageView) bindings[6]
            , (Button) bindings[17]
            , (ImageView) bindings[15]
            , (TextView) bindings[16]
            , (View) bindings[9]
            , (ImageView) bindings[4]
            , (View) bindings[8]
            , (ImageView) bindings[3]
            , (View) bindings[10]
            , (TextView) bindings[11]
            , (ImageView) bindings[5]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the single invalidateAll bit and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true for any id and stores nothing.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no bound expressions, clearing the flags is the whole pass, so
            // hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): invalidateAll
    flag mapping end*/
}
