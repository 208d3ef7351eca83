/*
 * Binds nine ObservableField<String> values of an AppealDetailViewModel to six text views and
 * three image views of a page layout. Each source has one bit in mDirtyFlags. Setting the view
 * model adds bit 0x200, invalidateAll sets bit 0x400, and a field change from a registered
 * observable sets that field's own bit. executeBindings takes and clears the flags under the lock,
 * reads and re-registers every field whose mask matches, and only then writes the views. Text goes
 * through TextViewBindingAdapter and images through ImageLoader. All access to mDirtyFlags is
 * synchronized on this, so changes from other threads set bits for the next pass.
 */
package com.hikvision.b_sight_setting.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_setting.BR;

public class SettingBindingImpl extends PageSettingBinding {

    /**
     * Null because no included layout goes through mapBindings' include table. The include_action
     * view is instead bound by hand in the constructor with ImageButtonTextBinding.bind.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 10 to 21 of the bindings array. Lower slots, with the root at 0, are
     * filled by mapBindings from the views' binding tags.
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * The root ConstraintLayout, kept only so its binding tag can be cleared.
     */
    private final ConstraintLayout mboundView0;

    /**
     * Starts with all bits set and is overwritten with 0x400 by invalidateAll in the constructor.
     * The flag-mapping block at the end of the class lists what each bit means.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.include_action, 10);
        sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.image_header, 11);
        sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.text_bottom, 12);
        sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.refresh_layout, 13);
        sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.scroll_view, 14);
        sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.text_label, 15);
        sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.frame_bottom, 16);
        sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.frame_middle, 17);
        sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.frame_extra, 18);
        sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.frame_header, 19);
        sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.button_primary, 20);
        sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.button_secondary, 21);
    }

    /**
     * mapBindings walks the view tree into a 22-slot array, one more than the highest index, 21,
     * used in sViewsWithIds.
     */
    public SettingBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 22, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot into the superclass fields. The 9 passed to super is the number of
     * observable slots, 0 to 8, that updateRegistration uses. Slot 10 becomes null when the
     * included view is absent.
     */
    private SettingBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 9
            , (android.widget.ImageView) bindings[11]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.ScrollView) bindings[14]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[2]
            , bindings[10] != null ? hik.common.sight.uicommon.binding.ImageButtonTextBinding.bind((android.view.View) bindings[10]) : null
            , (android.widget.Button) bindings[20]
            , (android.widget.TextView) bindings[5]
            , (android.widget.FrameLayout) bindings[17]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[13]
            , (android.widget.Button) bindings[21]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            );
        // Clears the binding-marker tags on the root and the nine bound views, which mapBindings
        // has already used. setRootTag then ties the root to this binding, and invalidateAll
        // schedules the first full bind.
        this.iconTop.setTag(null);
        this.receiptImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitleText.setTag(null);
        this.messageText.setTag(null);
        this.labelFirst.setTag(null);
        this.labelSecond.setTag(null);
        this.iconExtra.setTag(null);
        this.valueText.setTag(null);
        this.footerText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x400 instead of ORing it in. Every update mask below contains 0x400, so
                // this one bit re-reads all nine fields.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left set means a bind is still due. executeBindings is the only place the
            // flags go back to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.hikvision.b_sight_setting.viewmodel.AppealDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(com.hikvision.b_sight_setting.viewmodel.AppealDetailViewModel ViewModel) {
        // The model is stored before the bit is set so the next executeBindings reads it. Bit
        // 0x200 is in all nine masks, so each field is re-read and its listener moved to the new
        // model's observables.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings, and the numbers
        // must stay paired. For example, a change to the alias field arrives as slot 0, sets 0x1,
        // and rewrites footerText alone. Unknown slots return false, so nothing is rebound.
        switch (localFieldId) {
            case 0 :
                return onChangeItemName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeItemTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeItemValue((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeItemHint((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeItemSubtitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeItemSummary((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeItemDetail((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeItemFooter((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeItemLabel((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all, the id a changed ObservableField reports, sets the bit and returns true to ask
     * for a rebind. Slot 1 holds getSerialNumberLabel, which feeds messageText.
     */
    private boolean onChangeItemTitle(androidx.databinding.ObservableField<java.lang.String> ItemTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 holds getReviewComments, whose bit 0x10 gates labelSecond.
     */
    private boolean onChangeItemSubtitle(androidx.databinding.ObservableField<java.lang.String> ItemSubtitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 holds getDevicePicture, whose bit 0x40 gates the image load into iconTop.
     */
    private boolean onChangeItemDetail(androidx.databinding.ObservableField<java.lang.String> ItemDetail, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 holds getFirstImageUrl, whose bit 0x20 gates the image load into receiptImage.
     */
    private boolean onChangeItemSummary(androidx.databinding.ObservableField<java.lang.String> ItemSummary, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 holds getDisplayTime, whose bit 0x8 gates subtitleText.
     */
    private boolean onChangeItemHint(androidx.databinding.ObservableField<java.lang.String> ItemHint, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 holds getAppealReason, whose bit 0x4 gates labelFirst.
     */
    private boolean onChangeItemValue(androidx.databinding.ObservableField<java.lang.String> ItemValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 holds getSecondImageUrl, whose bit 0x100 gates the image load into iconExtra.
     */
    private boolean onChangeItemLabel(androidx.databinding.ObservableField<java.lang.String> ItemLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 0 holds getAlias, whose bit 0x1 gates footerText.
     */
    private boolean onChangeItemName(androidx.databinding.ObservableField<java.lang.String> ItemName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 holds getWarrantyEndTime, whose bit 0x80 gates valueText.
     */
    private boolean onChangeItemFooter(androidx.databinding.ObservableField<java.lang.String> ItemFooter, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under one lock. A change that lands during this pass
        // sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts as null. With a null view model or a null field, null is written to
        // the views.
        java.lang.String itemSubtitleGet = null;
        androidx.databinding.ObservableField<java.lang.String> itemValue = null;
        androidx.databinding.ObservableField<java.lang.String> itemFooter = null;
        androidx.databinding.ObservableField<java.lang.String> itemSubtitle = null;
        androidx.databinding.ObservableField<java.lang.String> itemDetail = null;
        androidx.databinding.ObservableField<java.lang.String> itemLabel = null;
        java.lang.String itemLabelGet = null;
        java.lang.String itemFooterGet = null;
        // Read once, so all nine reads in this pass use the same model even if setViewModel runs
        // at the same time.
        com.hikvision.b_sight_setting.viewmodel.AppealDetailViewModel viewModel = this.mViewModel;
        java.lang.String itemDetailGet = null;
        java.lang.String itemValueGet = null;
        androidx.databinding.ObservableField<java.lang.String> itemTitle = null;
        java.lang.String itemTitleGet = null;
        java.lang.String itemSummaryGet = null;
        androidx.databinding.ObservableField<java.lang.String> itemHint = null;
        java.lang.String itemHintGet = null;
        androidx.databinding.ObservableField<java.lang.String> itemSummary = null;
        androidx.databinding.ObservableField<java.lang.String> itemName = null;
        java.lang.String itemNameGet = null;

        // 0x7ff covers all eleven bits, so any pending flag enters the read phase.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // Example: 0x601 is the alias bit 0x1 plus 0x200 and 0x400. Calling only setViewModel
            // gives 0x200, which passes this test and the eight like it.
            if ((dirtyFlags & 0x601L) != 0) {

                    if (viewModel != null) {
                        itemName = viewModel.getAlias();
                    }
                    // Runs even when itemName is null, so the listener on the old model's field is
                    // dropped or moved. Slot 0 must match case 0 in onFieldChange.
                    updateRegistration(0, itemName);


                    if (itemName != null) {
                        itemNameGet = itemName.get();
                    }
            }
            if ((dirtyFlags & 0x602L) != 0) {

                    if (viewModel != null) {
                        itemTitle = viewModel.getSerialNumberLabel();
                    }
                    updateRegistration(1, itemTitle);


                    if (itemTitle != null) {
                        itemTitleGet = itemTitle.get();
                    }
            }
            if ((dirtyFlags & 0x604L) != 0) {

                    if (viewModel != null) {
                        itemValue = viewModel.getAppealReason();
                    }
                    updateRegistration(2, itemValue);


                    if (itemValue != null) {
                        itemValueGet = itemValue.get();
                    }
            }
            if ((dirtyFlags & 0x608L) != 0) {

                    if (viewModel != null) {
                        itemHint = viewModel.getDisplayTime();
                    }
                    updateRegistration(3, itemHint);


                    if (itemHint != null) {
                        itemHintGet = itemHint.get();
                    }
            }
            if ((dirtyFlags & 0x610L) != 0) {

                    if (viewModel != null) {
                        itemSubtitle = viewModel.getReviewComments();
                    }
                    updateRegistration(4, itemSubtitle);


                    if (itemSubtitle != null) {
                        itemSubtitleGet = itemSubtitle.get();
                    }
            }
            if ((dirtyFlags & 0x620L) != 0) {

                    if (viewModel != null) {
                        itemSummary = viewModel.getFirstImageUrl();
                    }
                    updateRegistration(5, itemSummary);


                    if (itemSummary != null) {
                        itemSummaryGet = itemSummary.get();
                    }
            }
            if ((dirtyFlags & 0x640L) != 0) {

                    if (viewModel != null) {
                        itemDetail = viewModel.getDevicePicture();
                    }
                    updateRegistration(6, itemDetail);


                    if (itemDetail != null) {
                        itemDetailGet = itemDetail.get();
                    }
            }
            if ((dirtyFlags & 0x680L) != 0) {

                    if (viewModel != null) {
                        itemFooter = viewModel.getWarrantyEndTime();
                    }
                    updateRegistration(7, itemFooter);


                    if (itemFooter != null) {
                        itemFooterGet = itemFooter.get();
                    }
            }
            if ((dirtyFlags & 0x700L) != 0) {

                    if (viewModel != null) {
                        itemLabel = viewModel.getSecondImageUrl();
                    }
                    updateRegistration(8, itemLabel);


                    if (itemLabel != null) {
                        itemLabelGet = itemLabel.get();
                    }
            }
        }
        // Views are written only after every value has been read. Pairs follow the masks:
        // detail→iconTop, summary→receiptImage, hint→subtitleText, title→messageText,
        // value→labelFirst, subtitle→labelSecond, label→iconExtra, footer→valueText,
        // name→footerText.
        if ((dirtyFlags & 0x640L) != 0) {

            // Each write is gated by the same mask as its read, so a value is never written unless
            // it was read in this pass. iconTop goes through loadImage, while receiptImage and
            // iconExtra go through loadImageWithPlaceholder.
            hik.common.sight.businesscommon.image.ImageLoader.loadImage(this.iconTop, itemDetailGet);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            hik.common.sight.businesscommon.image.ImageLoader.loadImageWithPlaceholder(this.receiptImage, itemSummaryGet);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            // setText leaves the view alone when the text is unchanged, so rewriting all six text
            // views after invalidateAll costs little.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, itemHintGet);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, itemTitleGet);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelFirst, itemValueGet);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelSecond, itemSubtitleGet);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            hik.common.sight.businesscommon.image.ImageLoader.loadImageWithPlaceholder(this.iconExtra, itemLabelGet);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, itemFooterGet);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            // The alias value lands on the view named footerText. The footer value, by contrast,
            // goes to valueText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerText, itemNameGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.getAlias()
        flag 1 (0x2L): viewModel.getSerialNumberLabel()
        flag 2 (0x4L): viewModel.getAppealReason()
        flag 3 (0x8L): viewModel.getDisplayTime()
        flag 4 (0x10L): viewModel.getReviewComments()
        flag 5 (0x20L): viewModel.getFirstImageUrl()
        flag 6 (0x40L): viewModel.getDevicePicture()
        flag 7 (0x80L): viewModel.getWarrantyEndTime()
        flag 8 (0x100L): viewModel.getSecondImageUrl()
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): invalidateAll
    flag mapping end*/
}
