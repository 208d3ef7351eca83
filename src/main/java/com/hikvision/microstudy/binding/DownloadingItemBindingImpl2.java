/*
 * Binds one download row to a bean. setBean registers the bean as observable, marks it dirty and
 * requests a rebind; executeBindings later copies the bean's strings, edit mode and progress into
 * the row's views. Changes are recorded as bits in dirtyFlags, which setBean, onFieldChange and
 * invalidateAll set under the object lock and executeBindings takes and clears, and each group of
 * views is rewritten only when one of its bits is set. The bean's process counter is a second
 * observable, re-registered on each rebind so that its updates reach the progress bar.
 */
package com.hikvision.microstudy.binding;

import android.view.View;

import com.hikvision.microstudy.BR;
import com.hikvision.microstudy.R;
import com.hikvision.microstudy.download.DownloadingBean;

public class DownloadingItemBindingImpl2 extends DownloadingListBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Adds slots 7 and 8, for the item layout and image, to the nine-slot bindings array; slot 0
     * is the root.
     */
    private static final android.util.SparseIntArray VIEW_IDS = new android.util.SparseIntArray();

    static {
        VIEW_IDS.put(com.hikvision.microstudy.R.id.downloadingItemLayout, 7);
        VIEW_IDS.put(com.hikvision.microstudy.R.id.downloadingItemImage, 8);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public DownloadingItemBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, INCLUDES, VIEW_IDS));
    }
    private DownloadingItemBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: 0 is the bean and 1 its process counter, matching the two cases in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the binding tags on the root and on every view the expressions write to.
        this.cover.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        this.processText.setTag(null);
        this.sizeText.setTag(null);
        this.speedText.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit meanings: 0x1 bean replaced or changed as a whole, 0x2 process counter changed, 0x4 bean
     * edit mode changed, 0x8 full invalidation; 0x10 and 0x20 record the edit-mode branch taken
     * during a rebind.
     */
    private long dirtyFlags = 0xffffffffffffffffL;
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 alone falls inside every mask tested in executeBindings (0x9, 0xb, 0xd), so a
            // full invalidation rewrites every bound view.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.bean == variableId) {
            setBean((com.hikvision.microstudy.download.DownloadingBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setBean(com.hikvision.microstudy.download.DownloadingBean Bean) {
        // Moves the local-field-0 listener to the new bean before storing it; a null bean leaves
        // no listener registered.
        updateRegistration(0, Bean);
        this.bean = Bean;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // A true result tells the base class the change touches this binding, so a rebind
                // follows.
                return handleBeanChange((DownloadingBean) object, fieldId);
            case 1 :
                return handleProgressChange((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean handleBeanChange(DownloadingBean DownloadingBean, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.editMode) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean handleProgressChange(androidx.databinding.ObservableInt Progress, int fieldId) {
        // Only a whole-value change of the counter is tracked, and it sets 0x2, which only the
        // progress mask 0xb includes.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the bits under the lock, so changes arriving while views update set
        // fresh bits for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String beanSpeed = null;
        int integerOfProgressGet = 0;
        int beanEditModeViewVISIBLEViewGONE = 0;
        java.lang.String beanProcessString = null;
        java.lang.String beanDurationString = null;
        java.lang.String beanTitle = null;
        boolean beanEditMode = false;
        androidx.databinding.ObservableInt beanProcess = null;
        com.hikvision.microstudy.download.DownloadingBean bean = this.bean;

        // Each branch reads only what its views need. Example: an editMode change sets 0x4; 0x4 &
        // 0x9 and 0x4 & 0xb are 0, so only the edit-mode branch runs and only the cover is
        // updated.
        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0x9L) != 0) {

                // With a null bean all four strings stay null, so the four text views are cleared.
                if (bean != null) {
                    // read bean.speed
                    beanSpeed = bean.getSpeed();
                    // read bean.processString
                    beanProcessString = bean.getProcessString();
                    // read bean.durationString
                    beanDurationString = bean.getDurationString();
                    // read bean.title
                    beanTitle = bean.getTitle();
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {

                // A null bean leaves editMode false, so the cover becomes GONE.
                if (bean != null) {
                    // read bean.editMode
                    beanEditMode = bean.isEditMode();
                }
                if((dirtyFlags & 0xdL) != 0) {
                    if(beanEditMode) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                // read bean.editMode ? View.VISIBLE : View.GONE
                beanEditModeViewVISIBLEViewGONE = ((beanEditMode) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xbL) != 0) {

                if (bean != null) {
                    // read bean.process
                    beanProcess = bean.getProcess();
                }
                // Re-registers local field 1 on the current counter, so a new bean's counter is
                // observed and a null one is dropped; this runs on bean changes as well as counter
                // changes.
                updateRegistration(1, beanProcess);

                // A null bean or counter leaves progress at 0.
                if (beanProcess != null) {
                    // read bean.process's current value
                    integerOfProgressGet = beanProcess.get();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.cover.setVisibility(beanEditModeViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            this.progressBar.setProgress(integerOfProgressGet);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // Each bean string goes to the text view named beside it here, in this order.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.processText, beanProcessString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sizeText, beanSpeed);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.speedText, beanDurationString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, beanTitle);
        }
    }
}
