package com.hikvision.microstudy.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.hikvision.microstudy.ViewIds;

/**
 * Maps each view id to a slot in the bindings array. Slot 0 is the root layout, and slots 1 to 40
 * are the views below.
 */
public class StudyPlayerBindingImpl extends StudyPlayerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @NonNull
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so the only entries are the view ids listed here.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each index here must match the bindings[...] index cast in the constructor. Adding a
        // view needs a new index, a larger count in mapBindings and a matching argument.
        sViewsWithIds.put(ViewIds.surfaceView, 1);
        sViewsWithIds.put(ViewIds.backIcon, 2);
        sViewsWithIds.put(ViewIds.bottomBar, 3);
        sViewsWithIds.put(ViewIds.closeButton, 4);
        sViewsWithIds.put(ViewIds.moreIcon, 5);
        sViewsWithIds.put(ViewIds.speedIcon, 6);
        sViewsWithIds.put(ViewIds.prevIcon, 7);
        sViewsWithIds.put(ViewIds.topBar, 8);
        sViewsWithIds.put(ViewIds.timeCurrent, 9);
        sViewsWithIds.put(ViewIds.progressSeek, 10);
        sViewsWithIds.put(ViewIds.titleText, 11);
        sViewsWithIds.put(ViewIds.timeTotal, 12);
        sViewsWithIds.put(ViewIds.rootPanel, 13);
        sViewsWithIds.put(ViewIds.pauseIcon, 14);
        sViewsWithIds.put(ViewIds.durationText, 15);
        sViewsWithIds.put(ViewIds.fullscreenIcon, 16);
        sViewsWithIds.put(ViewIds.playIcon, 17);
        sViewsWithIds.put(ViewIds.speedPanel, 18);
        sViewsWithIds.put(ViewIds.speedGroup, 19);
        sViewsWithIds.put(ViewIds.qualityLow, 20);
        sViewsWithIds.put(ViewIds.qualityHigh, 21);
        sViewsWithIds.put(ViewIds.qualitySmooth, 22);
        sViewsWithIds.put(ViewIds.qualityAuto, 23);
        sViewsWithIds.put(ViewIds.qualityOrigin, 24);
        sViewsWithIds.put(ViewIds.controlLayout, 25);
        sViewsWithIds.put(ViewIds.qualityPanel, 26);
        sViewsWithIds.put(ViewIds.nextIcon, 27);
        sViewsWithIds.put(ViewIds.rotateIcon, 28);
        sViewsWithIds.put(ViewIds.loadingLayout, 29);
        sViewsWithIds.put(ViewIds.lockIcon, 30);
        sViewsWithIds.put(ViewIds.replayIcon, 31);
        sViewsWithIds.put(ViewIds.volumePanel, 32);
        sViewsWithIds.put(ViewIds.captureIcon, 33);
        sViewsWithIds.put(ViewIds.muteIcon, 34);
        sViewsWithIds.put(ViewIds.errorLayout, 35);
        sViewsWithIds.put(ViewIds.qualityGroup, 36);
        sViewsWithIds.put(ViewIds.speedOne, 37);
        sViewsWithIds.put(ViewIds.speedDouble, 38);
        sViewsWithIds.put(ViewIds.speedHalf, 39);
        sViewsWithIds.put(ViewIds.loadingSpinner, 40);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // dirty flags
    private long mDirtyFlags = -1L;

    public StudyPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 41 is the slot count: root at 0 plus 40 views, indices 0 to 40.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    private StudyPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument, 0, means no observable fields. The casts follow the parameter order
        // of StudyPlayerBinding, not the slot order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.RadioButton) bindings[37]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.RadioButton) bindings[39]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.RadioButton) bindings[38]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.RadioButton) bindings[23]
            , (android.widget.RadioButton) bindings[21]
            , (android.widget.RadioButton) bindings[22]
            , (android.widget.RadioButton) bindings[20]
            , (android.widget.RadioButton) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (android.widget.TextView) bindings[11]
            , (android.widget.SeekBar) bindings[10]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ProgressBar) bindings[40]
            , (android.widget.RadioGroup) bindings[19]
            , (android.widget.RadioGroup) bindings[36]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (com.hikvision.microstudy.video.StudySurfaceView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tag on the root marks it as already bound by this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last so the first rebind is scheduled only after every field is assigned.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Starts true, since flags begin at -1 and invalidateAll then sets 0x1, and stays true
        // until executeBindings clears the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables, so every id is accepted and the value is ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions to evaluate; a pass only clears the dirty flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
