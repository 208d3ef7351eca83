/*
 * Binds a list-item layout to an ApplyStatusViewModel by copying five observable strings into five
 * TextViews, and hands lifecycle and rebind work on to an included title-bar binding. Construction
 * maps the layout's 11 view slots, attaches the header as a contained binding and marks everything
 * dirty. Change callbacks and setViewModel only set bits in mDirtyFlags under the object lock,
 * then request a rebind. executeBindings later takes and clears those bits, re-reads only the
 * view-model fields whose masks match, moves listeners onto those fields and writes the strings
 * into the views. The header is asked to run its own bindings at the end of every pass.
 */
package com.hikvision.b_sight_setting.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_setting.BR;

public class DevicePlanBinding extends ListItemBinding {

    /**
     * Eleven slots: indexes 0–5 are tagged views in this layout, 6 is the included header and 7–10
     * are views found by id. mapBindings fills an array of this size.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(11);
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root (index 0) includes the header layout into slot 6, so bindings[6] arrives as a
        // TitleBarBinding rather than a plain View.
        sIncludes.setIncludes(0, new String[]{"view_header"}
        , new int[]{6}
        , new int[]{hik.common.sight.uicommon.R.layout.view_header});
        // These views have only an id and no bound expression. They fill slots 7–10 and go
        // straight to the superclass without having their tags cleared.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.apply_status_image, 7);
        sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.apply_status_label, 8);
        sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.apply_info_layout, 9);
        sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.apply_info_image, 10);
    }
    // views
    private final LinearLayout rootLayout;
    private final TextView remarkView;
    private final TextView resultView;
    private final TextView descriptionView;
    private final TextView titleView;
    private final TextView statusView;

    /**
     * mapBindings walks root once and returns the slot array that the private constructor casts
     * apart.
     */
    public DevicePlanBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DevicePlanBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the local field count, ids 0–5, which matches the cases in onFieldChange.
        super(bindingComponent, root, 6
            , (hik.common.sight.uicommon.binding.TitleBarBinding) bindings[6]
            , (ImageView) bindings[10]
            , (LinearLayout) bindings[9]
            , (ImageView) bindings[7]
            , (TextView) bindings[8]
            );
        // Registers the header as a child of this binding, so the header is driven from here
        // rather than binding on its own schedule.
        this.setContainedBinding(this.header);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings matched this view by. The same is done for each bound
        // view below.
        this.rootLayout.setTag(null);
        this.remarkView = (TextView) bindings[1];
        this.remarkView.setTag(null);
        this.resultView = (TextView) bindings[2];
        this.resultView.setTag(null);
        this.descriptionView = (TextView) bindings[3];
        this.descriptionView.setTag(null);
        this.titleView = (TextView) bindings[4];
        this.titleView.setTag(null);
        this.statusView = (TextView) bindings[5];
        this.statusView.setTag(null);
        // Marks root as belonging to this binding so the binding can later be looked up from the
        // view.
        setRootTag(root);
        // Replaces the all-ones starting mask with just the REBIND bit 0x80. Every text mask in
        // executeBindings contains that bit, so the first pass fills all five views.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flags are read under the same lock the writers use. The header is checked outside
        // the lock, so a pending header change also counts as pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x80 alone is enough because each text mask contains
                // it, so any partial bits set earlier are covered.
                mDirtyFlags = 0x80L;
        }
        // The header is invalidated too, because its own pass only runs from the end of
        // executeBindings.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration (0 remark, 2 status, 3 description,
        // 4 title, 5 result), or 1 for the header. Each handler returns true only for a
        // whole-object change (BR._all), and any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeRemarkText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeHeader((hik.common.sight.uicommon.binding.TitleBarBinding) object, fieldId);
            case 2 :
                return onChangeStatusText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeDescriptionText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeTitleText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeResultText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 0x2 lies outside the 0xfd mask in executeBindings. A header change alone therefore
     * rewrites none of the text views and only reaches the header pass at the end.
     */
    private boolean onChangeHeader(hik.common.sight.uicommon.binding.TitleBarBinding Header, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x4. With only this bit set, executeBindings matches just the 0xc4 mask and
     * rewrites statusView alone; the sibling handlers below work the same way with their own bits.
     */
    private boolean onChangeStatusText(androidx.databinding.ObservableField<java.lang.String> StatusText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDescriptionText(androidx.databinding.ObservableField<java.lang.String> DescriptionText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeResultText(androidx.databinding.ObservableField<java.lang.String> ResultText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRemarkText(androidx.databinding.ObservableField<java.lang.String> RemarkText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleText(androidx.databinding.ObservableField<java.lang.String> TitleText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The header gets the same owner, so it observes against the same lifecycle as this
        // binding.
        super.setLifecycleOwner(lifecycleOwner);
        this.header.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.viewModel is accepted; any other id returns false so the caller knows the value
        // was not used. A value that is not an ApplyStatusViewModel fails the cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.hikvision.b_sight_setting.viewmodel.ApplyStatusViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(com.hikvision.b_sight_setting.viewmodel.ApplyStatusViewModel ViewModel) {
        // The reference is stored before bit 0x40 is raised. That bit sits in all five text masks,
        // so the next pass re-reads every field from the new model. Null is accepted: every field
        // then reads as null, and null is passed to the text adapter.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Notifies observers of this binding's own viewModel property, then schedules a rebind
        // instead of binding at once.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock: a flag set while this pass runs lands in the fresh
        // mask and triggers a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String remarkTextGet = null;
        androidx.databinding.ObservableField<java.lang.String> StatusText = null;
        java.lang.String StatusTextGet = null;
        androidx.databinding.ObservableField<java.lang.String> ResultText = null;
        java.lang.String ResultTextGet = null;
        com.hikvision.b_sight_setting.viewmodel.ApplyStatusViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableField<java.lang.String> RemarkText = null;
        androidx.databinding.ObservableField<java.lang.String> DescriptionText = null;
        androidx.databinding.ObservableField<java.lang.String> TitleText = null;
        java.lang.String DescriptionTextGet = null;
        java.lang.String TitleTextGet = null;

        // 0xfd is every bit except the header's 0x2.
        if ((dirtyFlags & 0xfdL) != 0) {



            // 0xc1 = REBIND 0x80 | viewModel 0x40 | remarkText 0x1. The four blocks below follow
            // the same pattern, each with its own field bit.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.remarkText
                        RemarkText = viewModel.getRemarkText();
                    }
                    // Moves the listener in slot 0 to the field now returned and drops any old
                    // one. With a null model the slot is cleared and remarkTextGet stays null.
                    updateRegistration(0, RemarkText);


                    if (RemarkText != null) {
                        // read viewModel.remarkText.get()
                        remarkTextGet = RemarkText.get();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.statusText
                        StatusText = viewModel.getStatusText();
                    }
                    updateRegistration(2, StatusText);


                    if (StatusText != null) {
                        // read viewModel.statusText.get()
                        StatusTextGet = StatusText.get();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.descriptionText
                        DescriptionText = viewModel.getDescriptionText();
                    }
                    updateRegistration(3, DescriptionText);


                    if (DescriptionText != null) {
                        // read viewModel.descriptionText.get()
                        DescriptionTextGet = DescriptionText.get();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.titleText
                        TitleText = viewModel.getTitleText();
                    }
                    updateRegistration(4, TitleText);


                    if (TitleText != null) {
                        // read viewModel.titleText.get()
                        TitleTextGet = TitleText.get();
                    }
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.resultText
                        ResultText = viewModel.getResultText();
                    }
                    updateRegistration(5, ResultText);


                    if (ResultText != null) {
                        // read viewModel.resultText.get()
                        ResultTextGet = ResultText.get();
                    }
            }
        }
        // Views are written with the same masks used for the reads, so a view is touched only when
        // its value was re-read. For example, dirty 0x20 writes resultView only.
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.remarkView, remarkTextGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.resultView, ResultTextGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionView, DescriptionTextGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, TitleTextGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusView, StatusTextGet);
        }
        // Runs on every pass, letting the header flush its own dirty state after this binding's
        // views are written.
        executeBindingsOn(header);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): remarkText
        flag 1 (0x2L): header
        flag 2 (0x4L): statusText
        flag 3 (0x8L): descriptionText
        flag 4 (0x10L): titleText
        flag 5 (0x20L): resultText
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): REBIND
    flag mapping end*/
}
