/*
 * Binds a layout to two variables. The first is an OnlineViewModel presenter whose two LiveData
 * flags show or hide two containers. The second is a DeviceSettingViewModel whose three
 * ObservableBooleans drive a switch's checked state and the visibility of a frame and several
 * cells. A change to either variable, or to any of the five observed values, sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits, recomputes
 * only the values whose masks they hit, and applies them. Clicks arrive through numbered
 * ClickDispatcher callbacks at onClick, which forwards them to the view model.
 */
package hik.business.sight.tvisiononline.binding;

import hik.business.sight.tvisiononline.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import hik.business.sight.tvisiononline.BR;
import hik.business.sight.tvisiononline.devicesetting.DeviceSettingViewModel;
import hik.business.sight.tvisiononline.generated.callback.ClickDispatcher;
import hik.business.sight.tvisiononline.presentation.OnlineViewModel;
import hik.common.sight.uicommon.widget.ViewClickKt;

/**
 * The class is also the ClickHandler for its own ClickDispatcher callbacks, so each click reaches
 * onClick tagged with the id given at construction.
 */
public class VideoControlBinding extends hik.business.sight.tvisiononline.binding.TvisionOnlineBinding implements ClickDispatcher.ClickHandler {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * The root view and a frame whose visibility follows the view model's isConnected flag are
     * both held privately here.
     */
    private final LinearLayout mboundView0;
    private final FrameLayout mboundView9;
    /**
     * There is one dispatcher per clickable view, named after its id. For example, mCallback1 goes
     * on firstCell, mCallback9 on secondSwitch and mCallback10 on fifthSwitch.
     */
    private final android.view.View.OnClickListener mCallback11;
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback12;
    private final android.view.View.OnClickListener mCallback9;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback10;
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback3;
    // Writes the switch state back into the view model's streaming flag
    private InverseBindingListener mCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checked = VideoControlBinding.this.secondSwitch.isChecked();
            DeviceSettingViewModel viewModel = VideoControlBinding.this.viewModel;
            if (viewModel != null) {
                ObservableBoolean streaming = viewModel.isStreaming();
                if (streaming != null) {
                    streaming.set(checked);
                }
            }
        }
    };
    /**
     * Bits 1, 2, 4, 8 and 16 mark observed slots 0 to 4: streaming, audio LiveData, manual
     * LiveData, connected and manual ranging. Bit 0x20 marks the presenter, 0x40 the view model
     * and 0x80 a full rebind. The field starts at -1, but the constructor's invalidateAll replaces
     * that with 0x80.
     */
    private long mDirtyFlags = -1L;

    public VideoControlBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings returns 38 slots, and the private constructor reads every view back from
        // them by index.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 38, sIncludes, sViewsWithIds));
    }

    /**
     * Slot 1 is the presenter's audio LiveData. Only BR._all counts as a change, and it sets bit 2
     * so the next pass recomputes firstContainer's visibility; other property ids return false and
     * schedule nothing.
     */
    private boolean onChangeViewModelFlag(MutableLiveData<Boolean> liveData, int n) {
        if (n == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2, the presenter's getManualEnabled LiveData, maps to bit 4, which feeds
     * titleContainer's visibility.
     */
    private boolean onChangeViewModelOther(MutableLiveData<Boolean> liveData, int n) {
        if (n == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 0, which executeBindings registers as the view model's isStreaming flag; bit 1
     * then feeds secondSwitch's checked state.
     */
    private boolean onChangePresenterDirty(ObservableBoolean observable, int n) {
        if (n == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4, the view model's isManualRangingMode flag, sets bit 16 so the cell visibilities are
     * recomputed.
     */
    private boolean onChangePresenterLayout(ObservableBoolean observable, int n) {
        if (n == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3, the view model's isConnected flag, sets bit 8, which drives mboundView9's
     * visibility.
     */
    private boolean onChangePresenterFlag(ObservableBoolean observable, int n) {
        if (n == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 is part of every mask in executeBindings. The next pass therefore reads all
            // five observed values, applies each visibility and the switch state, and attaches the
            // listeners, which is why assigning rather than OR-ing loses nothing.
            this.mDirtyFlags = 128L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int n, Object object, int n2) {
        // Slot numbers match the first argument of the updateRegistration and
        // updateLiveDataRegistration calls in executeBindings. Returning true makes the framework
        // schedule a rebind, and an unknown slot returns false.
        switch (n) {
            case 0: {
                return this.onChangePresenterDirty((ObservableBoolean) object, n2);
            }
            case 1: {
                return this.onChangeViewModelFlag((MutableLiveData) object, n2);
            }
            case 2: {
                return this.onChangeViewModelOther((MutableLiveData) object, n2);
            }
            case 3: {
                return this.onChangePresenterFlag((ObservableBoolean) object, n2);
            }
            case 4: {
                return this.onChangePresenterLayout((ObservableBoolean) object, n2);
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int n, Object object) {
        // BR.presenter must carry an OnlineViewModel and BR.viewModel a DeviceSettingViewModel, or
        // the cast throws ClassCastException. Any other id returns false without storing anything.
        if (BR.presenter == n) {
            this.setPresenter((OnlineViewModel) object);
        } else {
            if (BR.viewModel != n) {
                return false;
            }
            this.setViewModel((DeviceSettingViewModel) object);
        }
        return true;
    }

    @Override
    public final void onClick(int n, android.view.View view) {
        DeviceSettingViewModel deviceSettingViewModel;
        switch (n) {
            case 1: {
                deviceSettingViewModel = this.viewModel;
                if (!(deviceSettingViewModel == null ? false : true)) break;
                deviceSettingViewModel.setPreviewView(view);
                break;
            }
            case 2: {
                deviceSettingViewModel = this.viewModel;
                if (!(deviceSettingViewModel == null ? false : true)) break;
                deviceSettingViewModel.setPreviewView(view);
                break;
            }
            case 3: {
                deviceSettingViewModel = this.viewModel;
                if (!(deviceSettingViewModel == null ? false : true)) break;
                deviceSettingViewModel.setPreviewView(view);
                break;
            }
            case 4: {
                deviceSettingViewModel = this.viewModel;
                if (!(deviceSettingViewModel == null ? false : true)) break;
                deviceSettingViewModel.setPreviewView(view);
                break;
            }
            case 5: {
                deviceSettingViewModel = this.viewModel;
                if (!(deviceSettingViewModel == null ? false : true)) break;
                deviceSettingViewModel.setPreviewView(view);
                break;
            }
            case 6: {
                deviceSettingViewModel = this.viewModel;
                if (!(deviceSettingViewModel == null ? false : true)) break;
                deviceSettingViewModel.setPreviewView(view);
                break;
            }
            case 7: {
                deviceSettingViewModel = this.viewModel;
                if (!(deviceSettingViewModel == null ? false : true)) break;
                deviceSettingViewModel.setPreviewView(view);
                break;
            }
            case 8: {
                deviceSettingViewModel = this.viewModel;
                if (!(deviceSettingViewModel == null ? false : true)) break;
                deviceSettingViewModel.setPreviewView(view);
                break;
            }
            case 9: {
                deviceSettingViewModel = this.viewModel;
                if (!(deviceSettingViewModel == null ? false : true)) break;
                // A secondSwitch click triggers this call separately from mCheckedListener, which
                // writes the checked state to isStreaming.
                deviceSettingViewModel.requestSetLaser();
                break;
            }
            case 10: {
                deviceSettingViewModel = this.viewModel;
                if (!(deviceSettingViewModel == null ? false : true)) break;
                deviceSettingViewModel.toggleTimeStyle();
                break;
            }
            case 11: {
                deviceSettingViewModel = this.viewModel;
                if (!(deviceSettingViewModel == null ? false : true)) break;
                deviceSettingViewModel.toggleDisplayDate();
                break;
            }
            case 12: {
                deviceSettingViewModel = this.viewModel;
                if (!(deviceSettingViewModel == null ? false : true)) break;
                deviceSettingViewModel.toggleTimestamp();
            }
        }
    }

    @Override
    public void setPresenter(OnlineViewModel onlineViewModel) {
        // Sets bit 0x20, which lies in the presenter masks 0xa6, 0xa2 and 0xa4. The rebind then
        // re-reads both LiveData values from the new presenter and moves slots 1 and 2 onto them.
        this.presenter = onlineViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x20L;
        }
        this.notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void setViewModel(DeviceSettingViewModel viewModel) {
        // Bit 0x40 lies in the view model masks 0xd9, 0xc1, 0xc8 and 0xd0, so the rebind
        // re-registers slots 0, 3 and 4 on the new model's ObservableBooleans. Click handlers read
        // this field at click time, so they follow the new model at once.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x40L;
        }
        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the bits under the lock means a change that arrives mid-pass
            // sets fresh bits and triggers another rebind instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        OnlineViewModel presenter = this.presenter;
        DeviceSettingViewModel viewModel = this.viewModel;
        int firstContainerVisibility;
        int titleContainerVisibility;
        // 0xa6 covers the presenter inputs: bits 2, 4, 0x20 and 0x80. For example, if only the
        // audio LiveData changed, dirtyFlags is 2. Then 2 & 0xa6 enters, 2 & 0xa2 is nonzero and 2
        // & 0xa4 is zero, so only audio is read.
        if ((0xa6L & dirtyFlags) != 0L) {
            long audioFlags = dirtyFlags & 0xa2L;
            if (audioFlags != 0L) {
                LiveData<Boolean> audioEnabled;
                if (presenter != null) {
                    audioEnabled = presenter.getAudioEnabled();
                } else {
                    audioEnabled = null;
                }
                // Registers slot 1 on the current LiveData, replacing any earlier one; with no
                // presenter it passes null, so nothing is observed.
                this.updateLiveDataRegistration(1, audioEnabled);
                // safeUnbox turns a null or unset value into false, so a missing presenter or
                // value hides firstContainer.
                boolean audioOn = ViewDataBinding.safeUnbox(audioEnabled != null ? audioEnabled.getValue() : null);
                if (audioFlags != 0L) {
                    dirtyFlags |= audioOn ? 2048L : 1024L;
                }
                if (!audioOn) {
                    // 8 and 0 are View.GONE and View.VISIBLE.
                    firstContainerVisibility = 8;
                } else {
                    firstContainerVisibility = 0;
                }
            } else {
                firstContainerVisibility = 0;
            }
            long rangingFlags = dirtyFlags & 0xa4L;
            if (rangingFlags != 0L) {
                LiveData<Boolean> rangingEnabled;
                if (presenter != null) {
                    rangingEnabled = presenter.getManualEnabled();
                } else {
                    rangingEnabled = null;
                }
                this.updateLiveDataRegistration(2, rangingEnabled);
                // The manual flag follows the same rule: null counts as false, which gives
                // titleContainer GONE.
                boolean rangingOn = ViewDataBinding.safeUnbox(rangingEnabled != null ? rangingEnabled.getValue() : null);
                if (rangingFlags != 0L) {
                    dirtyFlags |= rangingOn ? 131072L : 65536L;
                }
                if (!rangingOn) {
                    titleContainerVisibility = 8;
                } else {
                    titleContainerVisibility = 0;
                }
            } else {
                titleContainerVisibility = 0;
            }
        } else {
            titleContainerVisibility = 0;
            firstContainerVisibility = 0;
        }
        int connectedVisibility;
        int manualHiddenVisibility;
        boolean streamingChecked;
        int manualShownVisibility;
        // 0xd9 covers the view model inputs: bits 1, 8, 16, 0x40 and 0x80. Each of the three
        // sub-masks below reads only its own flag.
        if ((dirtyFlags & 0xd9L) != 0L) {
            if ((dirtyFlags & 0xc1L) != 0L) {
                ObservableBoolean streaming;
                if (viewModel != null) {
                    streaming = viewModel.isStreaming();
                } else {
                    streaming = null;
                }
                // Registering slot 0 here lets a later streaming change reach
                // onChangePresenterDirty; a null model leaves the slot with nothing observed.
                this.updateRegistration(0, streaming);
                if (streaming != null) {
                    streamingChecked = streaming.get();
                } else {
                    streamingChecked = false;
                }
            } else {
                streamingChecked = false;
            }
            long connectedFlags = dirtyFlags & 0xc8L;
            if (connectedFlags != 0L) {
                ObservableBoolean connected;
                if (viewModel != null) {
                    connected = viewModel.isConnected();
                } else {
                    connected = null;
                }
                this.updateRegistration(3, connected);
                boolean connectedOn;
                if (connected != null) {
                    connectedOn = connected.get();
                } else {
                    connectedOn = false;
                }
                if (connectedFlags != 0L) {
                    dirtyFlags |= connectedOn ? 32768L : 16384L;
                }
                // Disconnected, or no model, gives 8 and hides mboundView9.
                if (!connectedOn) {
                    connectedVisibility = 8;
                } else {
                    connectedVisibility = 0;
                }
            } else {
                connectedVisibility = 0;
            }
            long manualFlags = dirtyFlags & 0xd0L;
            if (manualFlags != 0L) {
                ObservableBoolean manualRangingEnabled;
                if (viewModel != null) {
                    manualRangingEnabled = viewModel.isManualRangingMode();
                } else {
                    manualRangingEnabled = null;
                }
                this.updateRegistration(4, manualRangingEnabled);
                boolean manualOn;
                if (manualRangingEnabled != null) {
                    manualOn = manualRangingEnabled.get();
                } else {
                    manualOn = false;
                }
                if (manualFlags != 0L) {
                    long firstFlags;
                    long secondFlags;
                    if (manualOn) {
                        firstFlags = dirtyFlags | 0x200L;
                        secondFlags = 8192L;
                    } else {
                        firstFlags = dirtyFlags | 0x100L;
                        secondFlags = 4096L;
                    }
                    dirtyFlags = firstFlags | secondFlags;
                }
                // The two values are complementary. With manual ranging on, manualHidden is 8 and
                // manualShown is 0, so secondCell hides while the third to seventh cells show; off
                // or null gives the reverse.
                manualHiddenVisibility = manualOn ? 8 : 0;
                manualShownVisibility = manualOn ? 0 : 8;
            } else {
                manualHiddenVisibility = 0;
                manualShownVisibility = 0;
            }
        } else {
            manualHiddenVisibility = 0;
            manualShownVisibility = 0;
            connectedVisibility = 0;
            streamingChecked = false;
        }
        // Each apply step uses the same mask that computed its value, so the 0 defaults set in
        // skipped branches are never written to a view.
        if ((0xa4L & dirtyFlags) != 0L) {
            this.titleContainer.setVisibility(titleContainerVisibility);
        }
        if ((dirtyFlags & 0xa2L) != 0L) {
            this.firstContainer.setVisibility(firstContainerVisibility);
        }
        if ((dirtyFlags & 0xc1L) != 0L) {
            // Runs only when bit 1, 0x40 or 0x80 is set. The checked state comes from isStreaming
            // and is false with no model.
            CompoundButtonBindingAdapter.setChecked(this.secondSwitch, streamingChecked);
        }
        // Listeners are attached only on a full rebind
        if ((0x80L & dirtyFlags) != 0L) {
            this.secondSwitch.setOnClickListener(this.mCallback9);
            // No OnCheckedChangeListener is set, and mCheckedListener is the inverse listener.
            // User toggles flow back into isStreaming, which sets bit 1 and rebinds the switch.
            CompoundButtonBindingAdapter.setListeners(this.secondSwitch, null, this.mCheckedListener);
            // The eight cells use ViewClickKt.setDebouncedClickListener while the switches get
            // plain setOnClickListener. The pairing of callbacks to cells is not in numeric order.
            ViewClickKt.setDebouncedClickListener(this.firstCell, this.mCallback1);
            ViewClickKt.setDebouncedClickListener(this.secondCell, this.mCallback3);
            ViewClickKt.setDebouncedClickListener(this.thirdCell, this.mCallback7);
            ViewClickKt.setDebouncedClickListener(this.fourthCell, this.mCallback4);
            ViewClickKt.setDebouncedClickListener(this.fifthCell, this.mCallback5);
            ViewClickKt.setDebouncedClickListener(this.sixthCell, this.mCallback8);
            ViewClickKt.setDebouncedClickListener(this.seventhCell, this.mCallback6);
            ViewClickKt.setDebouncedClickListener(this.eighthCell, this.mCallback2);
            this.thirdSwitch.setOnClickListener(this.mCallback11);
            this.fourthSwitch.setOnClickListener(this.mCallback12);
            this.fifthSwitch.setOnClickListener(this.mCallback10);
        }
        if ((dirtyFlags & 0xc8L) != 0L) {
            this.mboundView9.setVisibility(connectedVisibility);
        }
        if ((dirtyFlags & 0xd0L) != 0L) {
            // secondCell takes the hidden value and the next five cells take the shown one.
            // firstCell and eighthCell keep whatever visibility the layout gave them.
            this.secondCell.setVisibility(manualHiddenVisibility);
            this.thirdCell.setVisibility(manualShownVisibility);
            this.fourthCell.setVisibility(manualShownVisibility);
            this.fifthCell.setVisibility(manualShownVisibility);
            this.sixthCell.setVisibility(manualShownVisibility);
            this.seventhCell.setVisibility(manualShownVisibility);
        }
    }

    private VideoControlBinding(DataBindingComponent bindingComponent, View view, Object[] objectArray) {
        // Passes 5 as the observable slot count, for slots 0 to 4, and passes the views from
        // objectArray in the superclass's parameter order. The index, not the field name, decides
        // which view lands where.
        super(bindingComponent, view, 5, (TextView)objectArray[34], (FrameLayout)objectArray[11], (TextView)objectArray[17], (SwitchCompat)objectArray[36], (FrameLayout)objectArray[15], (FrameLayout)objectArray[37], (ImageView)objectArray[22], (ImageView)objectArray[18], (ImageView)objectArray[20], (ImageView)objectArray[24], (ImageView)objectArray[26], (ImageView)objectArray[28], (ImageView)objectArray[30], (ImageView)objectArray[32], (SwitchCompat)objectArray[10], (LinearLayout)objectArray[16], (LinearLayout)objectArray[33], (FrameLayout)objectArray[1], (FrameLayout)objectArray[3], (FrameLayout)objectArray[7], (FrameLayout)objectArray[4], (FrameLayout)objectArray[5], (FrameLayout)objectArray[8], (FrameLayout)objectArray[6], (FrameLayout)objectArray[2], (SwitchCompat)objectArray[13], (SwitchCompat)objectArray[14], (TextView)objectArray[21], (TextView)objectArray[23], (TextView)objectArray[27], (TextView)objectArray[29], (TextView)objectArray[25], (TextView)objectArray[31], (TextView)objectArray[35], (TextView)objectArray[19], (SwitchCompat)objectArray[12]);
        // Clearing the layout's binding tags on each held view, then calling setRootTag, ties the
        // root view to this binding.
        this.titleContainer.setTag(null);
        this.firstContainer.setTag(null);
        this.secondSwitch.setTag(null);
        this.mboundView0 = (LinearLayout)objectArray[0];
        this.mboundView0.setTag(null);
        this.mboundView9 = (FrameLayout)objectArray[9];
        this.mboundView9.setTag(null);
        this.firstCell.setTag(null);
        this.secondCell.setTag(null);
        this.thirdCell.setTag(null);
        this.fourthCell.setTag(null);
        this.fifthCell.setTag(null);
        this.sixthCell.setTag(null);
        this.seventhCell.setTag(null);
        this.eighthCell.setTag(null);
        this.thirdSwitch.setTag(null);
        this.fourthSwitch.setTag(null);
        this.fifthSwitch.setTag(null);
        this.setRootTag(view);
        // Each dispatcher gets this binding and a distinct id that onClick switches on.
        this.mCallback11 = new ClickDispatcher(this, 11);
        this.mCallback6 = new ClickDispatcher(this, 6);
        this.mCallback2 = new ClickDispatcher(this, 2);
        this.mCallback12 = new ClickDispatcher(this, 12);
        this.mCallback9 = new ClickDispatcher(this, 9);
        this.mCallback5 = new ClickDispatcher(this, 5);
        this.mCallback1 = new ClickDispatcher(this, 1);
        this.mCallback8 = new ClickDispatcher(this, 8);
        this.mCallback4 = new ClickDispatcher(this, 4);
        this.mCallback10 = new ClickDispatcher(this, 10);
        this.mCallback7 = new ClickDispatcher(this, 7);
        this.mCallback3 = new ClickDispatcher(this, 3);
        // Runs after every callback field is assigned, because the full pass it schedules attaches
        // them to the views.
        this.invalidateAll();
    }

    static {
        // Fixed slot numbers, 16 to 37 within the 38-slot array, for views located by id; the
        // private constructor reads the views back by these indices.
        sViewsWithIds.put(R.id.firstContainer, 16);
        sViewsWithIds.put(R.id.titleContainer, 17);
        sViewsWithIds.put(R.id.secondSwitch, 18);
        sViewsWithIds.put(R.id.titlePerimeterFirst, 19);
        sViewsWithIds.put(R.id.titlePerimeterSecond, 20);
        sViewsWithIds.put(R.id.textPerimeterFirst, 21);
        sViewsWithIds.put(R.id.textPerimeterSecond, 22);
        sViewsWithIds.put(R.id.titleEndpointFirst, 23);
        sViewsWithIds.put(R.id.titleEndpointSecond, 24);
        sViewsWithIds.put(R.id.textTextStatusEndpointFirst, 25);
        sViewsWithIds.put(R.id.textTextStatusEndpointSecond, 26);
        sViewsWithIds.put(R.id.titleVolumeFirst, 27);
        sViewsWithIds.put(R.id.titleVolumeSecond, 28);
        sViewsWithIds.put(R.id.textVolumeFirst, 29);
        sViewsWithIds.put(R.id.textVolumeSecond, 30);
        sViewsWithIds.put(R.id.titleSensFirst, 31);
        sViewsWithIds.put(R.id.titleSensSecond, 32);
        sViewsWithIds.put(R.id.secondContainer, 33);
        sViewsWithIds.put(R.id.textTitle, 34);
        sViewsWithIds.put(R.id.fifthSwitch, 35);
        sViewsWithIds.put(R.id.imageTimestamp, 36);
        sViewsWithIds.put(R.id.firstSwitch, 37);
    }
}
