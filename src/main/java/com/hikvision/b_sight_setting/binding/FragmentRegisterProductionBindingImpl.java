/*
 * Connects a ProductAddViewModel to the register-production views. LiveData and ObservableField
 * values flow into text, image, visibility and selected state, and two text watchers carry edits
 * in textTitle and editInput back into buyDate and serialNumber. Field changes reach
 * onFieldChange, which sets one dirty bit per slot. requestRebind later runs executeBindings,
 * which takes and clears the bits and re-reads only the model fields whose masks they hit. The two
 * included bindings share the lifecycle owner, invalidation and pending state, and are flushed at
 * the end of each pass. Construction must end with invalidateAll so that the first pass binds
 * everything and attaches the watchers.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.View;

import com.hikvision.b_sight_setting.BR;

/**
 * Binds a ProductAddViewModel to this layout and to two included layouts. Dirty bits: 0x1 and 0x8
 * are the two contained bindings (slots 0 and 3), 0x2 serialNumber, 0x4 submitEnabled, 0x10
 * deviceName, 0x20 aliasText, 0x40 buyDate, 0x80 agreementChecked, 0x100 view model replaced, and
 * 0x200 full rebind.
 */
public class FragmentRegisterProductionBindingImpl extends FragmentRegisterProductionBinding  {

