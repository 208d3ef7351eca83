/*
 * Implements the main preview screen binding: it maps the root, 34 id-tagged views and two
 * included layouts into 36 slots and passes them to the MainPreviewBinding constructor. The
 * binding writes no view from data itself. Its work is keeping the two contained bindings in step
 * by forwarding invalidateAll, hasPendingBindings, lifecycle owner changes and executeBindings to
 * them. A presenter view model can be set but is only stored. Change notifications from the
 * included bindings arrive as local fields 0 and 1 and only set dirty bits.
 */
package com.dalsabex.viewer.binding;

import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dalsabex.viewer.preview.PreviewViewModel;
import com.dalsabex.viewer.preview.menu.firstMenu.FirstMenuView;
import com.dalsabex.viewer.preview.menu.secondMenu.SecondMenuView;
import com.dalsabex.viewer.widget.MultipleDirectionView;
import com.dalsabex.viewer.widget.RotateTimerView;
import com.dalsabex.viewer.widget.ScrollMatrixImageView;
import com.dalsabex.viewer.widget.ScrollMatrixImageViewFH;
import com.makeramen.roundedimageview.RoundedImageView;

public class PreviewBinding2 extends MainPreviewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The capacity of 36 must equal the slot count given to mapBindings in the public
        // constructor. Change both together.
        sIncludes = new ViewDataBinding.IncludedLayouts(27);
        // Root slot 0 includes two layouts: layout_guide_2_1_2 lands in slot 2 and
        // dialog_full_screen_reticle in slot 3. mapBindings therefore places bindings for them in
        // those slots rather than plain views.
        sIncludes.setIncludes(0, 
            new String[] {"layout_guide_2_1_2", "dialog_full_screen_reticle"},
            new int[] {2, 3},
            new int[] {com.dalsabex.viewer.R.layout.layout_guide_2_1_2,
                    com.dalsabex.viewer.R.layout.dialog_full_screen_reticle});
        sViewsWithIds = new SparseIntArray();
        // controlBar is mapped as a plain view in slot 1. The constructor wraps it with
        // ControlBarBinding.bind instead of treating it as an included data binding.
        sViewsWithIds.put(com.dalsabex.viewer.R.id.controlBar, 1);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.previewLayout, 4);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.previewIcon, 5);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.reticleIcon, 6);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.reticleStart, 7);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.reticleAction, 8);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.reticleIndicator, 9);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.reticleImage, 10);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.menuLayout, 11);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.firstMenu, 12);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.thumbnailFirst, 13);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.thumbnailSecond, 14);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.thumbnailThird, 15);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.surfaceLayout, 16);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.previewSurface, 17);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.directionIcon, 18);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.directionView, 19);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.rotateTimer, 20);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.timerIcon, 21);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.timerText, 22);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.scrollImageFh, 23);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.scrollImage, 24);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.secondMenu, 25);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.secondarySurface, 26);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.shadow, 27);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.tvRefresh, 28);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.menuRight, 29);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.menuLeft, 30);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.viewSetting, 31);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.btnMore, 32);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.tvStreamInfo, 33);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.streamContainer, 34);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.ivPhotoSplash, 35);
    }

    public PreviewBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 36 slots run from 0 for the root to 35 for the last id mapped above. A new id needs
        // both a slot in that table and a larger count here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private PreviewBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 matches the two field ids that onFieldChange handles. Arguments
        // follow the parent constructor's order, not slot order, so each cast must match the
        // parameter type at its position or construction throws ClassCastException. An empty slot
        // 1 yields a null control bar binding instead of a bind call.
        super(bindingComponent, root, 2
            , (ImageView) bindings[6]
            , (ConstraintLayout) bindings[0]
            , (MultipleDirectionView) bindings[19]
            , (ImageView) bindings[10]
            , (FirstMenuView) bindings[12]
            , (ConstraintLayout) bindings[16]
            , (RoundedImageView) bindings[13]
            , (RoundedImageView) bindings[14]
            , (ImageView) bindings[5]
            , (ImageView) bindings[21]
            , (RoundedImageView) bindings[15]
            , (ReticleBinding) bindings[2]
            , bindings[1] != null ? ControlBarBinding.bind((View) bindings[1]) : null
            , (BaseLayoutBinding) bindings[3]
            , (ImageView) bindings[8]
            , (ConstraintLayout) bindings[11]
            , (ImageView) bindings[7]
            , (ScrollMatrixImageViewFH) bindings[23]
            , (ScrollMatrixImageView) bindings[24]
            , (SecondMenuView) bindings[25]
            , (ImageView) bindings[18]
            , (ConstraintLayout) bindings[4]
            , (RotateTimerView) bindings[20]
            , (TextView) bindings[22]
            , (SurfaceView) bindings[17]
            , (SurfaceView) bindings[26]
            , (ImageView) bindings[9]
            , (View) bindings[27]
            , (TextView) bindings[28]
            , (ImageView) bindings[29]
            , (ImageView) bindings[30]
            , (ImageView) bindings[31]
            , (ImageView) bindings[32]
            , (TextView) bindings[33]
            , (View) bindings[34]
            , (ImageView) bindings[35]
            );
        // setContainedBinding makes each child route its rebind requests through this binding. It
        // runs before invalidateAll, which reaches into both children.
        this.topBar.setTag(null);
        setContainedBinding(this.headerBinding);
        setContainedBinding(this.toolbarBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // Both children are invalidated as well, so a full rebind of the screen also redraws both
        // included layouts.
        headerBinding.invalidateAll();
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child counts as pending here, even when this binding's own flags
        // are clear.
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.dalsabex.viewer.BR.presenter == variableId) {
            setPresenter((PreviewViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setPresenter(@Nullable PreviewViewModel Presenter) {
        // Only stores the view model. No dirty bit is set and no rebind is requested, so this call
        // alone redraws nothing.
        this.presenter = Presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderBinding((BaseLayoutBinding) object, fieldId);
            case 1 :
                return onChangeReticle((ReticleBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only the _all notification sets bit 0x1. Any specific property id from the child returns
     * false and marks nothing.
     */
    private boolean onChangeHeaderBinding(BaseLayoutBinding HeaderBinding, int fieldId) {
        if (fieldId == com.dalsabex.viewer.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for field 1: only _all marks bit 0x2, and every other id returns false.
     */
    private boolean onChangeReticle(ReticleBinding Reticle, int fieldId) {
        if (fieldId == com.dalsabex.viewer.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The children receive the same owner as this binding, so their lifecycle-aware
        // observation follows the screen's.
        super.setLifecycleOwner(lifecycleOwner);
        headerBinding.setLifecycleOwner(lifecycleOwner);
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared without being read because no view here depends on them. The rest
        // of the pass runs any pending bindings in the two children.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(headerBinding);
        executeBindingsOn(toolbarBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): headerBinding
        flag 1 (0x2L): Reticle
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
