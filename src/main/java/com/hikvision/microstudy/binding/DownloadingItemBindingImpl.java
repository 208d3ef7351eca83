/*
 * Binds a DownloadingBean to a download row. setBean and the two change callbacks set bits in
 * mDirtyFlags under the instance lock and request a rebind. executeBindings then swaps the word to
 * zero and uses bit masks to refresh only the views whose inputs changed. Two objects are
 * observed: the bean in local field 0 and its ObservableInt progress in local field 1. The
 * progress registration is renewed on each rebind that touches the bean or its progress, so the
 * counter of the bean currently held is the one watched.
 */
package com.hikvision.microstudy.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hikvision.microstudy.BR;
import com.hikvision.microstudy.R;
import com.hikvision.microstudy.download.DownloadingBean;

public class DownloadingItemBindingImpl extends DownloadingItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only views without binding expressions are listed by id here (slots 6 to 8). Slots 1 to
        // 5 hold the views that carry expressions and are found through their binding tags, which
        // is why the constructor clears those tags.
        sViewsWithIds.put(R.id.downloadContainer, 6);
        sViewsWithIds.put(R.id.itemIcon, 7);
        sViewsWithIds.put(R.id.downloadSize, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;

    public DownloadingItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root (0), five expression views (1 to 5) and three id-only views (6 to
        // 8).
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DownloadingItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are reserved for observation, index 0 for the bean and index 1 for its
        // progress. Slot mapping: cover is bindings[5], actionIcon is bindings[7] (itemIcon),
        // container is bindings[6] (downloadContainer) and sizeText is bindings[8] (downloadSize).
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the layout tags on the five expression views and the root; setRootTag then
        // attaches this binding to the root.
        this.cover.setTag(null);
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.progressBar.setTag(null);
        this.titleView.setTag(null);
        this.speedText.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the invalidate bit, and every mask in executeBindings (0x9, 0xb, 0xd)
                // includes it, so a full invalidation refreshes every bound view.
                mDirtyFlags = 0x8L;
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
        // Accepts only BR.downloadingBean; other ids return false, and a value of another type
        // fails the cast.
        if (BR.downloadingBean == variableId) {
            setBean((com.hikvision.microstudy.download.DownloadingBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable com.hikvision.microstudy.download.DownloadingBean Bean) {
        // Registering before storing routes this bean's property-change callbacks to onFieldChange
        // as local field 0, and a new bean takes over that slot.
        updateRegistration(0, Bean);
        this.bean = Bean;
        synchronized(this) {
            // 0x1 marks the bean as replaced; it is in all three masks, so the next
            // executeBindings rewrites every bound view.
            mDirtyFlags |= 0x1L;
        }
        // Notifies callbacks registered on this binding that the variable changed, then schedules
        // executeBindings through requestRebind.
        notifyPropertyChanged(BR.downloadingBean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field ids match the updateRegistration indices: 0 is the bean and 1 is its
                // progress counter.
                return onChangeBean((DownloadingBean) object, fieldId);
            case 1 :
                return onChangeBeanProgress((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBean(DownloadingBean Bean, int fieldId) {
        // BR._all means any property may have changed, so it counts as a full bean change (0x1).
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.editMode) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Changes to any other bean property return false and trigger no rebind.
        return false;
    }
    private boolean onChangeBeanProgress(androidx.databinding.ObservableInt BeanProgress, int fieldId) {
        // Changes to the ObservableInt arrive as BR._all. 0x2 is only in mask 0xb, so a progress
        // tick updates just the progress bar. For example, when progress goes from 40 to 41,
        // mDirtyFlags becomes 0x2; 0x2 & 0x9 and 0x2 & 0xd are both zero, so the texts and the
        // cover are left alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing in one locked block makes the swap atomic, so a bit set by
            // another thread lands either in this pass or the next and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // If bean is null, every value keeps its default: null texts, max 0, progress 0 and the
        // cover GONE.
        com.hikvision.microstudy.download.DownloadingBean bean = this.bean;
        androidx.databinding.ObservableInt progress = null;
        java.lang.String sizeTextSizeTextJavaLangStringR = null;
        java.lang.String speedTextSpeedTextJavaLangStringR = null;
        int beanSourceStudyShowMax = 0;
        int progressBarVISIBLEGONE = 0;
        int progressGet = 0;
        java.lang.String statusTextStatusTextJavaLangStringR = null;
        boolean beanCoverVisible = false;

        if ((dirtyFlags & 0xfL) != 0) {
            // Mask 0x9 means the bean was replaced or everything was invalidated. These four
            // getters are not observed, so their values are only read again on those events.
            if ((dirtyFlags & 0x9L) != 0) {
                    if (bean != null) {
                        // read bean.getSizeText()
                        speedTextSpeedTextJavaLangStringR = bean.getSizeText();
                        // read bean.getTitle()
                        sizeTextSizeTextJavaLangStringR = bean.getTitle();
                        // read bean.getDurationString()
                        statusTextStatusTextJavaLangStringR = bean.getDurationString();
                        // read bean.getProcessMax()
                        beanSourceStudyShowMax = bean.getProcessMax();
                    }
            }
            // Mask 0xd covers bean replaced, editMode changed or full invalidation.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (bean != null) {
                        // read bean.isEditMode()
                        beanCoverVisible = bean.isEditMode();
                    }
                if((dirtyFlags & 0xdL) != 0) {
                    if(beanCoverVisible) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                progressBarVISIBLEGONE = beanCoverVisible
                    ? android.view.View.VISIBLE
                    : android.view.View.GONE;
            }
            // Mask 0xb covers bean replaced, progress changed or full invalidation.
            if ((dirtyFlags & 0xbL) != 0) {

                    if (bean != null) {
                        progress = bean.getProcess();
                    }
                    // Renews local field 1 with the counter of the bean now held, so progress
                    // changes on that counter reach onChangeBeanProgress.
                    updateRegistration(1, progress);


                    if (progress != null) {
                        // read progress.get()
                        progressGet = progress.get();
                    }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The cover is VISIBLE when bean.isEditMode() is true and GONE otherwise.
            this.cover.setVisibility(progressBarVISIBLEGONE);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // Max is set in the same pass before progress is applied below, because ProgressBar
            // clamps progress to its max. For example, raising max from 100 to 200 while progress
            // is 150 ends at 150 rather than 100.
            this.progressBar.setMax(beanSourceStudyShowMax);
            // titleView receives getTitle (held in sizeTextSizeTextJavaLangStringR), speedText
            // receives getSizeText and statusText receives getDurationString.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, sizeTextSizeTextJavaLangStringR);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.speedText, speedTextSpeedTextJavaLangStringR);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, statusTextStatusTextJavaLangStringR);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            this.progressBar.setProgress(progressGet);
        }
    }
    // dirty flag: 0x1 bean, 0x2 bean progress, 0x4 bean cover visibility, 0x8 invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
