/*
 * Binds a WildCoverDeviceViewModel to the views of fragment_wild_cover_device. One long,
 * dirtyFlags, records what must be redrawn: bits 0x1 to 0x800 mark single observable fields of the
 * model, 0x1000 marks a newly set model and 0x2000 a full invalidation. setViewModel, the onChange
 * handlers and invalidateAll set bits under the object's lock and request a rebind.
 * executeBindings later takes and clears the bits, re-registers listeners on the model's fields,
 * reads and formats their values, and writes them to the views. The included offline binding is
 * invalidated, checked, given the lifecycle owner and executed alongside this one.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.hikvision.b_sight_devicemanager.BR;
import com.hikvision.b_sight_devicemanager.R;
import com.hikvision.b_sight_devicemanager.viewmodel.WildCoverDeviceViewModel;
import hik.common.sight.uicommon.widget.visibility.ViewUtils;

public class DeviceDetailBindingImpl extends DeviceDetailBinding {
  /**
   * Thirty-six binding slots. The include under slot 0, fragment_wild_cover_offline, lands in slot
   * 14, which the constructor casts to ItemAvatarBinding.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Views found by resource id go into slots 15 to 35; slots 1 to 13 hold the views that
   * executeBindings writes to.
   */
  private static final SparseIntArray sViewsWithIds;

  // views
  private final FrameLayout rootFrame;
  /**
   * Slots 6 and 7. Only executeBindings touches them, setting their text and giving them opposite
   * visibilities.
   */
  private final TextView titleView;
  private final TextView subtitleView;

  // dirty bits: 0x1-0x800 observed fields, 0x1000 view model, 0x2000 full rebind
  private long dirtyFlags = -1;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(36);
    // Index 0 names the root view as the parent of the include; the three arrays pair the included
    // layout's name with its slot and its resource.
    sIncludes.setIncludes(0,
        new String[] {"fragment_wild_cover_offline"},
        new int[] {14},
        new int[] {R.layout.fragment_wild_cover_offline});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.detail_layout, 15);
    sViewsWithIds.put(R.id.back_icon, 16);
    sViewsWithIds.put(R.id.icon_image, 17);
    sViewsWithIds.put(R.id.close_icon, 18);
    sViewsWithIds.put(R.id.toolbar_layout, 19);
    sViewsWithIds.put(R.id.footer_container, 20);
    sViewsWithIds.put(R.id.percent_text, 21);
    sViewsWithIds.put(R.id.divider_view, 22);
    sViewsWithIds.put(R.id.root_container, 23);
    sViewsWithIds.put(R.id.content_container, 24);
    sViewsWithIds.put(R.id.header_layout, 25);
    sViewsWithIds.put(R.id.address_text, 26);
    sViewsWithIds.put(R.id.arrow_icon, 27);
    sViewsWithIds.put(R.id.name_text, 28);
    sViewsWithIds.put(R.id.confirm_button, 29);
    sViewsWithIds.put(R.id.overlay_container, 30);
    sViewsWithIds.put(R.id.speed_text, 31);
    sViewsWithIds.put(R.id.play_icon, 32);
    sViewsWithIds.put(R.id.map_container, 33);
    sViewsWithIds.put(R.id.menu_icon, 34);
    sViewsWithIds.put(R.id.map_view, 35);
  }

  public DeviceDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings walks the inflated tree once and fills a 36-element array indexed by slot; the
    // private constructor then casts each element to its view type.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
  }
  private DeviceDetailBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Twelve local fields, ids 0 to 11, match the cases in onFieldChange and the
    // updateRegistration calls. The arguments follow the base constructor's parameter order, not
    // slot order: for example, statusText is slot 1 and progressText is slot 2.
    super(bindingComponent, root, 12
        , (android.widget.ImageView) bindings[16]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[21]
        , (android.widget.FrameLayout) bindings[23]
        , (android.widget.ImageView) bindings[17]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
        , (android.widget.ImageView) bindings[18]
        , (android.widget.TextView) bindings[1]
        , (android.widget.FrameLayout) bindings[24]
        , (android.widget.FrameLayout) bindings[20]
        , (android.widget.Button) bindings[29]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
        , (android.widget.TextView) bindings[28]
        , (android.widget.ImageView) bindings[27]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[26]
        , (android.widget.FrameLayout) bindings[33]
        , (android.view.View) bindings[22]
        , (com.google.android.gms.maps.MapView) bindings[35]
        , (com.hikvision.b_sight_devicemanager.databinding.ItemAvatarBinding) bindings[14]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
        , (android.widget.TextView) bindings[8]
        , (android.widget.ImageView) bindings[32]
        , (android.widget.FrameLayout) bindings[30]
        , (android.widget.TextView) bindings[31]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.Button) bindings[11]
        , (com.hikvision.b_sight_devicemanager.views.TriangleView) bindings[12]
        , (android.widget.ImageView) bindings[34]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[9]
        );
    // Once mapBindings has used the tags on the expression views and the root to locate their
    // slots, those tags are reset to null.
    this.progressText.setTag(null);
    this.statusText.setTag(null);
    this.actionText.setTag(null);
    this.rootFrame = (android.widget.FrameLayout) bindings[0];
    this.rootFrame.setTag(null);
    this.titleView = (android.widget.TextView) bindings[6];
    this.titleView.setTag(null);
    this.subtitleView = (android.widget.TextView) bindings[7];
    this.subtitleView.setTag(null);
    // The child included view needs the binding object to observe the Observable class.
    setContainedBinding(this.offlineCoverBinding);
    this.cloudText.setTag(null);
    this.ratioText.setTag(null);
    this.usageText.setTag(null);
    this.valueText.setTag(null);
    this.retryButton.setTag(null);
    this.triangleIndicator.setTag(null);
    this.enableText.setTag(null);
    this.hintText.setTag(null);
    // Stores this binding as the root view's tag, which is where the library looks up the binding
    // for a given view.
    setRootTag(root);
    // Schedules the first full pass, so every view is filled from whatever model is set before
    // that pass runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 8192 is 0x2000, and it replaces every other bit, including the -1 the field starts with.
        // Because each section mask contains 0x2000, the next pass recomputes and rewrites all
        // views.
        dirtyFlags = 8192;
    }
    // The child is marked as well, so its own next execution redraws everything.
    this.offlineCoverBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Pending if any local bit remains; otherwise the included binding is asked, so work
        // waiting only in the child still counts.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    if (offlineCoverBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so the included binding uses the same lifecycle owner as this one.
    offlineCoverBinding.setLifecycleOwner(lifecycleOwner);
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    // Returns false for any id except BR.viewModel, so the caller can tell the variable does not
    // exist in this layout. A value of another type under that id fails the cast.
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((com.hikvision.b_sight_devicemanager.viewmodel.WildCoverDeviceViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(com.hikvision.b_sight_devicemanager.viewmodel.WildCoverDeviceViewModel ViewModel) {
    // The field is written before the dirty bit is set, so the pass that the bit triggers reads
    // the new model.
    this.viewModel = ViewModel;
    synchronized(this) {
        // 0x1000 is in every section mask, so a new model, or null, makes each section fetch its
        // field again and move the listener registrations to it.
        dirtyFlags |= 0x1000L;
    }
    // Lets listeners on this binding observe the swap; super.requestRebind then schedules
    // executeBindings.
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @SuppressWarnings("unchecked")
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the id given to updateRegistration in executeBindings, and id 5 is the
    // included binding. A true result leads the base class to request a rebind; an unknown id
    // returns false and nothing is scheduled.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
      case 1 :
        return onChangeViewModelOnline((ObservableField<Boolean>) object, fieldId);
      case 2 :
        return onChangeViewModelUsage((ObservableField<String>) object, fieldId);
      case 3 :
        return onChangeViewModelPercent((ObservableField<String>) object, fieldId);
      case 4 :
        return onChangeViewModelStatus((ObservableField<String>) object, fieldId);
      case 5 :
        return onChangeIncludedBinding((ItemAvatarBinding) object, fieldId);
      case 6 :
        return onChangeViewModelAddress((ObservableField<String>) object, fieldId);
      case 7 :
        return onChangeViewModelFlag((ObservableField<Boolean>) object, fieldId);
      case 8 :
        return onChangeViewModelDetail((ObservableField<String>) object, fieldId);
      case 9 :
        return onChangeViewModelSpeed((ObservableField<String>) object, fieldId);
      case 10 :
        return onChangeViewModelCount((ObservableField<String>) object, fieldId);
      case 11 :
        return onChangeViewModelLoading((ObservableField<Boolean>) object, fieldId);
    }
    return false;
  }
  /**
   * Each handler reacts only to a whole-object change, BR.all, by setting its one
   * dirty bit. Any other fieldId returns false.
   */
  private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
    if (fieldId == BR.all) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelOnline(ObservableField<Boolean> ViewModelOnline, int fieldId) {
    if (fieldId == BR.all) {
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelUsage(ObservableField<String> ViewModelUsage, int fieldId) {
    if (fieldId == BR.all) {
      synchronized(this) {
          dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelPercent(ObservableField<String> ViewModelPercent, int fieldId) {
    if (fieldId == BR.all) {
      synchronized(this) {
          dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelStatus(ObservableField<String> ViewModelStatus, int fieldId) {
    if (fieldId == BR.all) {
      synchronized(this) {
          dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  /**
   * Its bit, 0x20, is left out of the 0x3fdf test in executeBindings, so a change reported here
   * computes nothing in this binding; the child's views update when executeBindingsOn runs it.
   */
  private boolean onChangeIncludedBinding(ItemAvatarBinding IncludedBinding, int fieldId) {
    if (fieldId == BR.all) {
      synchronized(this) {
          dirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelAddress(ObservableField<String> ViewModelAddress, int fieldId) {
    if (fieldId == BR.all) {
      synchronized(this) {
          dirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelFlag(ObservableField<Boolean> ViewModelFlag, int fieldId) {
    if (fieldId == BR.all) {
      synchronized(this) {
          dirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelDetail(ObservableField<String> ViewModelDetail, int fieldId) {
    if (fieldId == BR.all) {
      synchronized(this) {
          dirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelSpeed(ObservableField<String> ViewModelSpeed, int fieldId) {
    if (fieldId == BR.all) {
      synchronized(this) {
          dirtyFlags |= 0x200L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelCount(ObservableField<String> ViewModelCount, int fieldId) {
    if (fieldId == BR.all) {
      synchronized(this) {
          dirtyFlags |= 0x400L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelLoading(ObservableField<Boolean> ViewModelLoading, int fieldId) {
    if (fieldId == BR.all) {
      synchronized(this) {
          dirtyFlags |= 0x800L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copies and clears under the lock; bits that another thread sets while the views are being
    // written stay in the field for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Read once into a local, so a concurrent setViewModel cannot swap the model in the middle of
    // a pass.
    com.hikvision.b_sight_devicemanager.viewmodel.WildCoverDeviceViewModel viewModel = this.viewModel;
    androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
    androidx.databinding.ObservableField<java.lang.Boolean> viewModelOnline = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelUsage = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelPercent = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelStatus = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelAddress = null;
    androidx.databinding.ObservableField<java.lang.Boolean> viewModelFlag = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelDetail = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelSpeed = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelCount = null;
    androidx.databinding.ObservableField<java.lang.Boolean> viewModelLoading = null;
    java.lang.String viewModelTitleGet = null;
    java.lang.Boolean viewModelOnlineGet = null;
    boolean viewModelOnlineUnboxed = false;
    java.lang.String viewModelUsageGet = null;
    java.lang.String viewModelUsageText = null;
    java.lang.String viewModelPercentGet = null;
    java.lang.String viewModelPercentText = null;
    java.lang.String viewModelStatusGet = null;
    java.lang.String viewModelAddressGet = null;
    java.lang.Boolean viewModelFlagGet = null;
    boolean viewModelFlagUnboxed = false;
    java.lang.String viewModelDetailGet = null;
    java.lang.String viewModelDetailText = null;
    java.lang.String viewModelSpeedGet = null;
    java.lang.String viewModelCountGet = null;
    java.lang.Boolean viewModelLoadingGet = null;
    boolean viewModelLoadingUnboxed = false;
    int viewModelLoadingViewVISIBLEViewGONE = 0;
    int viewModelLoadingViewGONEViewVISIBLE = 0;

    // 0x3fdf covers bits 0x1 to 0x2000 except 0x20. For example, a dirty value of 0x20 alone skips
    // every value section, while 0x1000 alone enters every one.
    if ((dirtyFlags & 0x3fdfL) != 0) {


        // Mask 0x3001 is bit 0x1 plus the model and full-rebind bits, so this section runs when
        // its field fires, when the model changes or when everything is invalidated. Every later
        // section follows the same pattern with its own bit.
        if ((dirtyFlags & 0x3001L) != 0) {

                if (viewModel != null) {
                    viewModelTitle = viewModel.getPlanType();
                }
                // Runs even when the model is null. Registering null for id 0 drops any listener
                // on the previous model's field, and the text becomes null.
                updateRegistration(0, viewModelTitle);


                if (viewModelTitle != null) {
                    viewModelTitleGet = viewModelTitle.get();
                }
        }
        if ((dirtyFlags & 0x3002L) != 0) {

                if (viewModel != null) {
                    viewModelOnline = viewModel.isSelected();
                }
                updateRegistration(1, viewModelOnline);


                if (viewModelOnline != null) {
                    viewModelOnlineGet = viewModelOnline.get();
                }
                // safeUnbox turns a null Boolean, whether from a null field or a null model, into
                // false.
                viewModelOnlineUnboxed = ViewDataBinding.safeUnbox(viewModelOnlineGet);
        }
        if ((dirtyFlags & 0x3004L) != 0) {

                if (viewModel != null) {
                    viewModelUsage = viewModel.getUsedPercentText();
                }
                updateRegistration(2, viewModelUsage);


                if (viewModelUsage != null) {
                    viewModelUsageGet = viewModelUsage.get();
                }


                // Java string concatenation appends the percent sign: a value of 42 gives 42%, and
                // a null value gives null%.
                viewModelUsageText = (viewModelUsageGet) + ("%");
        }
        if ((dirtyFlags & 0x3008L) != 0) {

                if (viewModel != null) {
                    viewModelPercent = viewModel.getSdFreeText();
                }
                updateRegistration(3, viewModelPercent);


                if (viewModelPercent != null) {
                    viewModelPercentGet = viewModelPercent.get();
                }


                // Same formatting as the section above, for local field 3; the result goes to
                // usageText.
                viewModelPercentText = (viewModelPercentGet) + ("%");
        }
        if ((dirtyFlags & 0x3010L) != 0) {

                if (viewModel != null) {
                    viewModelStatus = viewModel.getPlanText();
                }
                updateRegistration(4, viewModelStatus);


                if (viewModelStatus != null) {
                    viewModelStatusGet = viewModelStatus.get();
                }
        }
        if ((dirtyFlags & 0x3040L) != 0) {

                if (viewModel != null) {
                    viewModelAddress = viewModel.getTemperatureText();
                }
                updateRegistration(6, viewModelAddress);


                if (viewModelAddress != null) {
                    viewModelAddressGet = viewModelAddress.get();
                }
        }
        if ((dirtyFlags & 0x3080L) != 0) {

                if (viewModel != null) {
                    viewModelFlag = viewModel.isPlanInfoVisible();
                }
                updateRegistration(7, viewModelFlag);


                if (viewModelFlag != null) {
                    viewModelFlagGet = viewModelFlag.get();
                }
                viewModelFlagUnboxed = ViewDataBinding.safeUnbox(viewModelFlagGet);
        }
        if ((dirtyFlags & 0x3100L) != 0) {

                if (viewModel != null) {
                    viewModelDetail = viewModel.getTempText();
                }
                updateRegistration(8, viewModelDetail);


                if (viewModelDetail != null) {
                    viewModelDetailGet = viewModelDetail.get();
                }


                // A third percent-formatted value; this one goes to progressText.
                viewModelDetailText = (viewModelDetailGet) + ("%");
        }
        if ((dirtyFlags & 0x3200L) != 0) {

                if (viewModel != null) {
                    viewModelSpeed = viewModel.getIpText();
                }
                updateRegistration(9, viewModelSpeed);


                if (viewModelSpeed != null) {
                    viewModelSpeedGet = viewModelSpeed.get();
                }
        }
        if ((dirtyFlags & 0x3400L) != 0) {

                if (viewModel != null) {
                    viewModelCount = viewModel.getPlanNameText();
                }
                updateRegistration(10, viewModelCount);


                if (viewModelCount != null) {
                    viewModelCountGet = viewModelCount.get();
                }
        }
        if ((dirtyFlags & 0x3800L) != 0) {

                if (viewModel != null) {
                    viewModelLoading = viewModel.getVisibilityFlag();
                }
                updateRegistration(11, viewModelLoading);


                if (viewModelLoading != null) {
                    viewModelLoadingGet = viewModelLoading.get();
                }
                viewModelLoadingUnboxed = ViewDataBinding.safeUnbox(viewModelLoadingGet);
            if((dirtyFlags & 0x3800L) != 0) {
                if(viewModelLoadingUnboxed) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }


            // true gives VISIBLE for titleView. Below, the negation gives VISIBLE for
            // subtitleView, so exactly one of the two is shown and the other, being GONE, takes no
            // space.
            viewModelLoadingViewVISIBLEViewGONE = ((viewModelLoadingUnboxed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            boolean viewModelLoadingNot = !viewModelLoadingUnboxed;
            if((dirtyFlags & 0x3800L) != 0) {
                if(viewModelLoadingNot) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }


            viewModelLoadingViewGONEViewVISIBLE = ((viewModelLoadingNot) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
    }

        // Views are written only after every value is computed, each under the same mask that
        // computed its value, so a view changes only when its source was recomputed in this pass.
        if ((dirtyFlags & 0x3100L) != 0) {
            TextViewBindingAdapter.setText(this.progressText, viewModelDetailText);
        }
        if ((dirtyFlags & 0x3010L) != 0) {
            TextViewBindingAdapter.setText(this.statusText, viewModelStatusGet);
        }
        if ((dirtyFlags & 0x3080L) != 0) {
            // One flag, local field 7, drives both actionText and triangleIndicator.
            ViewUtils.setVisibleOrInvisible(this.actionText, viewModelFlagUnboxed);
        }
        if ((dirtyFlags & 0x3080L) != 0) {
            ViewUtils.setVisibleOrInvisible(this.triangleIndicator, viewModelFlagUnboxed);
        }
        if ((dirtyFlags & 0x3001L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, viewModelTitleGet);
        }
        // Both visibilities come from local field 11. A null field or model counts as false, which
        // leaves subtitleView visible and titleView gone.
        if ((dirtyFlags & 0x3800L) != 0) {
            this.titleView.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
            this.subtitleView.setVisibility(viewModelLoadingViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x3400L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, viewModelCountGet);
        }
        if ((dirtyFlags & 0x3200L) != 0) {
            TextViewBindingAdapter.setText(this.cloudText, viewModelSpeedGet);
        }
        if ((dirtyFlags & 0x3004L) != 0) {
            TextViewBindingAdapter.setText(this.ratioText, viewModelUsageText);
        }
        if ((dirtyFlags & 0x3008L) != 0) {
            TextViewBindingAdapter.setText(this.usageText, viewModelPercentText);
        }
        if ((dirtyFlags & 0x3040L) != 0) {
            TextViewBindingAdapter.setText(this.valueText, viewModelAddressGet);
        }
        // Only a full invalidation sets 0x2000, so these selected states are applied at creation
        // and after invalidateAll, not on model or field changes.
        if ((dirtyFlags & 0x2000L) != 0) {
            ViewUtils.setSelectedState(this.retryButton, true);
            ViewUtils.setSelectedState(this.hintText, true);
        }
        if ((dirtyFlags & 0x3002L) != 0) {
            // enableText follows local field 1; a null value counts as false.
            ViewUtils.setVisible(this.enableText, viewModelOnlineUnboxed);
        }
        // The included binding is executed last, inside the same pass.
        ViewDataBinding.executeBindingsOn(offlineCoverBinding);
    }
}
