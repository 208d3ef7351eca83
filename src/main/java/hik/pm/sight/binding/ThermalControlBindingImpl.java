/*
 * Binds a thermal preview layout to an AlbumItemViewModel. Seven observables from the model drive
 * the visibility of icons and panels, the tint and clickability of one icon, the highlight colour
 * of four level labels and the progress of a seekbar, while nine click listeners call back into
 * the model. Each observable owns a registration slot and a dirty bit (0x1 to 0x40); a new model
 * sets 0x80 and invalidateAll sets 0x100. Handlers set these bits under the object lock, and
 * executeBindings takes and clears them, recomputing only the blocks whose mask meets a set bit.
 * Clicks return through onClick, keyed by the id given to each ClickListener.
 */
package hik.pm.sight.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import hik.common.sight.uicommon.widget.ViewClickKt;
import hik.pm.sight.BR;
import hik.pm.sight.R;
import hik.pm.sight.generated.callback.ClickListener;
import hik.pm.sight.viewmodel.AlbumItemViewModel;
import hik.pm.sight.widget.InterruptRelativeLayout;
import hik.pm.sight.widget.ThermalSeekbar;
import hik.pm.widget.augustus.window.display.view.AugustusWindowDisplay;

/**
 * Implements ClickHandler so that all nine ClickListeners built in the constructor route their
 * clicks to onClick here.
 */
