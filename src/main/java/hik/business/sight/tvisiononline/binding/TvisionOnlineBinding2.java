/*
 * Binds an OnlineViewModel to a video-control layout and sends clicks on that layout back to the
 * view model. The bound views include button images, label pairs whose visibility swaps, seek
 * bars, panels and two texts. When a watched observable changes, its onChange handler ORs one bit
 * into mDirtyFlags under the instance lock and asks for a rebind. executeBindings then takes a
 * snapshot of the flags and clears them, reads and re-registers only the properties whose bit, the
 * viewModel bit (0x8000) or the full-refresh bit (0x20000) is set, and pushes the results into
 * views. Clicks reach onClick through ClickDispatcher objects, each carrying a case number that
 * selects the view model method to call. With no view model set, every read falls back to null,
 * false or zero.
 */
package hik.business.sight.tvisiononline.binding;

import hik.business.sight.tvisiononline.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.makeramen.roundedimageview.RoundedImageView;

import hik.business.sight.tvisiononline.BR;
import hik.business.sight.tvisiononline.customseekbar.IndicatorSeekBar;
import hik.business.sight.tvisiononline.customseekbar.IndicatorSeekBarForScale;
import hik.business.sight.tvisiononline.devicesetting.DeviceSettingViewModel;
import hik.business.sight.tvisiononline.generated.callback.ClickDispatcher;
import hik.business.sight.tvisiononline.presentation.ImageShowView;
import hik.business.sight.tvisiononline.presentation.OnlineViewModel;
import hik.business.sight.tvisiononline.presentation.TextShowView;
import hik.business.sight.tvisiononline.presentation.ViewStatus;
import hik.business.sight.tvisiononline.presentation.ViewStatusKt;
import hik.common.sight.uicommon.widget.ViewClickKt;
import hik.pm.widget.augustus.window.display.view.AugustusWindowDisplay;

/**
 * Extends VideoControlBaseBinding, which holds the views passed to super plus the mViewModel and
 * mPresenter fields used here; implementing ClickHandler lets every ClickDispatcher call back into
 * onClick with its own number.
 */
public class TvisionOnlineBinding2 extends VideoControlBaseBinding implements ClickDispatcher.ClickHandler {

  /**
   * The layout has no included layouts, so mapBindings receives null for them.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps resource ids of views that carry no binding expression to their slot in the bindings
   * array; the static block below fills it before any instance is built.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // bit set of bindings that still have to be executed
  private long mDirtyFlags = -1L;

  // views
  private final TextView titleText;

  /**
   * Driven by captureButtonState through setGoneUnlessActive, while titleText gets
   * setGoneWhenActive with the same value, so the two are updated as a pair.
   */
  private final TextView subtitleText;

  /**
   * Paired with statusLabel: this view gets setGoneWhenActive and statusLabel gets
   * setGoneUnlessActive, both with recordButtonState.
   */
  private final TextView statusText;

  private final TextView statusLabel;

  /**
   * Paired with timeLabel; both follow ptzButtonState, this one through setGoneWhenActive.
   */
  private final TextView timeText;

  private final TextView timeLabel;

  /**
   * Follows the zoom button state through setGoneUnlessActive, opposite to textFourth, which gets
   * setGoneWhenActive.
   */
  private final TextView countText;

  /**
   * Visibility follows manualControlSwitch: VISIBLE when true, GONE when false or when the switch
   * is missing.
   */
  private final FrameLayout controlPanel;

  /**
   * Paired with nameLabel; both follow focusButtonState, this one through setGoneWhenActive.
   */
  private final TextView nameText;

  private final TextView nameLabel;

  /**
   * Paired with tipLabel; both follow ptzAdjustButtonState, this one through setGoneWhenActive.
   */
  private final TextView tipText;

  private final TextView tipLabel;

  /**
   * Set INVISIBLE unless playButtonState holds exactly ViewStatus.Active, so the row keeps its
   * place in the layout while hidden.
   */
  private final LinearLayout toolbarLayout2;

  /**
   * VISIBLE when barToggle is true and INVISIBLE otherwise, so the icon keeps its space either
   * way.
   */
  private final ImageView iconImage;

  // listeners
  private final View.OnClickListener mCallback1;

  /**
   * Each callback is a ClickDispatcher whose number picks a case in onClick. mCallback1 goes on
   * imageNinth and calls showChannelState. This one goes on imageTenth and posts that view's id as
   * a pseudo-color index.
   */
  private final View.OnClickListener mCallback2;

  /**
   * Attached to imageEleventh; case 3 posts the clicked view's id through postPseudoColorIndex.
   */
  private final View.OnClickListener mCallback3;

  /**
   * Attached to textSub; case 4 calls loginWithCurrentInfo.
   */
  private final View.OnClickListener mCallback4;

  /**
   * Attached to imageSecond; case 5 posts the view id through postChannelIndex.
   */
  private final View.OnClickListener mCallback5;

  /**
   * Attached to imageThird; case 6 posts the view id through postChannelIndex.
   */
  private final View.OnClickListener mCallback6;

  /**
   * Attached to imageSeventh; case 7 posts the view id through postChannelIndex.
   */
  private final View.OnClickListener mCallback7;

  /**
   * Attached to imageFifth; case 8 posts the view id through postChannelIndex.
   */
  private final View.OnClickListener mCallback8;

  /**
   * Attached to imageFirst; case 9 calls activateFocusButton.
   */
  private final View.OnClickListener mCallback9;

  /**
   * Attached to imageRounded1; case 10 posts the view id through postPseudoColorIndex.
   */
  private final View.OnClickListener mCallback10;

  /**
   * Attached to imageRounded2 through the debounced helper; case 11 posts the view id through
   * postPseudoColorIndex.
   */
  private final View.OnClickListener mCallback11;

