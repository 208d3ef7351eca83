/*
 * Binds a FeedbackViewModel's observable text and completion fields onto an item-detail layout
 * that embeds a title bar include. Changes to observed ObservableFields set bits in mDirtyFlags
 * through onFieldChange, and setViewModel sets the view-model bit; both lead to a rebind request.
 * executeBindings later takes and clears the flags, re-reads only the fields whose bits are set,
 * writes them to the views and then runs the header binding's own pending bindings. The included
 * header shares invalidation, pending-state checks and the lifecycle owner with this binding, so
 * the two parts refresh together.
 */
package com.hikvision.b_sight_setting.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.hikvision.b_sight_setting.BR;
import com.hikvision.b_sight_setting.R;
import com.hikvision.b_sight_setting.viewmodel.FeedbackViewModel;
import hik.common.sight.businesscommon.image.ImageLoader;
import com.hikvision.b_sight_setting.R;
import hik.common.sight.uicommon.widget.visibility.ViewUtils;

public class PageHeaderBinding extends ItemDetailBinding  {

    /**
     * Describes the one included layout: the root at index 0 holds view_header, whose binding
     * lands at slot 9 of the 20-slot bindings array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that carry no binding expression to slots 10 to 19, so mapBindings finds
     * them by id rather than by binding tag.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(0, new String[] {"view_header"}, new int[] {9}, new int[] {R.layout.view_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_layout, 10);
        sViewsWithIds.put(R.id.bottom_layout, 11);
        sViewsWithIds.put(R.id.picture_frame, 12);
        sViewsWithIds.put(R.id.detail_frame, 13);
        sViewsWithIds.put(R.id.detail_label, 14);
        sViewsWithIds.put(R.id.extra_frame, 15);
        sViewsWithIds.put(R.id.extra_label, 16);
        sViewsWithIds.put(R.id.status_layout, 17);
        sViewsWithIds.put(R.id.status_label, 18);
        sViewsWithIds.put(R.id.confirm_button, 19);
    }
    private final ConstraintLayout mRootLayout;
    private final TextView mTitleView;

    public PageHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree once and fills a 20-element array. Slot 0 is the
        // root, slots 1 to 8 are views with expressions found through their binding tags, slot 9
        // is the included header binding, and slots 10 to 19 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private PageHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the count of observable local fields, matching ids 0 to 7 used by onFieldChange
        // and updateRegistration.
        super(bindingComponent, root, 8
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.Button) bindings[19]
            , (android.widget.TextView) bindings[16]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[14]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (hik.common.sight.uicommon.binding.TitleBarBinding) bindings[9]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[5]
            );
        // The binding tags were only needed for mapBindings to locate these views, so they are
        // cleared once the references are held.
        this.subtitleText.setTag(null);
        this.iconImage.setTag(null);
        this.titleText.setTag(null);
        // Links the included header binding to this one as its container.
        setContainedBinding(this.headerView);
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // Slot 8 holds a view with an expression that the superclass does not expose, so this
        // class keeps its own reference; the completion flag shows or hides it.
        this.mTitleView = (android.widget.TextView) bindings[8];
        this.mTitleView.setTag(null);
        this.valueText.setTag(null);
        this.labelText.setTag(null);
        this.footerText.setTag(null);
        this.leftPanel.setTag(null);
        setRootTag(root);
        // A full invalidation at the end of construction makes the first pass read every field of
        // whatever view model is set by then.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerView.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 512L;
        }
        headerView.invalidateAll();
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change from a registered observable to its handler by the local field id given
        // to updateRegistration. Each id marks bit 1 << id, and returning true makes the library
        // request a rebind.
        switch (localFieldId) {
            case 0 :
                return onLabelChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onSubtitleChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onValueChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onTitleChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onHeaderChanged((hik.common.sight.uicommon.binding.TitleBarBinding) object, fieldId);
            case 5 :
                return onEnabledChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onHintChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onErrorChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a BR._all notification marks bit 0x10. No mask in executeBindings tests that bit, so
     * the header refreshes through executeBindingsOn at the end of every pass.
     */
    private boolean onHeaderChanged(hik.common.sight.uicommon.binding.TitleBarBinding Header, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onTitleChanged(androidx.databinding.ObservableField<java.lang.String> viewModelTitle, int fieldId) {
        // ObservableField reports set() under BR._all, so only that id marks the title bit 0x8;
        // any other property id returns false and leaves the flags alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onSubtitleChanged(androidx.databinding.ObservableField<java.lang.String> viewModelSubtitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 5 is the model's getCompleteFlag field; its bit 0x20 drives the visibility of
     * mTitleView and leftPanel.
     */
    private boolean onEnabledChanged(androidx.databinding.ObservableField<java.lang.Boolean> viewModelEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onHintChanged(androidx.databinding.ObservableField<java.lang.String> viewModelHint, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 2 is the model's getHintText field, whose value goes to valueText.
     */
    private boolean onValueChanged(androidx.databinding.ObservableField<java.lang.String> viewModelValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onErrorChanged(androidx.databinding.ObservableField<java.lang.String> viewModelError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onLabelChanged(androidx.databinding.ObservableField<java.lang.String> viewModelLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        headerView.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.hikvision.b_sight_setting.viewmodel.FeedbackViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(com.hikvision.b_sight_setting.viewmodel.FeedbackViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelLabelGet = null;
        java.lang.String viewModelSubtitleGet = null;
        java.lang.String viewModelValueGet = null;
        java.lang.String viewModelTitleGet = null;
        java.lang.Boolean viewModelEnabledGet = null;
        boolean viewModelEnabledBoolean = false;
        boolean viewModelEnabledBooleanInverse = false;
        java.lang.String viewModelHintGet = null;
        java.lang.String viewModelErrorGet = null;
        FeedbackViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelLabelGetJavaLangObjectNull = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSubtitleGetJavaLangObjectNull = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelValueGetJavaLangObjectNull = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitleGetJavaLangObjectNull = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelEnabledGetJavaLangObjectNull = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelHintGetJavaLangObjectNull = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelErrorGetJavaLangObjectNull = null;

        // 0x3ef covers the full-rebind and view-model bits plus field bits 0 to 3 and 5 to 7. For
        // example, a lone value change leaves 0x4, so only the 0x304 group reads its field and
        // only valueText is written.
        if ((dirtyFlags & 0x3efL) != 0) {


            if ((dirtyFlags & 0x301l) != 0) {

                    if (viewModel != null) {
                        viewModelLabelGetJavaLangObjectNull = viewModel.getRemarkText();
                    }
                    // Registering on every pass keeps the listener on whichever ObservableField
                    // the current model returns; passing null drops the old registration, and the
                    // label then stays null.
                    updateRegistration(0, viewModelLabelGetJavaLangObjectNull);


                    if (viewModelLabelGetJavaLangObjectNull != null) {
                        viewModelLabelGet = viewModelLabelGetJavaLangObjectNull.get();
                    }
            }
            if ((dirtyFlags & 0x302l) != 0) {

                    if (viewModel != null) {
                        viewModelSubtitleGetJavaLangObjectNull = viewModel.getSubtitleText();
                    }
                    updateRegistration(1, viewModelSubtitleGetJavaLangObjectNull);


                    if (viewModelSubtitleGetJavaLangObjectNull != null) {
                        viewModelSubtitleGet = viewModelSubtitleGetJavaLangObjectNull.get();
                    }
            }
            if ((dirtyFlags & 0x304l) != 0) {

                    if (viewModel != null) {
                        viewModelValueGetJavaLangObjectNull = viewModel.getHintText();
                    }
                    updateRegistration(2, viewModelValueGetJavaLangObjectNull);


                    if (viewModelValueGetJavaLangObjectNull != null) {
                        viewModelValueGet = viewModelValueGetJavaLangObjectNull.get();
                    }
            }
            if ((dirtyFlags & 0x308l) != 0) {

                    if (viewModel != null) {
                        viewModelTitleGetJavaLangObjectNull = viewModel.getTitleText();
                    }
                    updateRegistration(3, viewModelTitleGetJavaLangObjectNull);


                    if (viewModelTitleGetJavaLangObjectNull != null) {
                        viewModelTitleGet = viewModelTitleGetJavaLangObjectNull.get();
                    }
            }
            if ((dirtyFlags & 0x320l) != 0) {

                    if (viewModel != null) {
                        // A missing flag field or a null value unboxes to false, giving enabled
                        // false and inverse true. With the flag holding true, mTitleView instead
                        // gets false and leftPanel gets true.
                        viewModelEnabledGetJavaLangObjectNull = viewModel.getCompleteFlag();
                    }
                    updateRegistration(5, viewModelEnabledGetJavaLangObjectNull);


                    if (viewModelEnabledGetJavaLangObjectNull != null) {
                        viewModelEnabledGet = viewModelEnabledGetJavaLangObjectNull.get();
                    }
                    viewModelEnabledBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEnabledGet);
                    viewModelEnabledBooleanInverse = androidx.databinding.ViewDataBinding.safeUnbox(!viewModelEnabledBoolean);
            }
            if ((dirtyFlags & 0x340l) != 0) {

                    if (viewModel != null) {
                        // Local field 6 holds getErrorText; its string is later handed to
                        // ImageLoader as the image source for iconImage.
                        viewModelHintGetJavaLangObjectNull = viewModel.getErrorText();
                    }
                    updateRegistration(6, viewModelHintGetJavaLangObjectNull);


                    if (viewModelHintGetJavaLangObjectNull != null) {
                        viewModelHintGet = viewModelHintGetJavaLangObjectNull.get();
                    }
            }
            if ((dirtyFlags & 0x380l) != 0) {

                    if (viewModel != null) {
                        // Local field 7 holds getWarningText, which is shown in footerText.
                        viewModelErrorGetJavaLangObjectNull = viewModel.getWarningText();
                    }
                    updateRegistration(7, viewModelErrorGetJavaLangObjectNull);


                    if (viewModelErrorGetJavaLangObjectNull != null) {
                        viewModelErrorGet = viewModelErrorGetJavaLangObjectNull.get();
                    }
            }
        }
        // Views are written with the same masks, so a view is touched only when its own field, the
        // model or a full rebind is dirty. Values of skipped groups stay null but are never used.
        if ((dirtyFlags & 0x302l) != 0) {

            TextViewBindingAdapter.setText(this.subtitleText, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0x340l) != 0) {

            ImageLoader.loadImage(this.iconImage, viewModelHintGet);
        }
        if ((dirtyFlags & 0x308l) != 0) {

            TextViewBindingAdapter.setText(this.titleText, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x320l) != 0) {

            ViewUtils.setVisible(this.mTitleView, viewModelEnabledBooleanInverse);
            ViewUtils.setVisible(this.leftPanel, viewModelEnabledBoolean);
        }
        if ((dirtyFlags & 0x304l) != 0) {

            TextViewBindingAdapter.setText(this.valueText, viewModelValueGet);
        }
        if ((dirtyFlags & 0x301l) != 0) {

            TextViewBindingAdapter.setText(this.labelText, viewModelLabelGet);
        }
        if ((dirtyFlags & 0x380l) != 0) {

            TextViewBindingAdapter.setText(this.footerText, viewModelErrorGet);
        }
        // Runs the header's pending bindings in the same pass, after this layout's own views.
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.headerView);
    }
    // bits 0x1-0x80: observed fields by local field id, 0x100: view model, 0x200: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