public class ThermalControlBindingImpl extends ThermalPreviewBinding implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with no binding expression are found by id rather than by tag and placed at indices 13
     * to 15 of the bindings array.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.window_display, 13);
        sViewsWithIds.put(R.id.icon_two, 14);
        sViewsWithIds.put(R.id.play_time, 15);
    }

    /**
     * Each callback's source id selects a case in onClick, and the ids do not follow field order;
     * for example mCallback1 carries id 8 and is attached to iconOne.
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
     * Bits 0x1 to 0x40 follow observer slots 0 to 6, 0x80 marks a new model and 0x100 a full
     * invalidation; starting at -1 keeps all bits set until the constructor's invalidateAll
     * replaces them with 0x100.
     */
    private long mDirtyFlags = -1L;

    public ThermalControlBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Sixteen views are looked up: indices 0 to 12 by tag and 13 to 15 through sViewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 16
                , sIncludes, sViewsWithIds));
    }

    private ThermalControlBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven local fields reserve observer slots 0 to 6, one for each observable that
        // executeBindings reads.
        super(bindingComponent, root, 7
                , (AugustusWindowDisplay) bindings[13]
                , (ImageView) bindings[11]
                , (ImageView) bindings[14]
                , (ImageView) bindings[9]
                , (TextView) bindings[15]
                , (ThermalSeekbar) bindings[10]
                , (TextView) bindings[12]
                , (ImageView) bindings[2]
                , (InterruptRelativeLayout) bindings[0]
                , (ImageView) bindings[1]
        );
        this.iconOne.setTag(null);
        // These views are held in this class's own fields rather than passed to the base
        // constructor.
        this.llTemperatureRange = (LinearLayout) bindings[3];
        this.llTemperatureRange.setTag(null);
        this.tvLabelA = (TextView) bindings[4];
        this.tvLabelA.setTag(null);
        this.tvLabelB = (TextView) bindings[5];
        this.tvLabelB.setTag(null);
        this.tvLabelC = (TextView) bindings[6];
        this.tvLabelC.setTag(null);
        this.tvLabelD = (TextView) bindings[7];
        this.tvLabelD.setTag(null);
        this.llControls = (LinearLayout) bindings[8];
        this.llControls.setTag(null);
        this.iconThree.setTag(null);
        this.seekbar.setTag(null);
        this.labelText.setTag(null);
        this.iconFour.setTag(null);
        this.interruptLayout.setTag(null);
        this.iconFive.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickListener(this, 8);
        // As wired in executeBindings: id 1 is interruptLayout, id 2 iconFour, ids 3 to 6 are
        // tvLabelA to tvLabelD, id 7 is iconThree, id 8 iconOne and id 9 labelText.
        mCallback2 = new ClickListener(this, 3);
        mCallback3 = new ClickListener(this, 9);
        mCallback4 = new ClickListener(this, 6);
        mCallback5 = new ClickListener(this, 2);
        mCallback6 = new ClickListener(this, 5);
        mCallback7 = new ClickListener(this, 1);
        mCallback8 = new ClickListener(this, 7);
        mCallback9 = new ClickListener(this, 4);
        // Sets 0x100 and requests the first pass; because every block's mask includes 0x100, that
        // pass attaches the listeners and computes every view property.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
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
            // Replaces the flags rather than ORing them; 0x100 alone suffices because each block's
            // mask includes it.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls in executeBindings. Slots 0 and 2 both
        // hold the model's getPrimaryChecked observable, so one change to it can arrive through
        // both cases and set both 0x1 and 0x4.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelEnabled((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelMode((ObservableInt) object, fieldId);
            case 2:
                return onChangeViewModelTemperature((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeViewModelMaxValue((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeViewModelLevel((ObservableInt) object, fieldId);
            case 5:
                return onChangeViewModelWarnState((ObservableBoolean) object, fieldId);
            case 6:
                return onChangeViewModelCount((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelEnabled(ObservableBoolean ViewModelEnabled, int fieldId) {
        // Only BR._all, the id an Observable field reports for a change to itself, marks the slot
        // dirty; true tells the framework that a rebind is needed.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelMode(ObservableInt ViewModelMode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTemperature(ObservableBoolean ViewModelTemperature, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelMaxValue(ObservableBoolean ViewModelMaxValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLevel(ObservableInt ViewModelLevel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelWarnState(ObservableBoolean ViewModelWarnState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCount(ObservableBoolean ViewModelCount, int fieldId) {
        // Bit 0x40 reruns only the llControls block, whose mask is 0x1c0.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.item is accepted; any other id leaves the binding unchanged and returns false.
        if (BR.item == variableId) {
            setViewModel((AlbumItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(AlbumItemViewModel ViewModel) {
        this.model = ViewModel;
        synchronized (this) {
            // Bit 0x80 is in every block's mask, so a new model makes the next pass re-read and
            // re-register all seven observables.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshots and clears the flags under the lock, so bits set while this pass runs
            // trigger a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean modelEnabledGet = false;
        int iconThreeTint = 0;
        int iconFourVisibility = 0;
        int modelModeGet = 0;
        int iconOneVisibility = 0;
        int labelTextVisibility = 0;
        int llTemperatureRangeVisibility = 0;
        int tvLabelAColor = 0;
        int tvLabelBColor = 0;
        int tvLabelCColor = 0;
        int tvLabelDColor = 0;
        int iconFiveVisibility = 0;
        int llControlsVisibility = 0;
        AlbumItemViewModel model = this.model;

        // The mask 0x1ff covers all nine bits, and each inner block runs when its own bit, 0x80 or
        // 0x100 is set. For example, a change to the level observable sets only 0x10, so only the
        // 0x190 block runs and only the four label colours are rewritten.
        if ((dirtyFlags & 0x1ffL) != 0) {

            if ((dirtyFlags & 0x181L) != 0) {
                ObservableBoolean modelEnabled = null;
                if (model != null) {
                    // read model.enabled
                    modelEnabled = model.getPrimaryChecked();
                }
                // With a null model a null observable is registered, which clears slot 0, and the
                // value stays false.
                updateRegistration(0, modelEnabled);
                if (modelEnabled != null) {
                    // read model.enabled.get()
                    modelEnabledGet = modelEnabled.get();
                }
                if ((dirtyFlags & 0x181L) != 0) {
                    if (modelEnabledGet) {
                        // The bits ORed into the local copy here and in the blocks below lie above
                        // 0x1ff, so none of the mask tests that follow is affected by them.
                        dirtyFlags |= 0x40000000L;
                    } else {
                        dirtyFlags |= 0x20000000L;
                    }
                }
                boolean modelEnabledNotGet = !modelEnabledGet;
                // When the value is true iconThree is tinted with the normal colour; otherwise it
                // gets the disabled colour.
                iconThreeTint = modelEnabledGet
                        ? ViewDataBinding.getColorFromResource(this.iconThree, R.color.pmsight_speed_normal)
                        : ViewDataBinding.getColorFromResource(this.iconThree, R.color.pmsight_speed_disabled);
                if ((dirtyFlags & 0x181L) != 0) {
                    if (modelEnabledNotGet) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
                // read !(model.enabled.get()) ? VISIBLE : GONE
                iconFourVisibility = modelEnabledNotGet ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 0x182L) != 0) {
                ObservableInt modelMode = null;
                if (model != null) {
                    // read model.mode
                    modelMode = model.getCount();
                }
                // Slot 1 observes getCount, and its value, which is 0 when absent, becomes the
                // seekbar progress.
                updateRegistration(1, modelMode);
                if (modelMode != null) {
                    // read model.mode.get()
                    modelModeGet = modelMode.get();
                }
            }

            if ((dirtyFlags & 0x184L) != 0) {
                ObservableBoolean modelTemperature = null;
                if (model != null) {
                    // read model.temperature
                    modelTemperature = model.getPrimaryChecked();
                }
                // Slot 2 registers the same getPrimaryChecked observable as slot 0.
                updateRegistration(2, modelTemperature);
                // iconOne and labelText swap: true hides iconOne and shows labelText, false does
                // the reverse, so exactly one of the two is visible.
                boolean modelTemperatureGet = false;
                if (modelTemperature != null) {
                    // read model.temperature.get()
                    modelTemperatureGet = modelTemperature.get();
                }
                if ((dirtyFlags & 0x184L) != 0) {
                    if (modelTemperatureGet) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x80000L;
                    }
                }
                // read model.temperature.get() ? View.GONE : View.VISIBLE
                iconOneVisibility = (modelTemperatureGet) ? View.GONE : View.VISIBLE;
                // read model.temperature.get() ? View.VISIBLE : View.GONE
                labelTextVisibility = (modelTemperatureGet) ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 0x188L) != 0) {
                ObservableBoolean modelMaxValue = null;
                if (model != null) {
                    // read model.maxValue
                    modelMaxValue = model.getLoading();
                }
                // Slot 3 observes getLoading, and its value alone decides whether the temperature
                // range row is shown.
                updateRegistration(3, modelMaxValue);
                boolean modelMaxValueGet = false;
                if (modelMaxValue != null) {
                    // read model.maxValue.get()
                    modelMaxValueGet = modelMaxValue.get();
                }
                if ((dirtyFlags & 0x188L) != 0) {
                    if (modelMaxValueGet) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                // read model.maxValue.get() ? VISIBLE : GONE
                llTemperatureRangeVisibility = (modelMaxValueGet) ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 0x190L) != 0) {
                ObservableInt modelLevel = null;
                if (model != null) {
                    // read model.level
                    modelLevel = model.getSpeedObservable();
                }
                updateRegistration(4, modelLevel);
                int modelLevelGet = 0;
                if (modelLevel != null) {
                    // read model.level.get()
                    modelLevelGet = modelLevel.get();
                }
                // Levels 1 to 4 map to labels A to D. A level outside that range, including 0 when
                // no observable exists, leaves all four labels in the normal colour; level 3, for
                // example, gives only tvLabelC the highlight colour.
                boolean levelIsTwo = modelLevelGet == 2;
                boolean levelIsThree = modelLevelGet == 3;
                boolean levelIsFour = modelLevelGet == 4;
                boolean levelIsOne = modelLevelGet == 1;
                if ((dirtyFlags & 0x190L) != 0) {
                    if (levelIsTwo) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                if ((dirtyFlags & 0x190L) != 0) {
                    if (levelIsThree) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                if ((dirtyFlags & 0x190L) != 0) {
                    if (levelIsFour) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
                if ((dirtyFlags & 0x190L) != 0) {
                    if (levelIsOne) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
                // the label of the current level is highlighted
                tvLabelBColor = ViewDataBinding.getColorFromResource(this.tvLabelB, levelIsTwo ? R.color.pmsight_speed_highlight : R.color.pmsight_speed_normal);
                tvLabelCColor = ViewDataBinding.getColorFromResource(this.tvLabelC, levelIsThree ? R.color.pmsight_speed_highlight : R.color.pmsight_speed_normal);
                tvLabelDColor = ViewDataBinding.getColorFromResource(this.tvLabelD, levelIsFour ? R.color.pmsight_speed_highlight : R.color.pmsight_speed_normal);
                tvLabelAColor = ViewDataBinding.getColorFromResource(this.tvLabelA, levelIsOne ? R.color.pmsight_speed_highlight : R.color.pmsight_speed_normal);
            }

            if ((dirtyFlags & 0x1a0L) != 0) {
                ObservableBoolean modelWarnState = null;
                if (model != null) {
                    // read model.warnState
                    modelWarnState = model.getVisible();
                }
                // Slot 5 observes getVisible, which controls iconFive only.
                updateRegistration(5, modelWarnState);
                boolean modelWarnStateGet = false;
                if (modelWarnState != null) {
                    // read model.warnState.get()
                    modelWarnStateGet = modelWarnState.get();
                }
                if ((dirtyFlags & 0x1a0L) != 0) {
                    if (modelWarnStateGet) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                // read model.warnState.get() ? VISIBLE : GONE
                iconFiveVisibility = (modelWarnStateGet) ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                ObservableBoolean modelCount = null;
                if (model != null) {
                    // read model.count
                    modelCount = model.getEditing();
                }
                // Slot 6 observes getEditing, which controls the llControls row only.
                updateRegistration(6, modelCount);
                boolean modelCountGet = false;
                if (modelCount != null) {
                    // read model.count.get()
                    modelCountGet = modelCount.get();
                }
                if ((dirtyFlags & 0x1c0L) != 0) {
                    if (modelCountGet) {
                        dirtyFlags |= 0x10000000L;
                    } else {
                        dirtyFlags |= 0x8000000L;
                    }
                }
                // read model.count.get() ? VISIBLE : GONE
                llControlsVisibility = (modelCountGet) ? View.VISIBLE : View.GONE;
            }
        }
        // Listeners are attached only on a full invalidation; they read the model at click time,
        // so a new model does not need them re-attached.
        if ((dirtyFlags & 0x100L) != 0) {
            ViewClickKt.setClickListener(this.iconOne, mCallback1);
            ViewClickKt.setClickListener(this.tvLabelA, mCallback2);
            ViewClickKt.setClickListener(this.tvLabelB, mCallback9);
            ViewClickKt.setClickListener(this.tvLabelC, mCallback6);
            ViewClickKt.setClickListener(this.tvLabelD, mCallback4);
            ViewClickKt.setClickListener(this.labelText, mCallback3);
            ViewClickKt.setClickListener(this.iconFour, mCallback5);
            ViewClickKt.setClickListener(this.interruptLayout, mCallback7);
        }
        // A view is written only when its block ran in this pass. Each mask here must match the
        // mask used to compute the value, or the default 0 would be applied in place of a computed
        // value.
        if ((dirtyFlags & 0x184L) != 0) {
            this.iconOne.setVisibility(iconOneVisibility);
            this.labelText.setVisibility(labelTextVisibility);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            this.llTemperatureRange.setVisibility(llTemperatureRangeVisibility);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            this.tvLabelA.setTextColor(tvLabelAColor);
            this.tvLabelB.setTextColor(tvLabelBColor);
            this.tvLabelC.setTextColor(tvLabelCColor);
            this.tvLabelD.setTextColor(tvLabelDColor);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            this.llControls.setVisibility(llControlsVisibility);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            // setImageTintList exists only from API 21, so on older devices the icon keeps its
            // default tint.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.iconThree.setImageTintList(Converters.convertColorToColorStateList(iconThreeTint));
            }
            // While the value is false, iconThree is disabled and setOnClick marks it not
            // clickable, so its notifyFinished callback is not reached through it.
            this.iconThree.setEnabled(modelEnabledGet);
            ViewBindingAdapter.setOnClick(this.iconThree, mCallback8, modelEnabledGet);
            this.iconFour.setVisibility(iconFourVisibility);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            // The progress comes from the value read in slot 1's block and is 0 with no model.
            SeekBarBindingAdapter.setProgress(this.seekbar, modelModeGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            this.iconFive.setVisibility(iconFiveVisibility);
        }
    }

    // callback impls
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg0) {
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                AlbumItemViewModel model = this.model;
                // model != null
                boolean modelJavaLangObjectNull = (model) != (null);
                // Each case copies the model field once so the null test and the call use the same
                // reference; with no model the click is ignored.
                if (modelJavaLangObjectNull) {
                    // Id 1 comes from interruptLayout, whose listener is attached on each full
                    // invalidation regardless of model state.
                    model.triggerOnSelect();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                AlbumItemViewModel model = this.model;
                // model != null
                boolean modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {
                    // Id 2 comes from iconFour, which is visible only while the primary-checked
                    // value is false.
                    model.triggerOnLongClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                AlbumItemViewModel model = this.model;
                // model != null
                boolean modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {
                    // Label A (id 3) selects speed 1, the same level that highlights label A, and
                    // so on up to label D (id 6), which selects 4.
                    model.onSpeedSelected(1);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                AlbumItemViewModel model = this.model;
                // model != null
                boolean modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {
                    model.onSpeedSelected(2);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                AlbumItemViewModel model = this.model;
                // model != null
                boolean modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {
                    model.onSpeedSelected(3);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                AlbumItemViewModel model = this.model;
                // model != null
                boolean modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {
                    model.onSpeedSelected(4);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                AlbumItemViewModel model = this.model;
                // model != null
                boolean modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {
                    // Id 7 comes from iconThree, which is clickable only while the primary-checked
                    // value is true.
                    model.notifyFinished();
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                AlbumItemViewModel model = this.model;
                // model != null
                boolean modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {
                    // Id 8 comes from iconOne, which is visible only while the primary-checked
                    // value is false.
                    model.onToggleClick();
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                AlbumItemViewModel model = this.model;
                // model != null
                boolean modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {
                    // Id 9 comes from labelText, which is visible only while the primary-checked
                    // value is true.
                    model.toggleLoading();
                }
                break;
            }
        }
    }

    /**
     * These fields are assigned from bindings 3 to 8 in the constructor; the base class has no
     * fields for these views, so they are declared here.
     */
    private final LinearLayout llControls;
    private final LinearLayout llTemperatureRange;
    private final TextView tvLabelA;
    private final TextView tvLabelB;
    private final TextView tvLabelC;
    private final TextView tvLabelD;
}
