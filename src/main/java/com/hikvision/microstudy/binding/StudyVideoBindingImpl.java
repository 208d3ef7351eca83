/*
 * Concrete binding for the study video layout. Its root is a RelativeLayout holding a
 * StudySurfaceView, a layout, a text and a progress bar. The constructor maps five slots, passes
 * the typed views up to StudyVideoBinding and queues a first bind. Its one variable, a
 * PlayerViewModel set as videoController, is stored without scheduling work, and executeBindings
 * only clears the dirty word.
 */
package com.hikvision.microstudy.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hikvision.microstudy.BR;
import com.hikvision.microstudy.R;

public class StudyVideoBindingImpl extends StudyVideoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root; videoView goes to slot 1 and is cast to StudySurfaceView in the
        // constructor.
        sViewsWithIds.put(R.id.videoView, 1);
        sViewsWithIds.put(R.id.videoLayout, 2);
        sViewsWithIds.put(R.id.videoText, 3);
        sViewsWithIds.put(R.id.videoProgress, 4);
    }
    @NonNull
    private final RelativeLayout mRoot;

    public StudyVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus four ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private StudyVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed as text (slot 3), progress bar (slot 4), layout (slot 2), then surface
        // view (slot 1); zero local fields are observed.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.hikvision.microstudy.video.StudySurfaceView) bindings[1]
            );
        // The root here is a RelativeLayout, so this cast has to match the layout's root element.
        this.mRoot = (android.widget.RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate bit, which keeps hasPendingBindings true until
                // executeBindings runs.
                mDirtyFlags = 0x2L;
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
        if (BR.videoController == variableId) {
            setVideoController((com.hikvision.microstudy.video.PlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVideoController(@Nullable com.hikvision.microstudy.video.PlayerViewModel VideoController) {
        // Plain assignment that sets no flag and requests no rebind.
        this.videoController = VideoController;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so every field change reports false.
        switch (localFieldId) {
            case 0 :
                return false;
        }
        return false;
    }


    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
