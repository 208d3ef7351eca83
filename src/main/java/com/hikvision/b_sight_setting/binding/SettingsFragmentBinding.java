/*
 * Binds a ProductAddViewModel to a layout with an included title bar: it maps the inflated views
 * into fields, watches six ObservableFields of the view model, and writes their values into text
 * views and visibility. Changes are kept as bits in mDirtyFlags. Field observers, setViewModel and
 * invalidateAll set bits and request a rebind; executeBindings then takes and clears the bits
 * under a lock and refreshes only the views whose mask matches. Four click listeners share one
 * handler, _internalCallbackOnClick, which passes every click to viewModel.navigateUp. The
 * included title bar binding is invalidated, rebound and given the lifecycle owner together with
 * this binding.
 */
package com.hikvision.b_sight_setting.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.hikvision.b_sight_setting.BR;
import com.hikvision.b_sight_setting.R;
import com.hikvision.b_sight_setting.generated.callback.ClickListener;
import com.hikvision.b_sight_setting.viewmodel.ProductAddViewModel;
import com.hikvision.b_sight_setting.R;
import hik.common.sight.uicommon.binding.TitleBarBinding;
import hik.common.sight.uicommon.widget.ViewClickKt;
import hik.common.sight.uicommon.widget.visibility.ViewUtils;

/**
 * Implements ClickHandler so that one method serves as the click target for all four listeners
 * created in the constructor.
 */
public class SettingsFragmentBinding extends FragmentRegisterResultBinding implements ClickListener.ClickHandler {

    /**
     * Records that slot 12 of the bindings array holds an included view_header layout placed under
     * the root view at slot 0.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Maps view ids to their slots in the bindings array, 13 to 38, so those views are located by
     * id rather than by tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Shows viewModel.modelCodeText; taken from bindings[1] in the constructor.
     */
    @NonNull
    private final TextView firstLabel;
    /**
     * Shows viewModel.modelNameText.
     */
    @NonNull
    private final TextView secondLabel;
    /**
     * Shows viewModel.firmwareText.
     */
    @NonNull
    private final TextView thirdLabel;
    /**
     * Gets the negation of confirmFlag for its visibility, the opposite of what confirmLayout
     * gets.
     */
    @NonNull
    private final TextView fourthLabel;