  static {
    // Slots 0 to 34 hold views found through their binding tags, so views found only by id start
    // at 35. The last one, 53, fits inside the array size of 54 passed to mapBindings.
    sViewsWithIds.put(R.id.errorLayout, 35);
    sViewsWithIds.put(R.id.controlBackground, 36);
    // Handed to the superclass as an AugustusWindowDisplay, so the view with this id must be that
    // type or the cast in the constructor throws.
    sViewsWithIds.put(R.id.playView, 37);
    sViewsWithIds.put(R.id.iconRetry, 38);
    sViewsWithIds.put(R.id.iconChangeStream, 39);
    sViewsWithIds.put(R.id.operationText, 40);
    sViewsWithIds.put(R.id.imageRecyclerView, 41);
    // Cast to TextShowView in the constructor.
    sViewsWithIds.put(R.id.textShow, 42);
    // Cast to ImageShowView in the constructor.
    sViewsWithIds.put(R.id.video, 43);
    sViewsWithIds.put(R.id.errorText, 44);
    sViewsWithIds.put(R.id.hintText, 45);
    // Cast to SeekBar in the constructor, not to a progress-bar type.
    sViewsWithIds.put(R.id.pbLoading, 46);
    sViewsWithIds.put(R.id.loadingLayout, 47);
    sViewsWithIds.put(R.id.panelLayout, 48);
    sViewsWithIds.put(R.id.sideLayout, 49);
    sViewsWithIds.put(R.id.overlayLayout, 50);
    sViewsWithIds.put(R.id.thumbnail, 51);
    sViewsWithIds.put(R.id.imageClose, 52);
    sViewsWithIds.put(R.id.tvZoomMin, 53);
  }