    /**
     * Both tables are static. They are built once when the class loads and are shared, read-only,
     * by every instance through mapBindings.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 20 is the size of the mapped view array. Every slot index used below and in the
        // constructor must stay in 0..19.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
        // Under the root (index 0), view_header goes into slot 10 and fragment_register_result
        // into slot 11. The constructor casts those same slots to the include bindings.
        sIncludes.setIncludes(0, 
            new String[] {"view_header", "fragment_register_result"},
            new int[] {10, 11},
            new int[] {hik.common.sight.uicommon.R.layout.view_header,
                com.hikvision.b_sight_setting.R.layout.fragment_register_result});
        // These views have ids but no expressions. The value is each view's slot in the bindings
        // array.
        sViewsWithIds = new android.util.SparseIntArray();
        // The constructor wraps slot 9 with DeviceStatusView.bind rather than casting it. If that
        // view is absent the slot is null and statusView becomes null.
        sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.device_status, 9);
        sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.header_action, 12);
        sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.header_image_back, 13);
        sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.header_layout, 14);
        sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.header_text_status, 15);
        sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.header_image_status, 16);
        sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.footer_layout, 17);
        sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.header_upload, 18);
        sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.button_container, 19);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * Shows deviceName only; it has no public field, so callers cannot reach it.
     */
    private final android.widget.TextView mboundView1;
    /**
     * A read-only copy of the serial number that editInput edits.
     */
    private final android.widget.TextView mboundView2;
    // listeners
    private androidx.databinding.InverseBindingListener nameAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Two-way path for textTitle: its current text is read and stored into buyDate with set,
        // and with no model or no buyDate the edit is dropped. If set notifies, onChangeValueField
        // marks 0x40, and the next pass writes the same text back, which setText ignores as
        // unchanged.
        @Override
        public void onChange() {
            // Inverse of viewModel.buyDate.get()
            //         is viewModel.buyDate.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(textTitle);
            // viewModel.buyDate != null
            boolean viewModelBuyDateJavaLangObjectNull = false;
            // viewModel
            com.hikvision.b_sight_setting.viewmodel.ProductAddViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.buyDate
            androidx.databinding.ObservableField<java.lang.String> viewModelBuyDate = null;



            // Checks the local copy taken above, so the model that is checked is also the one
            // written to, even if setViewModel runs meanwhile.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelBuyDate = viewModel.getBuyDate();

                viewModelBuyDateJavaLangObjectNull = (viewModelBuyDate) != (null);
                if (viewModelBuyDateJavaLangObjectNull) {




                    viewModelBuyDate.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Two-way path: edits to editInput are written into serialNumber through setValue, which runs
     * on the main thread because the text watcher does. A null viewModel or a null serialNumber
     * drops the edit.
     */
    private androidx.databinding.InverseBindingListener valueAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.serialNumber.getValue()
            //         is viewModel.serialNumber.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editInput);
            // viewModel
            com.hikvision.b_sight_setting.viewmodel.ProductAddViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.serialNumber
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSerialNumber = null;
            // viewModel.serialNumber != null
            boolean viewModelSerialNumberJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // The LiveData is fetched on every edit rather than cached, so after a model swap,
                // edits go to the new model's serialNumber.
                viewModelSerialNumber = viewModel.getSerialNumber();

                viewModelSerialNumberJavaLangObjectNull = (viewModelSerialNumber) != (null);
                if (viewModelSerialNumberJavaLangObjectNull) {




                    // Active observers get the new value, which sets 0x2 through slot 1 and
                    // schedules a pass that writes it to editInput and mboundView2.
                    viewModelSerialNumber.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * All bits stay set until the constructor's invalidateAll narrows them to 0x200.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and fills a 20-slot array. Views carrying binding tags go in by their
     * tags, the two includes go in as bindings, and the rest are placed through sViewsWithIds.
     */
    public FragmentRegisterProductionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    /**
     * Runs only from the public constructor, with the array that mapBindings produced. Every cast
     * assumes the layout puts those view types in those slots, and a mismatch throws
     * ClassCastException here.
     */
    private FragmentRegisterProductionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of observable slots and matches cases 0..7 in onFieldChange. Views must
        // be passed in the order of the superclass parameters, because many share a type and a
        // swap would still compile.
        super(bindingComponent, root, 8
            , (android.widget.TextView) bindings[7]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (hik.common.sight.uicommon.binding.TitleBarBinding) bindings[10]
            , (android.widget.TextView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (com.hikvision.b_sight_setting.binding.FragmentRegisterResultBinding) bindings[11]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.ImageView) bindings[15]
            , (bindings[9] != null) ? com.hikvision.b_sight_devicemanager.databinding.DeviceStatusView.bind((android.view.View) bindings[9]) : null
            , (com.hikvision.b_sight_setting.views.ImageUploadView) bindings[18]
            );
        // Clears the tags that marked bound views during mapping, so those tags are free again.
        this.textTitle.setTag(null);
        this.buttonSave.setTag(null);
        this.imageAvatar.setTag(null);
        this.layoutContent.setTag(null);
        this.layoutBottom.setTag(null);
        this.editInput.setTag(null);
        // Registers the include so that changes inside it mark this binding dirty.
        setContainedBinding(this.headerView);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // mboundView1 is slot 3 and mboundView2 is slot 4.
        this.mboundView1 = (android.widget.TextView) bindings[3];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[4];
        this.mboundView2.setTag(null);
        setContainedBinding(this.includeHeader);
        // Stores this binding on root so that the runtime can find it from that view.
        setRootTag(root);
        // Replaces the initial -1 flags with 0x200 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask in executeBindings includes 0x200, so this bit alone re-runs every
                // branch. The includes are invalidated too, so they rebind in the same pass.
                mDirtyFlags = 0x200L;
        }
        // The includes are marked outside the lock, so this binding's lock is never held while
        // calling into another binding.
        headerView.invalidateAll();
        includeHeader.invalidateAll();
        // The request goes out after all three bindings are marked, so the pass it schedules finds
        // work in each of them.
        requestRebind();
    }

    /**
     * The binding's own flags are checked under the lock, but the includes are asked outside it.
     * This binding counts as pending if any of the three has work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include counts here, because executeBindings flushes both
        // includes.
        if (headerView.hasPendingBindings()) {
            return true;
        }
        if (includeHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * If BR.viewModel comes with anything other than a ProductAddViewModel or null, the cast
     * throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false, so the caller knows this binding does not own it.
        if (BR.viewModel == variableId) {
            setViewModel((com.hikvision.b_sight_setting.viewmodel.ProductAddViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Setting the same model again still sets 0x100, so every field is re-read and rewritten on
     * the next pass.
     */
    @Override
    public void setViewModel(com.hikvision.b_sight_setting.viewmodel.ProductAddViewModel ViewModel) {
        // 0x100 is part of every read mask, so a new model, or null, re-reads every field. With a
        // null model, texts become null and booleans become false.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        // Listeners registered on this binding for BR.viewModel are told before the scheduled
        // rebind runs.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The includes get the same owner, so their LiveData observers follow this lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        // Both includes are final fields set by the superclass constructor, so they exist whenever
        // this is called.
        headerView.setLifecycleOwner(lifecycleOwner);
        includeHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot is the index given to updateRegistration or updateLiveDataRegistration. Slot 1
        // is serialNumber, 2 submitEnabled, 4 deviceName, 5 aliasText, 6 buyDate, and 7
        // agreementChecked. Each case sets dirty bit 1 << slot.
        switch (localFieldId) {
            // Slots 0 and 3 hold the include bindings rather than model fields.
            case 0 :
                return onChangeHeader((hik.common.sight.uicommon.binding.TitleBarBinding) object, fieldId);
            case 1 :
                return onChangeStatus((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeLoadingFlag((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelState((com.hikvision.b_sight_setting.binding.FragmentRegisterResultBinding) object, fieldId);
            case 4 :
                return onChangeTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeInputText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeValueField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeEnableFlag((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        // Any other slot is not tracked; returning false means no rebind is requested for it.
        return false;
    }
    private boolean onChangeHeader(hik.common.sight.uicommon.binding.TitleBarBinding Header, int fieldId) {
        // Only BR._all marks the binding dirty. A change reported for any single property id is
        // ignored and returns false. The handlers below follow the same rule.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 drives the serialNumber read and the writes to editInput and mboundView2.
     */
    private boolean onChangeStatus(androidx.lifecycle.MutableLiveData<java.lang.String> Status, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 drives the submitEnabled read and the button's selected state.
     */
    private boolean onChangeLoadingFlag(androidx.lifecycle.MutableLiveData<java.lang.Boolean> LoadingFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 matches no read mask, so a pass started by it only flushes the includes.
     */
    private boolean onChangeViewModelState(com.hikvision.b_sight_setting.binding.FragmentRegisterResultBinding ViewModelState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 drives the deviceName read and the text of mboundView1.
     */
    private boolean onChangeTitle(androidx.lifecycle.MutableLiveData<java.lang.String> Title, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 drives the aliasText read and the image load into imageAvatar.
     */
    private boolean onChangeInputText(androidx.databinding.ObservableField<java.lang.String> InputText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 drives the buyDate read and the text of textTitle.
     */
    private boolean onChangeValueField(androidx.databinding.ObservableField<java.lang.String> ValueField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 drives the agreementChecked read and both visibility calls.
     */
    private boolean onChangeEnableFlag(androidx.databinding.ObservableField<java.lang.Boolean> EnableFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Example: serialNumber emits a new value, so onChangeStatus sets 0x2 and a rebind is
     * requested. This pass takes 0x2, which hits 0x3f6 and 0x302 but no other mask, so only
     * serialNumber is read, only editInput and mboundView2 are written, and then both includes are
     * flushed. A new model instead sets 0x100, which every mask contains, so all six fields are
     * re-read and rewritten.
     */
    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. Changes that arrive during this pass
        // set fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every value starts as null or false. Each value is read under the same mask that guards
        // its write, so a skipped read never writes a default over a view.
        java.lang.Boolean viewModelSubmitEnabledGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSubmitEnabled = null;
        java.lang.String viewModelBuyDateGet = null;
        java.lang.String viewModelSerialNumberGetValue = null;
        java.lang.String viewModelDeviceNameGetValue = null;
        java.lang.String viewModelAliasTextGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSerialNumber = null;
        boolean viewModelSubmitEnabledGetValueJavaLangBooleanFalseJavaLangBooleanUnboxed = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDeviceName = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelAliasText = null;
        // The model is read once per pass. With no model, every read below yields null, and the
        // booleans unbox to false.
        com.hikvision.b_sight_setting.viewmodel.ProductAddViewModel viewModel = mViewModel;
        boolean notViewModelAgreementChecked = false;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelAgreementChecked = null;
        java.lang.Boolean viewModelAgreementCheckedGet = null;
        boolean viewModelAgreementCheckedGetJavaLangBooleanFalse = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelBuyDate = null;

        // 0x3f6 covers every value bit plus 0x100 and 0x200, but leaves out 0x1 and 0x8. A change
        // only inside an include skips all reads here; executeBindingsOn at the end handles it.
        if ((dirtyFlags & 0x3f6L) != 0) {



                // 0x302 = full rebind | new model | serialNumber changed.
                if ((dirtyFlags & 0x302L) != 0) {
                    // read viewModel.serialNumber
                    viewModelSerialNumber = (viewModel != null) ? viewModel.getSerialNumber() : null;
                    // Points slot 1's observer at the current serialNumber instance, so a replaced
                    // model's LiveData no longer marks this binding.
                    updateLiveDataRegistration(1, viewModelSerialNumber);


                    // getValue returns null until the LiveData has a value, and that null is
                    // passed on to setText.
                    if (viewModelSerialNumber != null) {
                        // read viewModel.serialNumber.getValue()
                        viewModelSerialNumberGetValue = viewModelSerialNumber.getValue();
                    }
                }
                // A null LiveData and a null value both unbox to false, so in either case the
                // button gets false.
                if ((dirtyFlags & 0x304L) != 0) {
                    // read viewModel.submitEnabled
                    viewModelSubmitEnabled = (viewModel != null) ? viewModel.getSubmitEnabled() : null;
                    updateLiveDataRegistration(2, viewModelSubmitEnabled);


                    if (viewModelSubmitEnabled != null) {
                        // read viewModel.submitEnabled.getValue()
                        viewModelSubmitEnabledGetValue = viewModelSubmitEnabled.getValue();
                    }
                    // read safeUnbox(viewModel.submitEnabled.getValue())
                    viewModelSubmitEnabledGetValueJavaLangBooleanFalseJavaLangBooleanUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSubmitEnabledGetValue);
                }
                if ((dirtyFlags & 0x310L) != 0) {
                    // read viewModel.deviceName
                    viewModelDeviceName = (viewModel != null) ? viewModel.getDeviceName() : null;
                    // Slot 4 follows deviceName in the same way that slot 1 follows serialNumber.
                    updateLiveDataRegistration(4, viewModelDeviceName);


                    if (viewModelDeviceName != null) {
                        // read viewModel.deviceName.getValue()
                        viewModelDeviceNameGetValue = viewModelDeviceName.getValue();
                    }
                }
                if ((dirtyFlags & 0x320L) != 0) {
                    // read viewModel.aliasText
                    viewModelAliasText = (viewModel != null) ? viewModel.getAliasText() : null;
                    // updateRegistration is the ObservableField counterpart of
                    // updateLiveDataRegistration and likewise moves slot 5 to the current field.
                    updateRegistration(5, viewModelAliasText);


                    if (viewModelAliasText != null) {
                        // read viewModel.aliasText.get()
                        viewModelAliasTextGet = viewModelAliasText.get();
                    }
                }
                if ((dirtyFlags & 0x340L) != 0) {
                    // read viewModel.buyDate
                    viewModelBuyDate = (viewModel != null) ? viewModel.getBuyDate() : null;
                    // Slot 6 now watches the current buyDate, which is the same field
                    // nameAttrChanged writes into, so the two-way loop is closed.
                    updateRegistration(6, viewModelBuyDate);


                    if (viewModelBuyDate != null) {
                        // read viewModel.buyDate.get()
                        viewModelBuyDateGet = viewModelBuyDate.get();
                    }
                }
                // Example: get() returns true, so the flag is true and its negation is false. A
                // null value unboxes to false instead, giving false and true.
                if ((dirtyFlags & 0x380L) != 0) {
                    // read viewModel.agreementChecked
                    viewModelAgreementChecked = (viewModel != null) ? viewModel.getAgreementChecked() : null;
                    // Slot 7 follows agreementChecked, so toggling it flips both layouts on the
                    // next pass.
                    updateRegistration(7, viewModelAgreementChecked);


                    if (viewModelAgreementChecked != null) {
                        // read viewModel.agreementChecked.get()
                        viewModelAgreementCheckedGet = viewModelAgreementChecked.get();
                    }

                    // read safeUnbox(viewModel.agreementChecked.get())
                    viewModelAgreementCheckedGetJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAgreementCheckedGet);
                    // read !safeUnbox(viewModel.agreementChecked.get())
                    notViewModelAgreementChecked = androidx.databinding.ViewDataBinding.safeUnbox(!viewModelAgreementCheckedGetJavaLangBooleanFalse);
                }
        }
        // Guarded by the buyDate mask only, so a change to another field does not overwrite text
        // being typed in textTitle.
        if ((dirtyFlags & 0x340L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTitle, viewModelBuyDateGet);
        }
        // Watchers are attached only on a full rebind. Later partial rebinds leave them in place.
        if ((dirtyFlags & 0x200L) != 0) {

            // setTextWatcher replaces the watcher it attached earlier to the same view, so a
            // second invalidateAll does not add a duplicate.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textTitle, null, null, null, nameAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editInput, null, null, null, valueAttrChanged);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            hik.common.sight.uicommon.widget.visibility.ViewUtils.setSelectedState(this.buttonSave, viewModelSubmitEnabledGetValueJavaLangBooleanFalseJavaLangBooleanUnboxed);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            // aliasText is null here when the model or the field is missing, and in that case the
            // loader gets null.
            hik.common.sight.businesscommon.image.ImageLoader.loadImage(this.imageAvatar, viewModelAliasTextGet);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            // The two layouts always receive opposite flags, both computed in the 0x380 branch.
            hik.common.sight.uicommon.widget.visibility.ViewUtils.setVisible(this.layoutContent, notViewModelAgreementChecked);
            hik.common.sight.uicommon.widget.visibility.ViewUtils.setVisible(this.layoutBottom, viewModelAgreementCheckedGetJavaLangBooleanFalse);
        }
        // One serial number feeds both editInput and mboundView2. setText leaves the view
        // untouched when the text is equal, so a value that came from editInput's own watcher does
        // not re-enter it.
        if ((dirtyFlags & 0x302L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editInput, viewModelSerialNumberGetValue);
            // mboundView2 has no watcher, so it only ever shows the value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelSerialNumberGetValue);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            // deviceName is shown read-only; nothing writes edits back to it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelDeviceNameGetValue);
        }
        // The includes are flushed after this binding's own views.
        executeBindingsOn(headerView);
        // Both includes are flushed on every pass, even when only 0x1 or 0x8 was set.
        executeBindingsOn(includeHeader);
    }
}