    static {
        // 39 slots, matching the count given to mapBindings: slots 0 to 11 are tagged views, 12 is
        // the include and 13 to 38 are the id-mapped views.
        sIncludes = new IncludedLayouts(39);
        sIncludes.setIncludes(
                0, new String[]{"view_header"},
                new int[]{12},
                new int[]{R.layout.view_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scene_parts_layout, 13);
        sViewsWithIds.put(R.id.settings_menu_name, 14);
        sViewsWithIds.put(R.id.rect_setting_menu_name, 15);
        sViewsWithIds.put(R.id.rect_setting, 16);
        sViewsWithIds.put(R.id.main_setting_menu_name, 17);
        sViewsWithIds.put(R.id.settings_layout, 18);
        sViewsWithIds.put(R.id.change_to_variable_layout, 19);
        sViewsWithIds.put(R.id.lan_setting_menu_name, 20);
        sViewsWithIds.put(R.id.lan_setting_menu_arrow, 21);
        sViewsWithIds.put(R.id.net_menu_arrow, 22);
        sViewsWithIds.put(R.id.base_setting_point, 23);
        sViewsWithIds.put(R.id.collect_scene_struct, 24);
        sViewsWithIds.put(R.id.layout_item_update, 25);
        sViewsWithIds.put(R.id.set_enter_recycle, 26);
        sViewsWithIds.put(R.id.set_sleep_mode, 27);
        sViewsWithIds.put(R.id.set_guard_plan, 28);
        sViewsWithIds.put(R.id.change_to_storage_mode_wifi_setting, 29);
        sViewsWithIds.put(R.id.base_image_layout, 30);
        sViewsWithIds.put(R.id.handle_resume, 31);
        sViewsWithIds.put(R.id.time_item_arrow, 32);
        sViewsWithIds.put(R.id.hide_time_item_arrow, 33);
        sViewsWithIds.put(R.id.time_item_menu_name, 34);
        sViewsWithIds.put(R.id.right_time_item, 35);
        sViewsWithIds.put(R.id.other_wifi_information_layout, 36);
        sViewsWithIds.put(R.id.other_wifi_information, 37);
        sViewsWithIds.put(R.id.change_to_variable_arrow, 38);
    }
    /**
     * Built in the constructor with source ids 3, 2, 1 and 4 and this binding as handler; those
     * ids are the values _internalCallbackOnClick switches on.
     */
    private  final View.OnClickListener firstClickListener;
    private  final View.OnClickListener secondClickListener;
    private  final View.OnClickListener thirdClickListener;
    private  final View.OnClickListener fourthClickListener;

    /**
     * mapBindings walks the root view and fills a 39-slot array using sIncludes and sViewsWithIds;
     * the private constructor then casts each slot to its view type.
     */
    public SettingsFragmentBinding(@NonNull DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private SettingsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of local observable ids, 0 to 6, that updateRegistration and
        // onFieldChange use.
        super(bindingComponent, root, 7
                , (LinearLayout) bindings[23]
                , (Button) bindings[10]
                , (Button) bindings[35]
                , (Button) bindings[9]
                , (Button) bindings[11]
                , (Button) bindings[8]
                , (LinearLayout) bindings[21]
                , (ImageView) bindings[22]
                , (ConstraintLayout) bindings[30]
                , (TextView) bindings[33]
                , (TextView) bindings[32]
                , (TitleBarBinding) bindings[12]
                , (TextView) bindings[34]
                , (ImageView) bindings[31]
                , (ImageView) bindings[26]
                , (ImageView) bindings[37]
                , (ImageView) bindings[16]
                , (ImageView) bindings[19]
                , (ConstraintLayout) bindings[0]
                , (ConstraintLayout) bindings[25]
                , (TextView) bindings[27]
                , (TextView) bindings[28]
                , (TextView) bindings[29]
                , (ImageView) bindings[15]
                , (ConstraintLayout) bindings[36]
                , (TextView) bindings[38]
                , (ConstraintLayout) bindings[14]
                , (View) bindings[13]
                , (ConstraintLayout) bindings[18]
                , (TextView) bindings[6]
                , (TextView) bindings[24]
                , (TextView) bindings[5]
                , (TextView) bindings[17]
                , (TextView) bindings[20]
                , (LinearLayout) bindings[4]
        );
        // Tags were only needed to find the bound views while mapping, so they are cleared once
        // each view is in its field.
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.fourthButton.setTag(null);
        this.thirdButton.setTag(null);
        // Registers the included title bar as a child binding so that it is rebound together with
        // this one.
        setContainedBinding(this.titleBar);
        this.rootLayout.setTag(null);
        this.firstLabel = (TextView) bindings[1];
        this.firstLabel.setTag(null);
        this.secondLabel = (TextView) bindings[2];
        this.secondLabel.setTag(null);
        this.thirdLabel = (TextView) bindings[3];
        this.thirdLabel.setTag(null);
        this.fourthLabel = (TextView) bindings[7];
        this.fourthLabel.setTag(null);
        this.fpgaLabel.setTag(null);
        this.nameLabel.setTag(null);
        this.confirmLayout.setTag(null);
        // Stores this binding on the root view, which is how DataBindingUtil.getBinding finds it
        // later.
        setRootTag(root);
        // listeners
        firstClickListener = new ClickListener(this, 3);
        secondClickListener = new ClickListener(this, 2);
        thirdClickListener = new ClickListener(this, 1);
        fourthClickListener = new ClickListener(this, 4);
        // The listeners must already exist at this point, because the first executeBindings
        // attaches them under bit 0x100.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Sets only bit 8. Every refresh mask in executeBindings contains 0x100, so this
                // alone forces all views and click listeners to be rebound.
                mDirtyFlags = 0x100L;
        }
        // The title bar keeps its own flags, so it has to be invalidated separately.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own pending bits are checked first; the title bar is asked only when none are set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted, and any other id returns false so the caller
        // knows it was ignored. A value of another type fails the cast with ClassCastException.
        if (com.hikvision.b_sight_setting.BR.viewModel == variableId) {
            setViewModel((com.hikvision.b_sight_setting.viewmodel.ProductAddViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object e, int fieldId) {
        // Ids follow the updateRegistration calls in executeBindings: 0 nameText, 1 firmwareText,
        // 2 modelNameText, 4 fpgaText, 5 confirmFlag, 6 modelCodeText. Id 3 is titleBar. Each
        // handler sets bit 1 << id. Go by the id, not the handler name.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleText((ObservableField) e, fieldId);
            case 1 :
                return onChangeSerialText((ObservableField) e, fieldId);
            case 2 :
                return onChangeNameText((ObservableField) e, fieldId);
            case 3 :
                return onChangeDevice((TitleBarBinding) e, fieldId);
            case 4 :
                return onChangeAddressText((ObservableField) e, fieldId);
            case 5 :
                return onChangeEnabled((ObservableField) e, fieldId);
            case 6 :
                return onChangeRemarkText((ObservableField) e, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all), which ObservableField.set reports, marks the field
     * dirty; any other property id is ignored and returns false.
     */
    private boolean onChangeTitleText(ObservableField<String> e, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSerialText(ObservableField<String> e, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNameText(ObservableField<String> e, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 3 is in no mask of executeBindings, so a title bar change alone refreshes no view here;
     * the title bar is rebound through executeBindingsOn instead.
     */
    private boolean onChangeDevice(TitleBarBinding e, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAddressText(ObservableField<String> e, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnabled(ObservableField<Boolean> e, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRemarkText(ObservableField<String> e, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the same owner on to the included title bar, so both observe with one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a change that arrives during this pass
        // sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelModelCodeTextGetS = null;
        // Read once, so the whole pass works on a single view model reference.
        com.hikvision.b_sight_setting.viewmodel.ProductAddViewModel viewModel = mViewModel;
        ObservableField<java.lang.String> viewModelFirmwareText = null;
        java.lang.String viewModelNameTextGet = null;
        ObservableField<java.lang.String> viewModelNameText = null;
        boolean viewModelConfirmEnabledB = false;
        ObservableField<java.lang.String> viewModelModelNameText = null;
        java.lang.String viewModelModelNameTextGetS = null;
        ObservableField<java.lang.String> viewModelModelCodeText = null;
        ObservableField<java.lang.String> viewModelFpgaText = null;
        java.lang.Boolean viewModelConfirmEnabledGet = null;
        boolean viewModelConfirmEnabledB1 = false;
        java.lang.String viewModelFirmwareTextGetS = null;
        java.lang.String viewModelFpgaTextGetS = null;
        ObservableField<java.lang.Boolean> viewModelConfirmEnabled = null;

        // 0x1f7 is every bit except bit 3, the title bar; when only bit 3 is set, none of the view
        // model reads run.
        if ((dirtyFlags & 0x1f7L) != 0) {

            // 0x181 combines nameText bit 0, viewModel bit 7 and full-invalidate bit 8. Example:
            // after setViewModel sets 0x80, 0x80 & 0x181 is nonzero, so nameText is read again
            // from the new view model.
            if ((dirtyFlags & 0x181L) != 0) {

                if (viewModel != null) {
                    // read viewModel.nameText
                    viewModelNameText = viewModel.getNameText();
                }
                // Runs even when viewModelNameText is null, which drops the observer held under id
                // 0; given a new field, it moves the observer to that field.
                updateRegistration(0, viewModelNameText);


                if (viewModelNameText != null) {
                    // read viewModel.nameText.get()
                    viewModelNameTextGet = viewModelNameText.get();
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.firmwareText
                        viewModelFirmwareText = viewModel.getFirmwareText();
                    }
                // Id 1 pairs with bit 0x2 in the mask above; every block follows the same rule of
                // id n and bit 1 << n.
                updateRegistration(1, viewModelFirmwareText);


                    if (viewModelFirmwareText != null) {
                        // read viewModel.firmwareText.get()
                        viewModelFirmwareTextGetS = viewModelFirmwareText.get();
                    }
            }
            if ((dirtyFlags & 0x184L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.modelNameText
                        viewModelModelNameText = viewModel.getModelNameText();
                    }
                updateRegistration(2, viewModelModelNameText);


                    if (viewModelModelNameText != null) {
                        // read viewModel.modelNameText.get()
                        viewModelModelNameTextGetS = viewModelModelNameText.get();
                    }
            }
            if ((dirtyFlags & 0x190L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.fpgaText
                        viewModelFpgaText = viewModel.getFpgaText();
                    }
                updateRegistration(4, viewModelFpgaText);


                    if (viewModelFpgaText != null) {
                        // read viewModel.fpgaText.get()
                        viewModelFpgaTextGetS = viewModelFpgaText.get();
                    }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.confirmFlag
                        viewModelConfirmEnabled = viewModel.getConfirmFlag();
                    }
                // Id 5. If the view model or its flag is null, the Boolean stays null and
                // safeUnbox turns it into false, so confirmLayout gets false and fourthLabel gets
                // true.
                updateRegistration(5, viewModelConfirmEnabled);


                    if (viewModelConfirmEnabled != null) {
                        // read viewModel.confirmFlag.get()
                        viewModelConfirmEnabledGet = viewModelConfirmEnabled.get();
                    }


                    // read safeUnbox(viewModel.confirmFlag.get())
                    viewModelConfirmEnabledB = ViewDataBinding.safeUnbox(viewModelConfirmEnabledGet);


                    // read !safeUnbox(viewModel.confirmFlag.get())
                    viewModelConfirmEnabledB1 = ViewDataBinding.safeUnbox(!viewModelConfirmEnabledB);
            }
            if ((dirtyFlags & 0x1c0L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.modelCodeText
                        viewModelModelCodeText = viewModel.getModelCodeText();
                    }
                // Id 6 watches modelCodeText, whose value goes to firstLabel.
                updateRegistration(6, viewModelModelCodeText);


                    if (viewModelModelCodeText != null) {
                        // read viewModel.modelCodeText.get()
                        viewModelModelCodeTextGetS = viewModelModelCodeText.get();
                    }
            }
        }
        // Only bit 8, set by invalidateAll, attaches the listeners. A view model change alone does
        // not need to, because the click handler reads mViewModel at click time.
        if ((dirtyFlags & 0x100L) != 0) {

            ViewClickKt.setDebouncedClickListener(this.firstButton, this.firstClickListener);
            ViewClickKt.setDebouncedClickListener(this.secondButton, this.secondClickListener);
            ViewClickKt.setDebouncedClickListener(this.fourthButton, this.fourthClickListener);
            ViewClickKt.setDebouncedClickListener(this.thirdButton, this.thirdClickListener);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            TextViewBindingAdapter.setText(this.firstLabel, viewModelModelCodeTextGetS);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            TextViewBindingAdapter.setText(this.secondLabel, viewModelModelNameTextGetS);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            TextViewBindingAdapter.setText(this.thirdLabel, viewModelFirmwareTextGetS);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            // Both calls take the same flag with opposite values, so fourthLabel and confirmLayout
            // always get opposite visibility.
            ViewUtils.setVisible(this.fourthLabel, viewModelConfirmEnabledB1);
            ViewUtils.setVisible(this.confirmLayout, viewModelConfirmEnabledB);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            TextViewBindingAdapter.setText(this.fpgaLabel, viewModelFpgaTextGetS);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            TextViewBindingAdapter.setText(this.nameLabel, viewModelNameTextGet);
        }
        // Always called, so the included title bar gets its own pending bindings applied in the
        // same pass.
        executeBindingsOn(titleBar);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackView) {
        // Read when the click happens, so the click acts on the view model current at that moment.
        com.hikvision.b_sight_setting.viewmodel.ProductAddViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // only the four bound click sources are forwarded
        switch (sourceId) {
            case 1:
            case 2:
            case 3:
            case 4:
                // With no view model set, a click does nothing. Each of the four sources calls
                // navigateUp with the clicked view; any other source id matches no case and is
                // ignored.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.navigateUp(callbackView);
                }
                break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.nameText
        flag 1 (0x2L): viewModel.firmwareText
        flag 2 (0x4L): viewModel.modelNameText
        flag 3 (0x8L): titleBar
        flag 4 (0x10L): viewModel.fpgaText
        flag 5 (0x20L): viewModel.confirmFlag
        flag 6 (0x40L): viewModel.modelCodeText
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
    flag mapping end*/

    @Override
    public void setViewModel(@Nullable com.hikvision.b_sight_setting.viewmodel.ProductAddViewModel ViewModel) {
        // Bit 7 is in all six view model masks, so the next executeBindings reads all six fields
        // again from the new model and moves each observer to it.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        // Observers of the viewModel property are told first, then requestRebind schedules the
        // view update.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
}
