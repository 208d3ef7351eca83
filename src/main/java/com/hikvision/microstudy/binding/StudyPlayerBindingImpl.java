/*
 * Concrete binding for the player layout. A static table gives each of the 40 tagged view ids its
 * own slot from 1 to 40, mapBindings fills a 41-entry array from the inflated tree with the root
 * in slot 0, and the private constructor casts the slots and hands them to the parent in its
 * parameter order. The layout has no variables, so the dirty flags only record that the first bind
 * is pending, and executeBindings simply clears them.
 */
package com.hikvision.microstudy.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.hikvision.microstudy.R;

public class StudyPlayerBindingImpl extends StudyPlayerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @NonNull
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers are fixed indexes into the bindings array and do not follow the parent's
        // field order: surfaceView is slot 1 but the parent's last argument, while backIcon is
        // slot 2 and its first. Changing a number here needs the matching read in the constructor
        // changed too.
        sViewsWithIds.put(R.id.surfaceView, 1);
        sViewsWithIds.put(R.id.backIcon, 2);
        sViewsWithIds.put(R.id.bottomBar, 3);
        sViewsWithIds.put(R.id.closeButton, 4);
        sViewsWithIds.put(R.id.moreIcon, 5);
        sViewsWithIds.put(R.id.speedIcon, 6);
        sViewsWithIds.put(R.id.prevIcon, 7);
        sViewsWithIds.put(R.id.topBar, 8);
        sViewsWithIds.put(R.id.timeCurrent, 9);
        sViewsWithIds.put(R.id.progressSeek, 10);
        sViewsWithIds.put(R.id.titleText, 11);
        sViewsWithIds.put(R.id.timeTotal, 12);
        sViewsWithIds.put(R.id.rootPanel, 13);
        sViewsWithIds.put(R.id.pauseIcon, 14);
        sViewsWithIds.put(R.id.durationText, 15);
        sViewsWithIds.put(R.id.fullscreenIcon, 16);
        sViewsWithIds.put(R.id.playIcon, 17);
        sViewsWithIds.put(R.id.speedPanel, 18);
        sViewsWithIds.put(R.id.speedGroup, 19);
        sViewsWithIds.put(R.id.qualityLow, 20);
        sViewsWithIds.put(R.id.qualityHigh, 21);
        sViewsWithIds.put(R.id.qualitySmooth, 22);
        sViewsWithIds.put(R.id.qualityAuto, 23);
        sViewsWithIds.put(R.id.qualityOrigin, 24);
        sViewsWithIds.put(R.id.controlLayout, 25);
        sViewsWithIds.put(R.id.qualityPanel, 26);
        sViewsWithIds.put(R.id.nextIcon, 27);
        sViewsWithIds.put(R.id.rotateIcon, 28);
        sViewsWithIds.put(R.id.loadingLayout, 29);
        sViewsWithIds.put(R.id.lockIcon, 30);
        sViewsWithIds.put(R.id.replayIcon, 31);
        sViewsWithIds.put(R.id.volumePanel, 32);
        sViewsWithIds.put(R.id.captureIcon, 33);
        sViewsWithIds.put(R.id.muteIcon, 34);
        sViewsWithIds.put(R.id.errorLayout, 35);
        sViewsWithIds.put(R.id.qualityGroup, 36);
        sViewsWithIds.put(R.id.speedOne, 37);
        sViewsWithIds.put(R.id.speedDouble, 38);
        sViewsWithIds.put(R.id.speedHalf, 39);
        sViewsWithIds.put(R.id.loadingSpinner, 40);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // dirty flags
    private long mDirtyFlags = -1L;

    public StudyPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 41 is the 40 tagged views plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    private StudyPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Worked reads: backIcon, the first argument, comes from slot 2; speedOne, speedHalf and
        // speedDouble come from slots 37, 39 and 38; loadingSpinner comes from slot 40 and
        // surfaceView from slot 1. Each cast throws ClassCastException if the view at that id has
        // a different type.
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
        // Slot 0 is the layout root, kept privately; its tag is cleared before setRootTag tags
        // root with this binding.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only bit set here; any non-zero value makes hasPendingBindings
                // return true.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables, so every id is reported as set and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole rebind; no view is updated from code here.
            mDirtyFlags = 0;
        }
    }
}
