/*
 * Drives a settings layout from a CameraSettingsViewModel: thirteen observable strings fill text
 * views, three ObservableBooleans set switch states, and one shared click listener forwards taps
 * on thirteen containers to the view model's onClick. Setting the model or calling invalidateAll
 * marks every block dirty. A change in one observable marks only its own bit, and executeBindings
 * applies just the marked blocks on the next pass. The click listener is reattached only when the
 * model itself changes or everything is invalidated, never on a field change.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.hikvision.b_sight_devicemanager.BR;
import com.hikvision.b_sight_devicemanager.R;

/**
 * Binding of fragment_wild_cover_device_setting: each setting row shows its value from CameraSettingsViewModel
 * and reports a tap to its onClick; the three switches follow the SD-cycle, GPS and anti-theft flags.
 */
public class FragmentWildCoverDeviceSettingBinding extends ItemSwitchBinding {

    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 14 to 40; slots 0 to 13 are tagged views found without ids, and thirteen of
     * them are the text views held below.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video_mode, 14);
        sViewsWithIds.put(R.id.image_size, 15);
        sViewsWithIds.put(R.id.daily_report, 16);
        sViewsWithIds.put(R.id.multishot, 17);
        sViewsWithIds.put(R.id.video_size, 18);
        sViewsWithIds.put(R.id.pir_sensitivity, 19);
        sViewsWithIds.put(R.id.night_mode, 20);
        sViewsWithIds.put(R.id.led_number, 21);
        sViewsWithIds.put(R.id.date_style, 22);
        sViewsWithIds.put(R.id.timelapse, 23);
        sViewsWithIds.put(R.id.delay, 24);
        sViewsWithIds.put(R.id.timer, 25);
        sViewsWithIds.put(R.id.timer2, 26);
        sViewsWithIds.put(R.id.m_icon, 27);
        sViewsWithIds.put(R.id.m_title, 28);
        sViewsWithIds.put(R.id.m_subtitle, 29);
        sViewsWithIds.put(R.id.m_first_switch, 30);
        sViewsWithIds.put(R.id.m_second_switch, 31);
        sViewsWithIds.put(R.id.m_description, 32);
        sViewsWithIds.put(R.id.m_hint, 33);
        sViewsWithIds.put(R.id.m_card_container, 34);
        sViewsWithIds.put(R.id.m_button, 35);
        sViewsWithIds.put(R.id.m_secondary_switch, 36);
        sViewsWithIds.put(R.id.m_switch_container, 37);
        sViewsWithIds.put(R.id.m_lead_container, 38);
        sViewsWithIds.put(R.id.m_trail_container, 39);
        sViewsWithIds.put(R.id.m_footer_container, 40);
    }

    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slots 1 to 13, each written from one string observable in executeBindings.
     */
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;
    private final android.widget.TextView mboundView5;
    private final android.widget.TextView mboundView6;
    private final android.widget.TextView mboundView7;
    private final android.widget.TextView mboundView8;
    private final android.widget.TextView mboundView9;
    private final android.widget.TextView mboundView10;
    private final android.widget.TextView mboundView11;
    private final android.widget.TextView mboundView12;
    private final android.widget.TextView mboundView13;
    // listeners
    private OnClickListenerImpl mViewModelOnClickAndroidViewViewOnClickListener;
    // dirty flags: one bit per observed field, then the variable, then a full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentWildCoverDeviceSettingBinding(DataBindingComponent bindingComponent, View root) {
        // 41 slots: 0 to 13 found by tag, 14 to 40 by the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }

    private FragmentWildCoverDeviceSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 17 is the number of observable slots, local ids 0 to 16, matching the seventeen
        // updateRegistration calls and the bound in onFieldChange.
        super(bindingComponent, root, 17
            , (android.widget.ImageView) bindings[27]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.TextView) bindings[28]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.TextView) bindings[29]
            , (android.widget.FrameLayout) bindings[18]
            , (androidx.appcompat.widget.SwitchCompat) bindings[30]
            , (android.widget.FrameLayout) bindings[19]
            , (androidx.appcompat.widget.SwitchCompat) bindings[31]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.FrameLayout) bindings[21]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.FrameLayout) bindings[34]
            , (android.widget.FrameLayout) bindings[22]
            , (android.widget.FrameLayout) bindings[23]
            , (android.widget.FrameLayout) bindings[24]
            , (android.widget.FrameLayout) bindings[25]
            , (android.widget.Button) bindings[35]
            , (android.widget.FrameLayout) bindings[26]
            , (androidx.appcompat.widget.SwitchCompat) bindings[36]
            , (android.widget.FrameLayout) bindings[37]
            , (android.widget.FrameLayout) bindings[38]
            , (android.widget.FrameLayout) bindings[39]
            , (android.widget.FrameLayout) bindings[40]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        setRootTag(root);
        // The constructor ends with a full invalidate, so the first pass fills every row and sets
        // the listeners even when no model is set yet; in that case the text views are passed
        // null, the switches are unchecked and the containers get no click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 18 (0x40000) is the full-rebind bit; it lies in every block mask, including the
            // listener-only 0x60000, so replacing the bits instead of ORing loses no pending
            // update.
            mDirtyFlags = 0x40000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than BR.viewModel is left unhandled and reported with false.
        if (BR.viewModel == variableId) {
            setViewModel((com.hikvision.b_sight_devicemanager.viewmodel.CameraSettingsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.hikvision.b_sight_devicemanager.viewmodel.CameraSettingsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 17 (0x20000) also falls in every mask, so a new model rereads all seventeen
            // getters, moves every registration and rebinds the click listener.
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every observed field is a whole ObservableField/ObservableBoolean, which reports BR._all.
        if (localFieldId < 0 || localFieldId >= 17 || fieldId != BR._all) {
            return false;
        }
        // Worked case: getGpsFlagSwitch is registered as id 14, so its change sets 1<<14 = 0x4000,
        // which only the 0x64000 block tests; the next pass updates mSecondarySwitch and nothing
        // else, and the listener block is skipped.
        synchronized(this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and clear in one locked step; bits set while the views are being written
            // survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.hikvision.b_sight_devicemanager.viewmodel.CameraSettingsViewModel viewModel = mViewModel;
        // Each mask is 0x40000 (full rebind) plus 0x20000 (model) plus the field's own bit, here
        // 0x1 for getTitle; the later blocks differ only in that low bit.
        if ((dirtyFlags & 0x60001L) != 0) {
            androidx.databinding.ObservableField<java.lang.String> field0 = viewModel == null ? null : viewModel.getTitle();
            updateRegistration(0, field0);
            TextViewBindingAdapter.setText(this.mboundView1, field0 == null ? null : field0.get());
        }
        if ((dirtyFlags & 0x60002L) != 0) {
            androidx.databinding.ObservableField<java.lang.String> field1 = viewModel == null ? null : viewModel.getTimerText();
            updateRegistration(1, field1);
            TextViewBindingAdapter.setText(this.mboundView2, field1 == null ? null : field1.get());
        }
        if ((dirtyFlags & 0x60004L) != 0) {
            // getSdCycleText2 (id 2, mboundView3) and getSdCycleText (id 7, mboundView8) are
            // separate observables with separate bits, so a change to one does not refresh the
            // other's view.
            androidx.databinding.ObservableField<java.lang.String> field2 = viewModel == null ? null : viewModel.getSdCycleText2();
            updateRegistration(2, field2);
            TextViewBindingAdapter.setText(this.mboundView3, field2 == null ? null : field2.get());
        }
        if ((dirtyFlags & 0x60008L) != 0) {
            androidx.databinding.ObservableField<java.lang.String> field3 = viewModel == null ? null : viewModel.getDisplayValue();
            updateRegistration(3, field3);
            // The text blocks follow one pattern: field id n writes mboundView(n+1), from
            // mboundView1 for id 0 up to mboundView13 for id 12.
            TextViewBindingAdapter.setText(this.mboundView4, field3 == null ? null : field3.get());
        }
        if ((dirtyFlags & 0x60010L) != 0) {
            androidx.databinding.ObservableField<java.lang.String> field4 = viewModel == null ? null : viewModel.getDelayValueText();
            updateRegistration(4, field4);
            TextViewBindingAdapter.setText(this.mboundView5, field4 == null ? null : field4.get());
        }
        if ((dirtyFlags & 0x60020L) != 0) {
            androidx.databinding.ObservableField<java.lang.String> field5 = viewModel == null ? null : viewModel.getPirText();
            updateRegistration(5, field5);
            TextViewBindingAdapter.setText(this.mboundView6, field5 == null ? null : field5.get());
        }
        if ((dirtyFlags & 0x60040L) != 0) {
            androidx.databinding.ObservableField<java.lang.String> field6 = viewModel == null ? null : viewModel.getTimelapseText();
            updateRegistration(6, field6);
            TextViewBindingAdapter.setText(this.mboundView7, field6 == null ? null : field6.get());
        }
        if ((dirtyFlags & 0x60080L) != 0) {
            androidx.databinding.ObservableField<java.lang.String> field7 = viewModel == null ? null : viewModel.getSdCycleText();
            updateRegistration(7, field7);
            TextViewBindingAdapter.setText(this.mboundView8, field7 == null ? null : field7.get());
        }
        if ((dirtyFlags & 0x60100L) != 0) {
            androidx.databinding.ObservableField<java.lang.String> field8 = viewModel == null ? null : viewModel.getDailyReportText();
            updateRegistration(8, field8);
            TextViewBindingAdapter.setText(this.mboundView9, field8 == null ? null : field8.get());
        }
        if ((dirtyFlags & 0x60200L) != 0) {
            androidx.databinding.ObservableField<java.lang.String> field9 = viewModel == null ? null : viewModel.getTimerValue1();
            updateRegistration(9, field9);
            TextViewBindingAdapter.setText(this.mboundView10, field9 == null ? null : field9.get());
        }
        if ((dirtyFlags & 0x60400L) != 0) {
            androidx.databinding.ObservableField<java.lang.String> field10 = viewModel == null ? null : viewModel.getDelayText();
            updateRegistration(10, field10);
            TextViewBindingAdapter.setText(this.mboundView11, field10 == null ? null : field10.get());
        }
        if ((dirtyFlags & 0x60800L) != 0) {
            androidx.databinding.ObservableField<java.lang.String> field11 = viewModel == null ? null : viewModel.getTimerFlagSwitch1Text();
            updateRegistration(11, field11);
            TextViewBindingAdapter.setText(this.mboundView12, field11 == null ? null : field11.get());
        }
        if ((dirtyFlags & 0x61000L) != 0) {
            androidx.databinding.ObservableField<java.lang.String> field12 = viewModel == null ? null : viewModel.getTimelapseFlagText();
            updateRegistration(12, field12);
            TextViewBindingAdapter.setText(this.mboundView13, field12 == null ? null : field12.get());
        }
        if ((dirtyFlags & 0x62000L) != 0) {
            androidx.databinding.ObservableField<java.lang.String> field13 = viewModel == null ? null : viewModel.getDailyReportText2();
            updateRegistration(13, field13);
            // Id 13 is the only string not written to an mboundView; it goes to the superclass's
            // mHint view instead.
            TextViewBindingAdapter.setText(this.mHint, field13 == null ? null : field13.get());
        }
        if ((dirtyFlags & 0x64000L) != 0) {
            androidx.databinding.ObservableBoolean field14 = viewModel == null ? null : viewModel.getGpsFlagSwitch();
            updateRegistration(14, field14);
            // The switch is checked only when the field exists and holds true; a null model or
            // field leaves it unchecked instead of failing on the read.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mSecondarySwitch, field14 != null && field14.get());
        }
        if ((dirtyFlags & 0x68000L) != 0) {
            androidx.databinding.ObservableBoolean field15 = viewModel == null ? null : viewModel.getTimerFlagSwitch1();
            updateRegistration(15, field15);
            // getTimerFlagSwitch1 (id 15) sets mSecondSwitch, while getTimerFlagSwitch2 (id 16,
            // bit 0x10000) sets mFirstSwitch.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mSecondSwitch, field15 != null && field15.get());
        }
        if ((dirtyFlags & 0x70000L) != 0) {
            androidx.databinding.ObservableBoolean field16 = viewModel == null ? null : viewModel.getTimerFlagSwitch2();
            updateRegistration(16, field16);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mFirstSwitch, field16 != null && field16.get());
        }
        // Runs only for bits 17 or 18. With a null model every container is given a null listener,
        // which removes the previous one, so taps reach no handler.
        if ((dirtyFlags & 0x60000L) != 0) {
            OnClickListenerImpl viewModelOnClick = null;
            if (viewModel != null) {
                // Creates the single listener on first use; setValue then stores the model and
                // returns that same instance, since the model is non-null here.
                viewModelOnClick = (mViewModelOnClickAndroidViewViewOnClickListener == null ? (mViewModelOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnClickAndroidViewViewOnClickListener).setValue(viewModel);
            }
            // All thirteen containers share one listener; the view model's onClick receives the
            // tapped container itself, which is the only thing that differs between these calls.
            this.mIconContainer.setOnClickListener(viewModelOnClick);
            this.mTitleContainer.setOnClickListener(viewModelOnClick);
            this.mDescriptionContainer.setOnClickListener(viewModelOnClick);
            this.mSecondaryContainer.setOnClickListener(viewModelOnClick);
            this.mSubtitleContainer.setOnClickListener(viewModelOnClick);
            this.mFirstSwitchContainer.setOnClickListener(viewModelOnClick);
            this.mSecondSwitchContainer.setOnClickListener(viewModelOnClick);
            this.mThirdContainer.setOnClickListener(viewModelOnClick);
            this.mActionContainer.setOnClickListener(viewModelOnClick);
            this.mExtraContainer.setOnClickListener(viewModelOnClick);
            this.mMiddleContainer.setOnClickListener(viewModelOnClick);
            this.mBottomContainer.setOnClickListener(viewModelOnClick);
            this.mButtonContainer.setOnClickListener(viewModelOnClick);
        }
    }

    /**
     * Adapts a CameraSettingsViewModel to View.OnClickListener by holding one model reference; the
     * binding keeps a single instance and repoints it with setValue.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private com.hikvision.b_sight_devicemanager.viewmodel.CameraSettingsViewModel value;

        public OnClickListenerImpl setValue(com.hikvision.b_sight_devicemanager.viewmodel.CameraSettingsViewModel value) {
            this.value = value;
            // Returns null for a null model, so a caller passing the result to setOnClickListener
            // removes the handler instead of installing one with no model behind it.
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view unchanged to the model held at the time of the tap, so a
            // later setValue redirects taps without reattaching the listener.
            this.value.onClick(arg0);
        }
    }
}