  /**
   * mapBindings walks root and fills a 54-slot array: slots 0 to 34 come from view tags and slots
   * 35 to 53 come from the ids in sViewsWithIds.
   */
  public TvisionOnlineBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 54, sIncludes, sViewsWithIds));
  }

  /**
   * Each slot is cast to the type the superclass or a local field expects; a layout whose view
   * types differ fails here with a ClassCastException.
   */
  private TvisionOnlineBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 15 is the number of observables this binding can watch, the local ids 0 to 14 that
    // onFieldChange switches on. The order of the view arguments must match the superclass
    // constructor's parameter order.
    super(bindingComponent, root, 15
        , (ImageView) bindings[26]
        , (ImageView) bindings[13]
        , (ImageView) bindings[16]
        , (FrameLayout) bindings[48]
        , (ImageView) bindings[29]
        , (FrameLayout) bindings[50]
        , (ImageView) bindings[22]
        , (ImageView) bindings[32]
        , (ImageView) bindings[19]
        , (ImageView) bindings[39]
        , (ImageView) bindings[1]
        , (ImageView) bindings[3]
        , (ImageView) bindings[4]
        , (FrameLayout) bindings[49]
        , (ImageShowView) bindings[43]
        , (ImageView) bindings[38]
        , (IndicatorSeekBarForScale) bindings[11]
        , (IndicatorSeekBar) bindings[9]
        , (IndicatorSeekBar) bindings[10]
        , (SeekBar) bindings[46]
        , (AugustusWindowDisplay) bindings[37]
        , (LinearLayoutCompat) bindings[41]
        , (TextView) bindings[2]
        , (LinearLayout) bindings[47]
        , (ConstraintLayout) bindings[0]
        , (RelativeLayout) bindings[36]
        , (RoundedImageView) bindings[33]
        , (TextView) bindings[8]
        , (TextView) bindings[5]
        , (ConstraintLayout) bindings[12]
        , (RoundedImageView) bindings[34]
        , (FrameLayout) bindings[35]
        , (TextView) bindings[23]
        , (TextView) bindings[45]
        , (TextView) bindings[44]
        , (TextView) bindings[40]
        , (TextShowView) bindings[42]
        , (RoundedImageView) bindings[51]
        , (ImageView) bindings[52]
        , (TextView) bindings[53]
    );
    // Once a tagged view is held in a field, its tag is reset to null. Views in slots 35 and up
    // were found by id and are left as they are.
    this.imageFirst.setTag(null);
    this.imageSecond.setTag(null);
    this.imageThird.setTag(null);
    this.imageFourth.setTag(null);
    this.imageFifth.setTag(null);
    this.imageSixth.setTag(null);
    this.imageSeventh.setTag(null);
    this.imageNinth.setTag(null);
    this.imageTenth.setTag(null);
    this.imageEleventh.setTag(null);
    this.seekBarScale.setTag(null);
    this.seekBarTop.setTag(null);
    this.seekBarBottom.setTag(null);
    // Views that only this class binds are kept in private final fields instead of being passed to
    // the superclass.
    this.titleText = (TextView) bindings[14];
    this.titleText.setTag(null);
    this.subtitleText = (TextView) bindings[15];
    this.subtitleText.setTag(null);
    this.statusText = (TextView) bindings[17];
    this.statusText.setTag(null);
    this.statusLabel = (TextView) bindings[18];
    this.statusLabel.setTag(null);
    this.timeText = (TextView) bindings[20];
    this.timeText.setTag(null);
    this.timeLabel = (TextView) bindings[21];
    this.timeLabel.setTag(null);
    this.countText = (TextView) bindings[24];
    this.countText.setTag(null);
    this.controlPanel = (FrameLayout) bindings[25];
    this.controlPanel.setTag(null);
    this.nameText = (TextView) bindings[27];
    this.nameText.setTag(null);
    this.nameLabel = (TextView) bindings[28];
    this.nameLabel.setTag(null);
    this.tipText = (TextView) bindings[30];
    this.tipText.setTag(null);
    this.tipLabel = (TextView) bindings[31];
    this.tipLabel.setTag(null);
    this.toolbarLayout2 = (LinearLayout) bindings[6];
    this.toolbarLayout2.setTag(null);
    this.iconImage = (ImageView) bindings[7];
    this.iconImage.setTag(null);
    this.textFirst.setTag(null);
    this.constraintTop.setTag(null);
    this.imageRounded1.setTag(null);
    this.textLabel.setTag(null);
    this.textSub.setTag(null);
    this.constraintContainer.setTag(null);
    this.imageRounded2.setTag(null);
    this.textFourth.setTag(null);
    // Attaches this binding to the root view so the binding can be looked up from that view later.
    setRootTag(root);
    // Only the number given to each dispatcher matters, because it is the viewId that onClick
    // switches on; the order in which the dispatchers are created has no effect.
    this.mCallback3 = new ClickDispatcher(this, 3);
    this.mCallback4 = new ClickDispatcher(this, 4);
    this.mCallback1 = new ClickDispatcher(this, 1);
    this.mCallback2 = new ClickDispatcher(this, 2);
    this.mCallback11 = new ClickDispatcher(this, 11);
    this.mCallback7 = new ClickDispatcher(this, 7);
    this.mCallback5 = new ClickDispatcher(this, 5);
    this.mCallback9 = new ClickDispatcher(this, 9);
    this.mCallback8 = new ClickDispatcher(this, 8);
    this.mCallback10 = new ClickDispatcher(this, 10);
    this.mCallback6 = new ClickDispatcher(this, 6);
    // Replaces the initial -1 with the full-refresh bit and requests the first rebind, so the
    // first executeBindings pass reads every property and attaches every listener.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    // Uses the same lock as every writer of mDirtyFlags, so a bit set on another thread is seen
    // here.
    synchronized(this) {
        // True while any bit is left, including derived bits that only executeBindings sets on its
        // local copy.
        return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning instead of ORing is enough, because every read mask in executeBindings
        // contains 0x20000 (for example 0x28002 for searchEnabled) and the listener block runs
        // only on this bit.
        mDirtyFlags = 0x20000L;
    }
    // Schedules executeBindings instead of binding right away, so several changes in a row end up
    // in one pass.
    requestRebind();
  }

  /**
   * Reacts only to whole-object notifications (BR._all), which is what a set on ObservableField or
   * ObservableBoolean sends. It ORs in 0x1000 for focusButtonState and returns true so a rebind
   * follows; any other field id is ignored.
   */
  private boolean onChangeViewModelFocusButtonState(ObservableField<ViewStatus> ViewModelFocusButtonState, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1000L;
      }
      return true;
    }
    return false;
  }

  /**
   * Bit 0x40 reruns the capture block, which drives imageSecond, seekBarTop, titleText and
   * subtitleText.
   */
  private boolean onChangeViewModelCaptureButtonState(ObservableField<ViewStatus> ViewModelCaptureButtonState, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  /**
   * Bit 0x200 reruns the record block, which drives imageThird, seekBarBottom, statusText and
   * statusLabel.
   */
  private boolean onChangeViewModelRecordButtonState(ObservableField<ViewStatus> ViewModelRecordButtonState, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x200L;
      }
      return true;
    }
    return false;
  }

  /**
   * Bit 0x1 is part of mask 0x28001, which re-evaluates isGlobalEnabled first; durationText is
   * then read only if that flag is false.
   */
  private boolean onChangeViewModelDurationText(ObservableField<String> ViewModelDurationText, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  /**
   * Bit 0x20 refreshes iconImage's visibility.
   */
  private boolean onChangeViewModelBarToggle(ObservableBoolean ViewModelBarToggle, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  /**
   * searchEnabled is LiveData, registered through updateLiveDataRegistration, so its changes
   * arrive only while the binding has a lifecycle owner. Bit 0x2 then refreshes imageSixth's
   * visibility.
   */
  private boolean onChangeViewModelSearchEnabled(MutableLiveData<Boolean> ViewModelSearchEnabled, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  /**
   * Bit 0x8 belongs to mask 0x28088, which also contains the ptz bit, because the stepless results
   * mix both values.
   */
  private boolean onChangeViewModelSteplessDigitSwitch(ObservableBoolean ViewModelSteplessDigitSwitch, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  /**
   * Bit 0x400 reruns the block that drives imageFourth, tipText and tipLabel.
   */
  private boolean onChangeViewModelPtzAdjustButtonState(ObservableField<ViewStatus> ViewModelPtzAdjustButtonState, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x400L;
      }
      return true;
    }
    return false;
  }

  /**
   * Bit 0x100 refreshes textSub's visibility.
   */
  private boolean onChangeViewModelDeviceInfoToggle(ObservableBoolean ViewModelDeviceInfoToggle, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }

  /**
   * Bit 0x4000 reruns the zoom block; the observable comes from getZoomButtonState.
   */
  private boolean onChangeViewModelPlayButtonStateZoom(ObservableField<ViewStatus> ViewModelPlayButtonStateZoom, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4000L;
      }
      return true;
    }
    return false;
  }

  /**
   * Bit 0x800 refreshes textLabel's text.
   */
  private boolean onChangeViewModelTimeText(ObservableField<String> ViewModelTimeText, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x800L;
      }
      return true;
    }
    return false;
  }

  /**
   * Bit 0x2000 refreshes toolbarLayout2's visibility.
   */
  private boolean onChangeViewModelPlayButtonState(ObservableField<ViewStatus> ViewModelPlayButtonState, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2000L;
      }
      return true;
    }
    return false;
  }

  /**
   * Bit 0x10 reapplies the cruise state to imageSixth.
   */
  private boolean onChangeViewModelCruiseButtonState(ObservableField<ViewStatus> ViewModelCruiseButtonState, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  /**
   * Bit 0x80 is in both 0x28080 and 0x28088, so a ptz change refreshes imageSeventh, its label
   * pair and the two targets chosen by the stepless switch.
   */
  private boolean onChangeViewModelPtzButtonState(ObservableField<ViewStatus> ViewModelPtzButtonState, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }

  /**
   * Bit 0x4 refreshes controlPanel's visibility.
   */
  private boolean onChangeViewModelManualControlSwitch(ObservableBoolean ViewModelManualControlSwitch, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration in executeBindings. The cast in each
    // case must match the type registered in that slot, for example slot 1 holds the searchEnabled
    // LiveData.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelDurationText((ObservableField<String>) object, fieldId);
      case 1 :
        return onChangeViewModelSearchEnabled((MutableLiveData<Boolean>) object, fieldId);
      case 2 :
        return onChangeViewModelManualControlSwitch((ObservableBoolean) object, fieldId);
      case 3 :
        return onChangeViewModelSteplessDigitSwitch((ObservableBoolean) object, fieldId);
      case 4 :
        return onChangeViewModelCruiseButtonState((ObservableField<ViewStatus>) object, fieldId);
      case 5 :
        return onChangeViewModelBarToggle((ObservableBoolean) object, fieldId);
      case 6 :
        return onChangeViewModelCaptureButtonState((ObservableField<ViewStatus>) object, fieldId);
      case 7 :
        return onChangeViewModelPtzButtonState((ObservableField<ViewStatus>) object, fieldId);
      case 8 :
        return onChangeViewModelDeviceInfoToggle((ObservableBoolean) object, fieldId);
      case 9 :
        return onChangeViewModelRecordButtonState((ObservableField<ViewStatus>) object, fieldId);
      case 10 :
        return onChangeViewModelPtzAdjustButtonState((ObservableField<ViewStatus>) object, fieldId);
      case 11 :
        return onChangeViewModelTimeText((ObservableField<String>) object, fieldId);
      case 12 :
        return onChangeViewModelFocusButtonState((ObservableField<ViewStatus>) object, fieldId);
      case 13 :
        return onChangeViewModelPlayButtonState((ObservableField<ViewStatus>) object, fieldId);
      case 14 :
        return onChangeViewModelPlayButtonStateZoom((ObservableField<ViewStatus>) object, fieldId);
    }
    // An unknown slot returns false, which leaves the dirty bits alone and asks for no rebind.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns true only for the two variable ids this layout declares, so callers can tell that
    // any other id was not taken.
    boolean variableSet = true;
      if (BR.viewModel == variableId) {
         setViewModel((OnlineViewModel) variable);
      }
      else if (BR.presenter == variableId) {
         // The presenter is stored but marks no dirty bit, so setting it by itself causes no
         // rebind.
         setPresenter((DeviceSettingViewModel) variable);
      }
      else {
         variableSet = false;
      }
    return variableSet;
  }

  @Override
  public final void onClick(int viewId, View view) {
    // viewId is the dispatcher's number, not a resource id. The channel and pseudo-color cases
    // pass view.getId() on, so the view model tells those buttons apart by resource id. With a
    // null view model a click does nothing.
    switch(viewId) {
      case 1: {
        // localize variables for thread safety
        OnlineViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          // Reached from imageNinth.
          viewModel.showChannelState();
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        OnlineViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          // viewModel postPseudoColorIndex(int)
          if (view != null) {
            // Reached from imageTenth; a null view skips the call because there is no id to post.
            viewModel.postPseudoColorIndex(view.getId());
          }
        }
        break;
      }
      case 3: {
        // localize variables for thread safety
        OnlineViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          // viewModel postPseudoColorIndex(int)
          if (view != null) {
            // Reached from imageEleventh.
            viewModel.postPseudoColorIndex(view.getId());
          }
        }
        break;
      }
      case 4: {
        // localize variables for thread safety
        OnlineViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          // Reached from textSub.
          viewModel.loginWithCurrentInfo();
        }
        break;
      }
      case 5: {
        // localize variables for thread safety
        OnlineViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          // viewModel postChannelIndex(int)
          if (view != null) {
            // Reached from imageSecond.
            viewModel.postChannelIndex(view.getId());
          }
        }
        break;
      }
      case 6: {
        // localize variables for thread safety
        OnlineViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          // viewModel postChannelIndex(int)
          if (view != null) {
            // Reached from imageThird.
            viewModel.postChannelIndex(view.getId());
          }
        }
        break;
      }
      case 7: {
        // localize variables for thread safety
        OnlineViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          // viewModel postChannelIndex(int)
          if (view != null) {
            // Reached from imageSeventh.
            viewModel.postChannelIndex(view.getId());
          }
        }
        break;
      }
      case 8: {
        // localize variables for thread safety
        OnlineViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          // viewModel postChannelIndex(int)
          if (view != null) {
            // Reached from imageFifth.
            viewModel.postChannelIndex(view.getId());
          }
        }
        break;
      }
      case 9: {
        // localize variables for thread safety
        OnlineViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          // Reached from imageFirst.
          viewModel.activateFocusButton();
        }
        break;
      }
      case 10: {
        // localize variables for thread safety
        OnlineViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          // viewModel postPseudoColorIndex(int)
          if (view != null) {
            // Reached from imageRounded1.
            viewModel.postPseudoColorIndex(view.getId());
          }
        }
        break;
      }
      case 11: {
        // localize variables for thread safety
        OnlineViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          // viewModel postPseudoColorIndex(int)
          if (view != null) {
            // Reached from imageRounded2, whose clicks pass through the debounced listener before
            // they get here.
            viewModel.postPseudoColorIndex(view.getId());
          }
        }
        break;
      }
    }
  }

  @Override
  public void setViewModel(OnlineViewModel ViewModel) {
    // The field is written before the lock is taken; the bit set next makes sure the following
    // pass reads this value.
    this.mViewModel = ViewModel;
    synchronized(this) {
        // 0x8000 is in every read mask (0x28xxx), so a new view model causes every property to be
        // read again and every registration to move to the new model's observables.
        mDirtyFlags |= 0x8000L;
    }
    // Tells observers of this binding that the viewModel variable changed.
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setPresenter(DeviceSettingViewModel Presenter) {
    // Nothing else is done: no bit and no rebind, and executeBindings never reads the presenter.
    this.mPresenter = Presenter;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The snapshot and the reset happen under one lock, so a change that arrives while binding is
    // under way sets a fresh bit and is handled by the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // localize variables for thread safety
    OnlineViewModel viewModel = mViewModel;
    String viewModelTimeText;
    int viewModelDeviceInfoToggleViewVISIBLEViewGONE;
    boolean viewModelSteplessDigitSwitch;
    ViewStatus viewModelCaptureButtonStateActive;
    boolean viewModelSupportFlag;
    ViewStatus viewModelCruiseButtonStateActive;
    ViewStatus viewModelRecordButtonStateActive;
    int viewModelSearchEnabledViewVISIBLEViewGONE;
    ObservableField<ViewStatus> viewModelPtzButtonState;
    ViewStatus viewModelPlayButtonStateZoomActive;
    ViewStatus viewModelFocusButtonStateActive;
    ViewStatus viewModelPtzAdjustButtonStateActive;
    int viewModelPlayButtonStateViewINVISIBLEViewVISIBLE;
    int viewModelBarToggleViewVISIBLEViewINVISIBLE;
    ViewStatus viewModelPtzButtonStateActive;
    int viewModelManualControlSwitchViewVISIBLEViewGONE;

    // 0x2ffff covers every property bit, the viewModel bit and the full-refresh bit. If none is
    // set, the else branch gives every local its default, and no apply block below matches,
    // because their masks use the same bits.
    if ((dirtyFlags & 0x2ffffL) != 0) {

        // 0x28002 means full refresh, a new view model or a searchEnabled change.
        if ((dirtyFlags & 0x28002L) != 0) {

                // read viewModel.searchEnabled
                LiveData<Boolean> viewModelSearchEnabled = (viewModel != null) ? viewModel.getSearchEnabled() : null;
            // Moves the LiveData observer to the current LiveData, or drops it when the view model
            // or its LiveData is null.
            updateLiveDataRegistration(1, viewModelSearchEnabled);
                // read viewModel.searchEnabled.getValue()
                boolean viewModelSearchEnabledBoolean = ViewDataBinding.safeUnbox(viewModelSearchEnabled != null ? viewModelSearchEnabled.getValue() : null);
            if((dirtyFlags & 0x28002L) != 0) {
                if(viewModelSearchEnabledBoolean) {
                        dirtyFlags |= 0x200000000L;
                }
                else {
                        dirtyFlags |= 0x100000000L;
                }
            }
                // read viewModel.searchEnabled.getValue() ? View.VISIBLE : View.GONE
                viewModelSearchEnabledViewVISIBLEViewGONE = (viewModelSearchEnabledBoolean) ? (View.VISIBLE) : (View.GONE);
        }
        else {
                // Zero equals View.VISIBLE, but it is never applied, since the visibility block
                // below checks the same mask.
                viewModelSearchEnabledViewVISIBLEViewGONE = 0;
        }
        if ((dirtyFlags & 0x28004L) != 0) {

                // read viewModel.manualControlSwitch
                ObservableBoolean viewModelManualControlSwitch = (viewModel != null) ? viewModel.getManualControlSwitch() : null;
            // Slot 2 must match case 2 in onFieldChange, or changes to this switch would be sent
            // to the wrong handler.
            updateRegistration(2, viewModelManualControlSwitch);

                boolean viewModelManualControlSwitchBoolean = false;
                if (viewModelManualControlSwitch != null) {
                    // read viewModel.manualControlSwitch.get()
                    viewModelManualControlSwitchBoolean = viewModelManualControlSwitch.get();
                }
            if((dirtyFlags & 0x28004L) != 0) {
                if(viewModelManualControlSwitchBoolean) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
                // read viewModel.manualControlSwitch.get() ? View.VISIBLE : View.GONE
                viewModelManualControlSwitchViewVISIBLEViewGONE = (viewModelManualControlSwitchBoolean) ? (View.VISIBLE) : (View.GONE);
        }
        else {
                viewModelManualControlSwitchViewVISIBLEViewGONE = 0;
        }
        // Runs on a change of the switch (0x8) and also of ptzButtonState (0x80), because the
        // stepless results below depend on both.
        if ((dirtyFlags & 0x28088L) != 0) {

                // read viewModel.steplessDigitSwitch
                ObservableBoolean viewModelSteplessDigitSwitchObservable = (viewModel != null) ? viewModel.getSteplessDigitSwitch() : null;
            updateRegistration(3, viewModelSteplessDigitSwitchObservable);

                if (viewModelSteplessDigitSwitchObservable != null) {
                    // read viewModel.steplessDigitSwitch.get()
                    viewModelSteplessDigitSwitch = viewModelSteplessDigitSwitchObservable.get();
                }
                else {
                    viewModelSteplessDigitSwitch = false;
                }
            if((dirtyFlags & 0x28088L) != 0) {
                if(viewModelSteplessDigitSwitch) {
                        // Whichever branch runs, one of 0x80000 and 0x400000 is set, and both fall
                        // inside the 0x480000 test further down, so ptzButtonState is read again
                        // whenever this block ran.
                        dirtyFlags |= 0x80000L | 0x800000L;
                }
                else {
                        dirtyFlags |= 0x40000L | 0x400000L;
                }
            }
        }
        else {
                viewModelSteplessDigitSwitch = false;
        }
        if ((dirtyFlags & 0x28010L) != 0) {

                // read viewModel.cruiseButtonState
                ObservableField<ViewStatus> viewModelCruiseButtonState = (viewModel != null) ? viewModel.getCruiseButtonState() : null;
            // A null view model or observable yields a null state, which applyViewStatus receives
            // as is.
            updateRegistration(4, viewModelCruiseButtonState);

                // read viewModel.cruiseButtonState.get()
                viewModelCruiseButtonStateActive = (viewModelCruiseButtonState != null) ? viewModelCruiseButtonState.get() : null;
        }
        else {
                viewModelCruiseButtonStateActive = null;
        }
        if ((dirtyFlags & 0x28020L) != 0) {

                // read viewModel.barToggle
                ObservableBoolean viewModelBarToggle = (viewModel != null) ? viewModel.getBarToggle() : null;
            updateRegistration(5, viewModelBarToggle);

                boolean viewModelBarToggleBoolean = false;
                if (viewModelBarToggle != null) {
                    // read viewModel.barToggle.get()
                    viewModelBarToggleBoolean = viewModelBarToggle.get();
                }
            if((dirtyFlags & 0x28020L) != 0) {
                if(viewModelBarToggleBoolean) {
                        dirtyFlags |= 0x80000000L;
                }
                else {
                        dirtyFlags |= 0x40000000L;
                }
            }
                // read viewModel.barToggle.get() ? View.VISIBLE : View.INVISIBLE
                viewModelBarToggleViewVISIBLEViewINVISIBLE = (viewModelBarToggleBoolean) ? (View.VISIBLE) : (View.INVISIBLE);
        }
        else {
                viewModelBarToggleViewVISIBLEViewINVISIBLE = 0;
        }
        if ((dirtyFlags & 0x28040L) != 0) {

                // read viewModel.captureButtonState
                ObservableField<ViewStatus> viewModelCaptureButtonState = (viewModel != null) ? viewModel.getCaptureButtonState() : null;
            updateRegistration(6, viewModelCaptureButtonState);

                // read viewModel.captureButtonState.get()
                viewModelCaptureButtonStateActive = (viewModelCaptureButtonState != null) ? viewModelCaptureButtonState.get() : null;
        }
        else {
                viewModelCaptureButtonStateActive = null;
        }
        if ((dirtyFlags & 0x28080L) != 0) {

                // read viewModel.ptzButtonState
                viewModelPtzButtonState = (viewModel != null) ? viewModel.getPtzButtonState() : null;
            updateRegistration(7, viewModelPtzButtonState);

                // read viewModel.ptzButtonState.get()
                viewModelPtzButtonStateActive = (viewModelPtzButtonState != null) ? viewModelPtzButtonState.get() : null;
        }
        else {
                viewModelPtzButtonState = null;
                viewModelPtzButtonStateActive = null;
        }
        if ((dirtyFlags & 0x28100L) != 0) {

                // read viewModel.deviceInfoToggle
                ObservableBoolean viewModelDeviceInfoToggle = (viewModel != null) ? viewModel.getDeviceInfoToggle() : null;
            updateRegistration(8, viewModelDeviceInfoToggle);

                boolean viewModelDeviceInfoToggleBoolean = false;
                if (viewModelDeviceInfoToggle != null) {
                    // read viewModel.deviceInfoToggle.get()
                    viewModelDeviceInfoToggleBoolean = viewModelDeviceInfoToggle.get();
                }
            if((dirtyFlags & 0x28100L) != 0) {
                if(viewModelDeviceInfoToggleBoolean) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
            }
                // read viewModel.deviceInfoToggle.get() ? View.VISIBLE : View.GONE
                viewModelDeviceInfoToggleViewVISIBLEViewGONE = (viewModelDeviceInfoToggleBoolean) ? (View.VISIBLE) : (View.GONE);
        }
        else {
                viewModelDeviceInfoToggleViewVISIBLEViewGONE = 0;
        }
        if ((dirtyFlags & 0x28200L) != 0) {

                // read viewModel.recordButtonState
                ObservableField<ViewStatus> viewModelRecordButtonState = (viewModel != null) ? viewModel.getRecordButtonState() : null;
            updateRegistration(9, viewModelRecordButtonState);

                // read viewModel.recordButtonState.get()
                viewModelRecordButtonStateActive = (viewModelRecordButtonState != null) ? viewModelRecordButtonState.get() : null;
        }
        else {
                viewModelRecordButtonStateActive = null;
        }
        if ((dirtyFlags & 0x28400L) != 0) {

                // read viewModel.ptzAdjustButtonState
                ObservableField<ViewStatus> viewModelPtzAdjustButtonState = (viewModel != null) ? viewModel.getPtzAdjustButtonState() : null;
            // Slot 10 pairs with the ptzAdjust handler in onFieldChange.
            updateRegistration(10, viewModelPtzAdjustButtonState);

                // read viewModel.ptzAdjustButtonState.get()
                viewModelPtzAdjustButtonStateActive = (viewModelPtzAdjustButtonState != null) ? viewModelPtzAdjustButtonState.get() : null;
        }
        else {
                viewModelPtzAdjustButtonStateActive = null;
        }
        if ((dirtyFlags & 0x28800L) != 0) {

                // read viewModel.timeText
                ObservableField<String> viewModelTimeTextObservable = (viewModel != null) ? viewModel.getTimeText() : null;
            // The text read here goes unchanged into textLabel.
            updateRegistration(11, viewModelTimeTextObservable);

                // read viewModel.timeText.get()
                viewModelTimeText = (viewModelTimeTextObservable != null) ? viewModelTimeTextObservable.get() : null;
        }
        else {
                viewModelTimeText = null;
        }
        if ((dirtyFlags & 0x29000L) != 0) {

                // read viewModel.focusButtonState
                ObservableField<ViewStatus> viewModelFocusButtonState = (viewModel != null) ? viewModel.getFocusButtonState() : null;
            // The state read here drives imageFirst and the nameText and nameLabel pair.
            updateRegistration(12, viewModelFocusButtonState);

                // read viewModel.focusButtonState.get()
                viewModelFocusButtonStateActive = (viewModelFocusButtonState != null) ? viewModelFocusButtonState.get() : null;
        }
        else {
                viewModelFocusButtonStateActive = null;
        }
        if ((dirtyFlags & 0x2a000L) != 0) {

                // read viewModel.playButtonState
                ObservableField<ViewStatus> viewModelPlayButtonState = (viewModel != null) ? viewModel.getPlayButtonState() : null;
            updateRegistration(13, viewModelPlayButtonState);

                // read viewModel.playButtonState.get() != ViewStatus.Active
                boolean viewModelPlayButtonStateNotActive = ((viewModelPlayButtonState != null) ? viewModelPlayButtonState.get() : null) != ViewStatus.Active;
            if((dirtyFlags & 0x2a000L) != 0) {
                if(viewModelPlayButtonStateNotActive) {
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                }
            }
                // read viewModel.playButtonState.get() != ViewStatus.Active ? View.INVISIBLE : View.VISIBLE
                viewModelPlayButtonStateViewINVISIBLEViewVISIBLE = (viewModelPlayButtonStateNotActive) ? (View.INVISIBLE) : (View.VISIBLE);
        }
        else {
                viewModelPlayButtonStateViewINVISIBLEViewVISIBLE = 0;
        }
        // isGlobalEnabled is a plain getter and is not observed. It is evaluated again only when
        // the durationText, viewModel or full-refresh bit fires, so a change in it alone shows up
        // on the next such pass.
        if ((dirtyFlags & 0x28001L) != 0) {

                // read viewModel.isGlobalEnabled()
                viewModelSupportFlag = (viewModel != null) ? viewModel.isGlobalEnabled() : false;
            if((dirtyFlags & 0x28001L) != 0) {
                if(viewModelSupportFlag) {
                        // True sets 0x2000000, which chooses deviceTypeDescription below; false
                        // sets 0x1000000, which chooses durationText and registers it.
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
        }
        else {
                viewModelSupportFlag = false;
        }
        // 0x2c000 is full refresh, viewModel and the zoom bit 0x4000.
        if ((dirtyFlags & 0x2c000L) != 0) {

                // read viewModel.playButtonStateZoom
                ObservableField<ViewStatus> viewModelPlayButtonStateZoom = (viewModel != null) ? viewModel.getZoomButtonState() : null;
            updateRegistration(14, viewModelPlayButtonStateZoom);

                // read viewModel.playButtonStateZoom.get()
                viewModelPlayButtonStateZoomActive = (viewModelPlayButtonStateZoom != null) ? viewModelPlayButtonStateZoom.get() : null;
        }
        else {
                viewModelPlayButtonStateZoomActive = null;
        }
    }
    else {
        // Defaults used when no read block ran; the apply blocks that would use them are skipped
        // by the same masks.
        viewModelFocusButtonStateActive = null;
        viewModelRecordButtonStateActive = null;
        viewModelPlayButtonStateZoomActive = null;
        viewModelPtzAdjustButtonStateActive = null;
        viewModelCaptureButtonStateActive = null;
        viewModelCruiseButtonStateActive = null;
        viewModelPtzButtonState = null;
        viewModelPtzButtonStateActive = null;
        viewModelTimeText = null;
        viewModelPlayButtonStateViewINVISIBLEViewVISIBLE = 0;
        viewModelSupportFlag = false;
        viewModelSearchEnabledViewVISIBLEViewGONE = 0;
        viewModelManualControlSwitchViewVISIBLEViewGONE = 0;
        viewModelBarToggleViewVISIBLEViewINVISIBLE = 0;
        viewModelSteplessDigitSwitch = false;
        viewModelDeviceInfoToggleViewVISIBLEViewGONE = 0;
    }

    String viewModelDurationText;
    // Only set when isGlobalEnabled was false in this pass. If it was true, durationText is
    // neither read nor re-registered in slot 0.
    if ((dirtyFlags & 0x1000000L) != 0) {

            // read viewModel.durationText
            ObservableField<String> viewModelDurationTextObservable = (viewModel != null) ? viewModel.getDurationText() : null;
        updateRegistration(0, viewModelDurationTextObservable);

            // read viewModel.durationText.get()
            viewModelDurationText = (viewModelDurationTextObservable != null) ? viewModelDurationTextObservable.get() : null;
    }
    else {
            viewModelDurationText = null;
    }

    String viewModelDeviceTypeDescription;
    // A plain getter, read only when the flag was true and a view model exists; otherwise the text
    // is null.
    if ((dirtyFlags & 0x2000000L) != 0 && viewModel != null) {

            // read viewModel.deviceTypeDescription
            viewModelDeviceTypeDescription = viewModel.getDeviceTypeDescription();
    }
    else {
            viewModelDeviceTypeDescription = null;
    }

    // Covers the case where only steplessDigitSwitch changed (dirty 0x8). Mask 0x28080 then does
    // not match, so the ptz locals are null, and this read supplies the current state. With a null
    // view model it falls back to the observable kept by the ptz block.
    if ((dirtyFlags & 0x480000L) != 0) {

            // read viewModel.ptzButtonState
            ObservableField<ViewStatus> viewModelPtzButtonStateObservable = (viewModel != null) ? viewModel.getPtzButtonState() : viewModelPtzButtonState;
        updateRegistration(7, viewModelPtzButtonStateObservable);

            if (viewModelPtzButtonStateObservable != null) {
                // read viewModel.ptzButtonState.get()
                viewModelPtzButtonStateActive = viewModelPtzButtonStateObservable.get();
            }
    }

    // Kept in a local so the same test decides both computing the stepless targets and applying
    // them.
    long steplessDirtyFlags = dirtyFlags & 0x28088L;
    ViewStatus viewModelSteplessDigitSwitchInActivePtzButtonState;
    ViewStatus viewModelSteplessDigitSwitchPtzButtonStateInActive;
    // Example: with the switch true and the ptz state Active, constraintContainer receives Active
    // and seekBarScale receives InActive; with the switch false the two swap.
    if (steplessDirtyFlags != 0) {

            // read viewModel.steplessDigitSwitch.get() ? viewModel.ptzButtonState.get() : InActive
            viewModelSteplessDigitSwitchPtzButtonStateInActive = (viewModelSteplessDigitSwitch) ? (viewModelPtzButtonStateActive) : (ViewStatus.InActive);
            // read viewModel.steplessDigitSwitch.get() ? InActive : viewModel.ptzButtonState.get()
            viewModelSteplessDigitSwitchInActivePtzButtonState = (viewModelSteplessDigitSwitch) ? (ViewStatus.InActive) : (viewModelPtzButtonStateActive);
    }
    else {
            viewModelSteplessDigitSwitchPtzButtonStateInActive = null;
            viewModelSteplessDigitSwitchInActivePtzButtonState = null;
    }

    long supportFlagDirtyFlags = dirtyFlags & 0x28001L;
    // read viewModel.isGlobalEnabled() ? viewModel.deviceTypeDescription : viewModel.durationText
    String viewModelSupportFlagText = (supportFlagDirtyFlags != 0) ? ((viewModelSupportFlag) ? (viewModelDeviceTypeDescription) : (viewModelDurationText)) : null;

    // Listeners are attached only on a full refresh. A later setViewModel does not attach them
    // again, but each click reads mViewModel at click time, so it reaches the current model.
    if ((dirtyFlags & 0x20000L) != 0) {

        this.imageFirst.setOnClickListener(mCallback9);
        this.imageSecond.setOnClickListener(mCallback5);
        this.imageThird.setOnClickListener(mCallback6);
        this.imageFifth.setOnClickListener(mCallback8);
        this.imageSeventh.setOnClickListener(mCallback7);
        this.imageNinth.setOnClickListener(mCallback1);
        this.imageTenth.setOnClickListener(mCallback2);
        this.imageEleventh.setOnClickListener(mCallback3);
        this.imageRounded1.setOnClickListener(mCallback10);
        this.textSub.setOnClickListener(mCallback4);
        // imageRounded2 goes through ViewClickKt.setDebouncedClickListener instead of a plain
        // setOnClickListener.
        ViewClickKt.setDebouncedClickListener(this.imageRounded2, mCallback11);
    }
    if ((dirtyFlags & 0x29000L) != 0) {

        // viewModel.focusButtonState.get()
        ViewStatusKt.applyViewStatus(this.imageFirst, viewModelFocusButtonStateActive);
        // nameText and nameLabel get opposite helpers with the same focus state, so they are
        // updated together.
        ViewStatusKt.setGoneWhenActive(this.nameText, viewModelFocusButtonStateActive);
        ViewStatusKt.setGoneUnlessActive(this.nameLabel, viewModelFocusButtonStateActive);
    }
    if ((dirtyFlags & 0x28040L) != 0) {

        // viewModel.captureButtonState.get()
        ViewStatusKt.applyViewStatus(this.imageSecond, viewModelCaptureButtonStateActive);
        // The top seek bar follows the capture state together with the titleText and subtitleText
        // pair.
        ViewStatusKt.setGoneUnlessActive(this.seekBarTop, viewModelCaptureButtonStateActive);
        ViewStatusKt.setGoneWhenActive(this.titleText, viewModelCaptureButtonStateActive);
        ViewStatusKt.setGoneUnlessActive(this.subtitleText, viewModelCaptureButtonStateActive);
    }
    if ((dirtyFlags & 0x28200L) != 0) {

        // viewModel.recordButtonState.get()
        ViewStatusKt.applyViewStatus(this.imageThird, viewModelRecordButtonStateActive);
        // The bottom seek bar follows the record state together with the statusText and
        // statusLabel pair.
        ViewStatusKt.setGoneUnlessActive(this.seekBarBottom, viewModelRecordButtonStateActive);
        ViewStatusKt.setGoneWhenActive(this.statusText, viewModelRecordButtonStateActive);
        ViewStatusKt.setGoneUnlessActive(this.statusLabel, viewModelRecordButtonStateActive);
    }
    if ((dirtyFlags & 0x28400L) != 0) {

        // viewModel.ptzAdjustButtonState.get()
        ViewStatusKt.applyViewStatus(this.imageFourth, viewModelPtzAdjustButtonStateActive);
        // tipText and tipLabel get opposite helpers with the ptzAdjust state.
        ViewStatusKt.setGoneWhenActive(this.tipText, viewModelPtzAdjustButtonStateActive);
        ViewStatusKt.setGoneUnlessActive(this.tipLabel, viewModelPtzAdjustButtonStateActive);
    }
    if ((dirtyFlags & 0x2c000L) != 0) {

        // viewModel.playButtonStateZoom.get()
        ViewStatusKt.applyViewStatus(this.imageFifth, viewModelPlayButtonStateZoomActive);
        // countText and textFourth get opposite helpers with the zoom state.
        ViewStatusKt.setGoneUnlessActive(this.countText, viewModelPlayButtonStateZoomActive);
        ViewStatusKt.setGoneWhenActive(this.textFourth, viewModelPlayButtonStateZoomActive);
    }
    if ((dirtyFlags & 0x28010L) != 0) {

        // viewModel.cruiseButtonState.get()
        ViewStatusKt.applyViewStatus(this.imageSixth, viewModelCruiseButtonStateActive);
    }
    // imageSixth gets its state from the cruise block and its visibility from searchEnabled; when
    // both run in one pass, the visibility is set after applyViewStatus.
    if ((dirtyFlags & 0x28002L) != 0) {

        // viewModel.searchEnabled.getValue() ? View.VISIBLE : View.GONE
        this.imageSixth.setVisibility(viewModelSearchEnabledViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x28080L) != 0) {

        // viewModel.ptzButtonState.get()
        ViewStatusKt.applyViewStatus(this.imageSeventh, viewModelPtzButtonStateActive);
        // timeText and timeLabel get opposite helpers with the ptz state.
        ViewStatusKt.setGoneWhenActive(this.timeText, viewModelPtzButtonStateActive);
        ViewStatusKt.setGoneUnlessActive(this.timeLabel, viewModelPtzButtonStateActive);
    }
    // The two targets take opposite choices between the ptz state and InActive, chosen by
    // steplessDigitSwitch, so at most one of them gets the ptz state.
    if (steplessDirtyFlags != 0) {

        // viewModel.steplessDigitSwitch.get() ? InActive : viewModel.ptzButtonState.get()
        ViewStatusKt.setGoneUnlessActive(this.seekBarScale, viewModelSteplessDigitSwitchInActivePtzButtonState);
        // viewModel.steplessDigitSwitch.get() ? viewModel.ptzButtonState.get() : InActive
        ViewStatusKt.setGoneUnlessActive(this.constraintContainer, viewModelSteplessDigitSwitchPtzButtonStateInActive);
    }
    if ((dirtyFlags & 0x28004L) != 0) {

        // viewModel.manualControlSwitch.get() ? View.VISIBLE : View.GONE
        this.controlPanel.setVisibility(viewModelManualControlSwitchViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x2a000L) != 0) {

        // viewModel.playButtonState.get() != ViewStatus.Active ? View.INVISIBLE : View.VISIBLE
        this.toolbarLayout2.setVisibility(viewModelPlayButtonStateViewINVISIBLEViewVISIBLE);
    }
    if ((dirtyFlags & 0x28020L) != 0) {

        // viewModel.barToggle.get() ? View.VISIBLE : View.INVISIBLE
        this.iconImage.setVisibility(viewModelBarToggleViewVISIBLEViewINVISIBLE);
    }
    if (supportFlagDirtyFlags != 0) {

        // The adapter updates textFirst only when the text differs from what it shows; a null text
        // shows as empty.
        TextViewBindingAdapter.setText(this.textFirst, viewModelSupportFlagText);
    }
    if ((dirtyFlags & 0x28800L) != 0) {

        // A missing view model or timeText field gives null, which shows as empty text.
        TextViewBindingAdapter.setText(this.textLabel, viewModelTimeText);
    }
    if ((dirtyFlags & 0x28100L) != 0) {

        // viewModel.deviceInfoToggle.get() ? View.VISIBLE : View.GONE
        this.textSub.setVisibility(viewModelDeviceInfoToggleViewVISIBLEViewGONE);
    }
  }
}
