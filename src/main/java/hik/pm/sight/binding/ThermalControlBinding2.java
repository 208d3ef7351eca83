/*
 * Binds a thermal preview panel to a VideoCaptureViewModel. Seven observable fields on the model
 * drive icon visibility, tint, seek bar progress, label colours and an alarm layout, and nine
 * click callbacks call back into the model. Observer callbacks and setViewModel only set bits in
 * mDirtyFlags and ask for a rebind. executeBindings later copies and clears those bits under the
 * object lock, re-reads the affected observables and updates only the views whose mask meets the
 * copy. Bits 0x1 to 0x40 stand for observed slots 0 to 6, 0x80 for a newly set view model and
 * 0x100 for a full invalidation.
 */
package hik.pm.sight.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import hik.common.sight.uicommon.widget.ViewClickKt;
import hik.pm.sight.BR;
import hik.pm.sight.R;
import hik.pm.sight.generated.callback.ClickListener;
import hik.pm.sight.viewmodel.VideoCaptureViewModel;

public class ThermalControlBinding2 extends ThermalPreviewBaseBinding implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 13 to 15 are found by view id. The lower slots are matched by layout tags, which the
     * constructor clears for the views it keeps.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.window_display, 13);
        sViewsWithIds.put(R.id.preview_icon, 14);
        sViewsWithIds.put(R.id.preview_label, 15);

    }
    /**
     * These views are held by this class itself; the other views are passed to the superclass
     * constructor.
     */
    private final LinearLayout layoutSwitch;
    private final TextView labelHigh;
    private final TextView labelMid;
    private final TextView labelLow;
    private final TextView labelOff;
    private final LinearLayout layoutAlarm;
    /**
     * Each callback carries a source id that onClick switches on. The id does not follow the field
     * suffix; for example, mCallback1 is id 4 and mCallback3 is id 1.
     */
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnClickListener mCallback9;

    /**
     * All bits are set at first, so hasPendingBindings is true before the first pass.
     */
    private long mDirtyFlags = -1L;

    public ThermalControlBinding2(DataBindingComponent bindingComponent, View root) {
        // Sixteen slots, 0 to 15, cover every view the constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ThermalControlBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observed fields, slots 0 to 6, matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 7
                , (hik.pm.widget.augustus.window.display.view.AugustusWindowDisplay) bindings[13]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.TextView) bindings[15]
                , (hik.pm.sight.widget.ThermalSeekbar) bindings[10]
                , (android.widget.TextView) bindings[12]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.ImageView) bindings[1]
        );
        // Fails at construction when the binding component is missing, since executeBindings loads
        // iconFive's image through it.
        this.ensureBindingComponentIsNotNull(ImageLoader.class);
        this.iconFour.setTag(null);
        this.layoutSwitch = (LinearLayout) bindings[3];
        this.layoutSwitch.setTag(null);
        this.labelHigh = (TextView) bindings[4];
        this.labelHigh.setTag(null);
        this.labelMid = (TextView) bindings[5];
        this.labelMid.setTag(null);
        this.labelLow = (TextView) bindings[6];
        this.labelLow.setTag(null);
        this.labelOff = (TextView) bindings[7];
        this.labelOff.setTag(null);
        this.layoutAlarm = (LinearLayout) bindings[8];
        this.layoutAlarm.setTag(null);
        this.iconThree.setTag(null);
        this.thermalSeekbar.setTag(null);
        this.valueText.setTag(null);
        this.iconOne.setTag(null);
        this.thermalDisplay.setTag(null);
        this.iconFive.setTag(null);
        setRootTag(root);
        // Listeners
        mCallback1 = new ClickListener(this, 4);
        mCallback2 = new ClickListener(this, 7);
        mCallback3 = new ClickListener(this, 1);
        mCallback4 = new ClickListener(this, 8);
        mCallback5 = new ClickListener(this, 2);
        mCallback6 = new ClickListener(this, 9);
        mCallback7 = new ClickListener(this, 5);
        mCallback8 = new ClickListener(this, 3);
        mCallback9 = new ClickListener(this, 6);

        // Sets bit 0x100, which lies inside every mask in executeBindings, so the first pass
        // computes every value and attaches the click listeners.
        invalidateAll();
    }

    /**
     * Slot 4, the speed level: marks 0x10 on a BR._all notification and returns false for any
     * other field id.
     */
    private boolean onChangeViewModelTemperature(ObservableInt ModelTemperature, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit waits for executeBindings, including 0x80 after a new model or 0x100
        // after invalidation.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the flags. Any pending bits it drops are still handled,
            // because 0x100 lies inside every mask.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only BR.item is accepted, and any other id returns false. The value is cast to
        // VideoCaptureViewModel, so another type throws ClassCastException.
        if (BR.item == variableId) {
            setViewModel((VideoCaptureViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(VideoCaptureViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x80 is in every mask except the listener one. A new model therefore re-reads
            // all observables and the image bytes without reattaching click listeners.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.captureViewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long DirtyFlags = 0;
        byte[] ImageData = null;
        boolean SpeedMenu = false;
        int powerButtonToolAutoViewImageViewDrawable = 0;
        int Temperature = 0;
        int Level = 0;
        boolean LayoutAlarm = false;
        boolean Visible = false;
        boolean _internalCallbackOnProgressChanged0 = false;
        ObservableInt ModelTemperature = null;
        ObservableBoolean Power = null;
        ObservableBoolean Loading = null;
        ObservableBoolean Mode = null;
        ObservableBoolean Status = null;
        ObservableBoolean Enabled = null;
        ObservableInt ModelLevel = null;
        int ModeLabelHighColor = 0;
        int ModeLabelMidColor = 0;
        int ModeLabelLowColor = 0;
        int ModeLabelOffColor = 0;
        int SpeedMenuAndroidViewVISIBLEAndroidViewGONE = 0;
        int StatusToolIconViewAndroidViewVISIBLEAndroidViewGONE = 0;
        int EnabledToolHintViewAndroidViewVISIBLEAndroidViewGONE = 0;
        boolean EnabledToolAutoViewImageViewColorAutoViewImageViewColorErrorAutoViewImageViewColorPrimary = false;
        boolean StatusAndroidViewVISIBLEAndroidViewGONE = false;
        int EnabledToolLabelViewAndroidViewVISIBLEAndroidViewGONE = 0;
        int LoadingLayoutAlarmAndroidViewVISIBLEAndroidViewGONE = 0;
        int ModeAndroidViewVISIBLEAndroidViewGONE = 0;

        // Flags are copied and cleared in one locked step, so changes reported while the views
        // update set new bits for the next pass.
        synchronized (this) {
            DirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VideoCaptureViewModel viewModel = this.viewModel;
        // 0x1ff covers all nine stored bits. Each nested block adds one observed slot's bit to
        // 0x180, so a slot's value is re-read only when that slot changed, the model changed or
        // everything was invalidated.
        if ((DirtyFlags & 0x1ffL) != 0) {
            // Slot 0 reads getPlaying(). With no model, the null registration drops slot 0's old
            // observer and the flag falls back to false.
            if ((DirtyFlags & 0x181L) != 0) {
                if (viewModel != null) {
                    Enabled = viewModel.getPlaying();
                }
                this.updateRegistration(0, Enabled); // 建立监听事件
                if (Enabled != null) {
                    EnabledToolAutoViewImageViewColorAutoViewImageViewColorErrorAutoViewImageViewColorPrimary = Enabled.get();
                } else {
                    EnabledToolAutoViewImageViewColorAutoViewImageViewColorErrorAutoViewImageViewColorPrimary = false;
                }
                if ((DirtyFlags & 0x181L) != 0) {
                    if (EnabledToolAutoViewImageViewColorAutoViewImageViewColorErrorAutoViewImageViewColorPrimary) {
                        DirtyFlags |= 0x40000000L;
                    } else {
                        DirtyFlags |= 0x20000000L;
                    }
                }
                // Playing picks the normal speed colour and not playing picks the disabled one.
                // The resolved colour later tints iconThree.
                int color = EnabledToolAutoViewImageViewColorAutoViewImageViewColorErrorAutoViewImageViewColorPrimary ? R.color.pmsight_speed_normal : R.color.pmsight_speed_disabled;
                powerButtonToolAutoViewImageViewDrawable = ViewDataBinding.getColorFromResource(this.iconThree, color);
                if ((DirtyFlags & 0x181L) != 0) {
                    if (!EnabledToolAutoViewImageViewColorAutoViewImageViewColorErrorAutoViewImageViewColorPrimary) {
                        DirtyFlags |= 0x4000000L;
                    } else {
                        DirtyFlags |= 0x2000000L;
                    }
                }
                // iconOne is hidden while playing and shown otherwise, the opposite of iconThree's
                // enabled state.
                EnabledToolHintViewAndroidViewVISIBLEAndroidViewGONE = EnabledToolAutoViewImageViewColorAutoViewImageViewColorErrorAutoViewImageViewColorPrimary ? android.view.View.GONE : android.view.View.VISIBLE;
            }

            // Slot 1 reads getTabIndex(). With no model or no observable, Level stays 0 and the
            // seek bar is moved to 0.
            if ((DirtyFlags & 0x182L) != 0) {
                if (viewModel != null) {
                    ModelLevel = viewModel.getTabIndex();
                }
                this.updateRegistration(1, ModelLevel);
                if (ModelLevel != null) {
                    Level = ModelLevel.get();
                }
            }

            // Slot 2 also reads getPlaying() and drives two views in opposite ways. True hides
            // iconFour and shows valueText; false shows iconFour and hides valueText.
            if ((DirtyFlags & 0x184L) != 0) {
                if (viewModel != null) {
                    Mode = viewModel.getPlaying();
                }
                this.updateRegistration(2, Mode);
                if (Mode != null) {
                    StatusAndroidViewVISIBLEAndroidViewGONE = Mode.get();
                } else {
                    StatusAndroidViewVISIBLEAndroidViewGONE = false;
                }
                if ((DirtyFlags & 0x184L) != 0) {
                    if (StatusAndroidViewVISIBLEAndroidViewGONE) {
                        DirtyFlags |= 0x1000L;
                    } else {
                        DirtyFlags |= 0x800L;
                    }
                }
                if ((DirtyFlags & 0x184L) != 0) {
                    if (StatusAndroidViewVISIBLEAndroidViewGONE) {
                        DirtyFlags |= 0x100000L;
                    } else {
                        DirtyFlags |= 0x80000L;
                    }
                }
                StatusToolIconViewAndroidViewVISIBLEAndroidViewGONE = StatusAndroidViewVISIBLEAndroidViewGONE ? android.view.View.GONE : android.view.View.VISIBLE;
                EnabledToolLabelViewAndroidViewVISIBLEAndroidViewGONE = StatusAndroidViewVISIBLEAndroidViewGONE ? android.view.View.VISIBLE : android.view.View.GONE;
            }

            // Slot 3 reads getSpeedMenuVisible(). True shows layoutSwitch, while false or a
            // missing observable hides it.
            if ((DirtyFlags & 0x188L) != 0) {
                if (viewModel != null) {
                    Status = viewModel.getSpeedMenuVisible();
                }
                this.updateRegistration(3, Status);
                if (Status != null) {
                    SpeedMenu = Status.get();
                } else {
                    SpeedMenu = false;
                }
                if ((DirtyFlags & 0x188L) != 0) {
                    if (SpeedMenu) {
                        DirtyFlags |= 0x10000L;
                    } else {
                        DirtyFlags |= 0x8000L;
                    }
                }
                SpeedMenuAndroidViewVISIBLEAndroidViewGONE = SpeedMenu ? android.view.View.VISIBLE : android.view.View.GONE;
            }

            // Slot 4 reads the speed level, and each of the four labels is highlighted only for
            // its own level.
            if ((DirtyFlags & 0x190L) != 0) {
                if (viewModel != null) {
                    ModelTemperature = viewModel.getSpeedLevelObservable();
                }
                this.updateRegistration(4, ModelTemperature);
                if (ModelTemperature != null) {
                    Temperature = ModelTemperature.get();
                }
                // Levels map to labels as 1 to labelHigh, 2 to labelMid, 3 to labelLow and 4 to
                // labelOff. For example, level 3 makes only TemperatureEquals2boolean true, so
                // labelLow gets the highlight colour and the other three the normal one. Level 0,
                // as read with no model, highlights none.
                _internalCallbackOnProgressChanged0 = (Temperature) == (2);
                boolean TemperatureEquals2boolean = (Temperature) == (3);
                boolean TemperatureEquals4boolean = (Temperature) == (4);
                boolean TemperatureEquals1boolean = (Temperature) == (1);
                if ((DirtyFlags & 0x190L) != 0) {
                    if (_internalCallbackOnProgressChanged0) {
                        DirtyFlags |= 0x400L;
                    } else {
                        DirtyFlags |= 0x200L;
                    }
                }
                if ((DirtyFlags & 0x190L) != 0) {
                    if (TemperatureEquals2boolean) {
                        DirtyFlags |= 0x40000L;
                    } else {
                        DirtyFlags |= 0x20000L;
                    }
                }
                if ((DirtyFlags & 0x190L) != 0) {
                    if (TemperatureEquals4boolean) {
                        DirtyFlags |= 0x1000000L;
                    } else {
                        DirtyFlags |= 0x800000L;
                    }
                }
                if ((DirtyFlags & 0x190L) != 0) {
                    if (TemperatureEquals1boolean) {
                        DirtyFlags |= 0x400000L;
                    } else {
                        DirtyFlags |= 0x200000L;
                    }
                }
                // Each colour is resolved through its own label view, so that view's context
                // supplies the resources.
                ModeLabelHighColor = ViewDataBinding.getColorFromResource(this.labelHigh, TemperatureEquals1boolean ? R.color.pmsight_speed_highlight : R.color.pmsight_speed_normal);
                ModeLabelMidColor = ViewDataBinding.getColorFromResource(this.labelMid, _internalCallbackOnProgressChanged0 ? R.color.pmsight_speed_highlight : R.color.pmsight_speed_normal);
                ModeLabelLowColor = ViewDataBinding.getColorFromResource(this.labelLow, TemperatureEquals2boolean ? R.color.pmsight_speed_highlight : R.color.pmsight_speed_normal);
                ModeLabelOffColor = ViewDataBinding.getColorFromResource(this.labelOff, TemperatureEquals4boolean ? R.color.pmsight_speed_highlight : R.color.pmsight_speed_normal);
            }

            // Slot 5 reads getVisible(), which shows or hides iconFive.
            if ((DirtyFlags & 0x1a0L) != 0) {
                if (viewModel != null) {
                    Power = viewModel.getVisible();
                }
                this.updateRegistration(5, Power);
                if (Power != null) {
                    Visible = Power.get();
                } else {
                    Visible = false;
                }
                if ((DirtyFlags & 0x1a0L) != 0) {
                    if (Visible) {
                        DirtyFlags |= 0x4000L;
                    } else {
                        DirtyFlags |= 0x2000L;
                    }
                }
                ModeAndroidViewVISIBLEAndroidViewGONE = Visible ? android.view.View.VISIBLE : android.view.View.GONE;
            }

            // Slot 6 reads getLoading(). True shows layoutAlarm, while false or a missing
            // observable hides it.
            if ((DirtyFlags & 0x1c0L) != 0) {
                if (viewModel != null) {
                    Loading = viewModel.getLoading();
                }
                this.updateRegistration(6, Loading);
                if (Loading != null) {
                    LayoutAlarm = Loading.get();
                } else {
                    LayoutAlarm = false;
                }
                if ((DirtyFlags & 0x1c0L) != 0) {
                    if (LayoutAlarm) {
                        DirtyFlags |= 0x10000000L;
                    } else {
                        DirtyFlags |= 0x8000000L;
                    }
                }
                LoadingLayoutAlarmAndroidViewVISIBLEAndroidViewGONE = LayoutAlarm ? android.view.View.VISIBLE : android.view.View.GONE;
            }

            // The image bytes are not observed, so they are re-read only when a model is set or
            // everything is invalidated, not when an observed slot changes.
            if ((DirtyFlags & 0x180L) != 0) {
                if (viewModel != null) {
                    ImageData = viewModel.getImageData();
                }
            }
        }
        // Click listeners are final and attached only on a full invalidation. Eight views get
        // setDebouncedClickListener here, while iconThree's listener is set further down together
        // with its clickable state.
        if ((DirtyFlags & 0x100L) != 0) {
            ViewClickKt.setDebouncedClickListener(this.iconFour, this.mCallback4); // 点击事件
            ViewClickKt.setDebouncedClickListener(this.labelHigh, this.mCallback8);
            ViewClickKt.setDebouncedClickListener(this.labelMid, this.mCallback1);
            ViewClickKt.setDebouncedClickListener(this.labelLow, this.mCallback7);
            ViewClickKt.setDebouncedClickListener(this.labelOff, this.mCallback9);
            ViewClickKt.setDebouncedClickListener(this.valueText, this.mCallback6);
            ViewClickKt.setDebouncedClickListener(this.iconOne, this.mCallback5);
            ViewClickKt.setDebouncedClickListener(this.thermalDisplay, this.mCallback3);
        }
        // Each block below updates views only when its mask meets the copied flags, using the
        // values computed above under the same mask.
        if ((DirtyFlags & 0x184L) != 0) {
            this.iconFour.setVisibility(StatusToolIconViewAndroidViewVISIBLEAndroidViewGONE);
            this.valueText.setVisibility(EnabledToolLabelViewAndroidViewVISIBLEAndroidViewGONE);
        }
        if ((DirtyFlags & 0x188L) != 0) {
            this.layoutSwitch.setVisibility(SpeedMenuAndroidViewVISIBLEAndroidViewGONE);
        }
        if ((DirtyFlags & 0x190L) != 0) {
            this.labelHigh.setTextColor(ModeLabelHighColor);
            this.labelMid.setTextColor(ModeLabelMidColor);
            this.labelLow.setTextColor(ModeLabelLowColor);
            this.labelOff.setTextColor(ModeLabelOffColor);
        }
        if ((DirtyFlags & 0x1c0L) != 0) {
            this.layoutAlarm.setVisibility(LoadingLayoutAlarmAndroidViewVISIBLEAndroidViewGONE);
        }
        // iconThree follows slot 0: it is tinted, enabled and clickable while playing.
        if ((DirtyFlags & 0x181L) != 0) {
            // setImageTintList exists only from API 21, so older devices skip the tint but still
            // get the enabled state and click handling.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.iconThree.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(powerButtonToolAutoViewImageViewDrawable));
            }
            this.iconThree.setEnabled(EnabledToolAutoViewImageViewColorAutoViewImageViewColorErrorAutoViewImageViewColorPrimary);
            this.iconOne.setVisibility(EnabledToolHintViewAndroidViewVISIBLEAndroidViewGONE);
            // setOnClick attaches mCallback2 and sets clickability from the playing flag, so
            // iconThree does not respond to clicks while not playing.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.iconThree, mCallback2, EnabledToolAutoViewImageViewColorAutoViewImageViewColorErrorAutoViewImageViewColorPrimary);
        }
        if ((DirtyFlags & 0x182L) != 0) {
            // Moves the seek bar to the tab index read from slot 1.
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.thermalSeekbar, Level);
        }
        if ((DirtyFlags & 0x1a0L) != 0) {
            this.iconFive.setVisibility(ModeAndroidViewVISIBLEAndroidViewGONE);
        }
        if ((DirtyFlags & 0x180L) != 0) {
            // Loads ImageData into iconFive through the binding component's image loader.
            // ImageData is null when no model is set.
            this.mBindingComponent.getImageLoader().loadBytes(this.iconFive, ImageData, false);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change in slot N to the handler that sets bit 1 << N; for example, slot 4 sets
        // 0x10. An unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEnabled(
                        (ObservableBoolean) object
                        , fieldId);
            case 1 :
                return onChangeViewModelLevel(
                        (ObservableInt) object
                        , fieldId);
            case 2 :
                return onChangeViewModelHumidity(
                        (ObservableBoolean) object
                        , fieldId);
            case 3 :
                return onChangeViewModelPower(
                        (ObservableBoolean) object
                        , fieldId);
            case 4 :
                return onChangeViewModelTemperature(
                        (ObservableInt) object
                        , fieldId);
            case 5 :
                return onChangeViewModelMode(
                        (ObservableBoolean) object
                        , fieldId);
            case 6 :
                return onChangeViewModelStatus(
                        (ObservableBoolean) object
                        , fieldId);
        }
        return false;
    }

    /**
     * Slot 2, the second getPlaying() registration: marks 0x4 only for a BR._all notification.
     */
    private boolean onChangeViewModelHumidity(ObservableBoolean ModelHumidity, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3, the speed menu flag: marks 0x8 only for a BR._all notification.
     */
    private boolean onChangeViewModelPower(ObservableBoolean ModelPower, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5, the getVisible() flag: marks 0x20 only for a BR._all notification.
     */
    private boolean onChangeViewModelMode(ObservableBoolean ModelMode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6, the loading flag: marks 0x40 only for a BR._all notification.
     */
    private boolean onChangeViewModelStatus(ObservableBoolean ModelStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 0, the first getPlaying() registration: marks 0x1 only for a BR._all notification.
     */
    private boolean onChangeViewModelEnabled(ObservableBoolean ModelEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1, the tab index: marks 0x2 only for a BR._all notification.
     */
    private boolean onChangeViewModelLevel(ObservableInt ModelLevel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            // Id 4 comes from labelMid through mCallback1.
            case 4: {
                VideoCaptureViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onSpeedSelected(2);
                }
                break;
            }
            // Id 7 comes from iconThree through mCallback2, which is clickable only while playing.
            case 7: {
                VideoCaptureViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.startRecording();
                }
                break;
            }
            // Id 1 comes from thermalDisplay through mCallback3.
            case 1: {
                VideoCaptureViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.invokePlayAction();
                }
                break;
            }
            // Id 8 comes from iconFour through mCallback4; that view is visible only while not
            // playing.
            case 8: {
                VideoCaptureViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.invokePauseAction();
                }
                break;
            }
            // Id 2 comes from iconOne through mCallback5.
            case 2: {
                VideoCaptureViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.toggleRecording();
                }
                break;
            }
            // Id 9 comes from valueText through mCallback6.
            case 9: {
                VideoCaptureViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.showSpeedMenu();
                }
                break;
            }
            // Id 5 comes from labelLow through mCallback7.
            case 5: {
                VideoCaptureViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onSpeedSelected(3);
                }
                break;
            }
            // Id 3 comes from labelHigh through mCallback8.
            case 3: {
                VideoCaptureViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onSpeedSelected(1);
                }
                break;
            }
            // Id 6 comes from labelOff through mCallback9.
            case 6: {
                VideoCaptureViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onSpeedSelected(4);
                }
                break;
            }
        }
    }

}
