/*
 * Binds a screen's views to an AlbumListViewModel and routes their clicks back to it. The
 * constructor maps the inflated layout into view slots, builds ten click listeners and requests a
 * full rebind. A new view model, or a change in one of the nine observed values, sets bits in
 * dirtyFlags under a lock. executeBindings later takes and clears those bits, rereads only the
 * affected values, re-registers their observers and writes only the affected views. Clicks reach
 * onClick keyed by listener id and call the current view model, and do nothing while it is null.
 */
package hik.pm.sight.binding;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import hik.common.sight.uicommon.widget.ViewClickKt;
import hik.common.sight.uicommon.widget.recyclerview_fastscroll.views.FastScrollRecyclerView;
import hik.pm.sight.AlbumItemBaseBinding;
import hik.pm.sight.AppDrawables;
import hik.pm.sight.BR;
import hik.pm.sight.R;
import hik.pm.sight.generated.callback.ClickListener;
import hik.pm.sight.viewmodel.AlbumListViewModel;

/**
 * Each ClickListener built here calls back into onClick with its own id, so one handler serves all
 * ten listeners.
 */
public class SightDetailBinding extends BaseSightDetailBinding implements ClickListener.ClickHandler {
/**
 * Null because the layout has no included layouts to map.
 */
private static final ViewDataBinding.IncludedLayouts sIncludes = null;
/**
 * Views that carry an id but no binding tag are placed by id into slots 25 to 28 of the bindings
 * array.
 */
private static final SparseIntArray sViewsWithIds = new SparseIntArray();
static {
sViewsWithIds.put(R.id.guideline, 25);
sViewsWithIds.put(R.id.noteText, 26);
sViewsWithIds.put(R.id.footerText, 27);
sViewsWithIds.put(R.id.headerText, 28);
}
// bit 0x400 requests a full rebind, 0x200 the view model, 0x1-0x100 the observed fields
private long dirtyFlags = -1L;

private final ConstraintLayout rootLayout;
private final View.OnClickListener clickListener10;
private final View.OnClickListener clickListener1;
private final View.OnClickListener clickListener3;
private final View.OnClickListener clickListener2;
private final View.OnClickListener clickListener8;
private final View.OnClickListener clickListener9;
private final View.OnClickListener clickListener6;
private final View.OnClickListener clickListener7;
private final View.OnClickListener clickListener4;
private final View.OnClickListener clickListener5;

/**
 * Maps the root's view tree into 29 slots, then hands the array to the private constructor; slot 0
 * holds the root layout.
 */
public SightDetailBinding(DataBindingComponent bindingComponent, View root) {
  this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
}
private SightDetailBinding(DataBindingComponent bindingComponent, View root,
    Object[] bindings) {
  // The 9 is the number of observer slots (ids 0 to 8) used by onFieldChange and by the
  // registration calls in executeBindings; each cast must match the view type at that slot or
  // construction fails with a ClassCastException.
  super(bindingComponent, root, 9
      , (FastScrollRecyclerView) bindings[9]
      , (ConstraintLayout) bindings[12]
      , (ImageView) bindings[22]
      , (Guideline) bindings[25]
      , (ImageView) bindings[15]
      , (ImageView) bindings[20]
      , (ImageView) bindings[23]
      , (ImageView) bindings[10]
      , (ImageView) bindings[13]
      , (ImageView) bindings[19]
      , (RelativeLayout) bindings[7]
      , (ImageView) bindings[17]
      , (ImageView) bindings[21]
      , (TextView) bindings[2]
      , (TextView) bindings[28]
      , (LinearLayout) bindings[3]
      , (TextView) bindings[6]
      , (TextView) bindings[4]
      , (TextView) bindings[27]
      , (TextView) bindings[16]
      , (TextView) bindings[24]
      , (TextView) bindings[26]
      , (TextView) bindings[11]
      , (TextView) bindings[1]
      , (TextView) bindings[14]
      , (TextView) bindings[8]
      , (TextView) bindings[5]
      , (TextView) bindings[18]
      );
  // Clearing each tag removes the marker that mapBindings used to find the view, leaving the tag
  // free for other use.
  this.recyclerView.setTag(null);
  this.contentLayout.setTag(null);
  this.overlayImage.setTag(null);
  this.firstControlImage.setTag(null);
  this.anchorImage.setTag(null);
  this.overlayIcon.setTag(null);
  this.emptyImage.setTag(null);
  this.secondControlImage.setTag(null);
  this.toolImage.setTag(null);
  this.actionBar.setTag(null);
  this.thirdControlImage.setTag(null);
  this.fourthControlImage.setTag(null);
  // The root is the one mapped view kept in this class rather than passed to the superclass.
  this.rootLayout = (ConstraintLayout) bindings[0];
  this.rootLayout.setTag(null);
  this.titleText.setTag(null);
  this.editPanel.setTag(null);
  this.actionText.setTag(null);
  this.secondaryTitleText.setTag(null);
  this.firstControlText.setTag(null);
  this.overlayText.setTag(null);
  this.emptyText.setTag(null);
  this.subtitleText.setTag(null);
  this.secondControlText.setTag(null);
  this.countText.setTag(null);
  this.toggleText.setTag(null);
  this.thirdControlText.setTag(null);
  // Tags the root view with this binding so the binding can be looked up from the view.
  setRootTag(root);
  // listeners
  this.clickListener10 = new hik.pm.sight.generated.callback.ClickListener(this, 10);
  // Each id passed here is the sourceId that onClick switches on; the listeners exist before
  // invalidateAll, so the first binding pass can attach them.
  this.clickListener1 = new hik.pm.sight.generated.callback.ClickListener(this, 1);
  this.clickListener3 = new hik.pm.sight.generated.callback.ClickListener(this, 3);
  this.clickListener2 = new hik.pm.sight.generated.callback.ClickListener(this, 2);
  this.clickListener8 = new hik.pm.sight.generated.callback.ClickListener(this, 8);
  this.clickListener9 = new hik.pm.sight.generated.callback.ClickListener(this, 9);
  this.clickListener6 = new hik.pm.sight.generated.callback.ClickListener(this, 6);
  this.clickListener7 = new hik.pm.sight.generated.callback.ClickListener(this, 7);
  this.clickListener4 = new hik.pm.sight.generated.callback.ClickListener(this, 4);
  this.clickListener5 = new hik.pm.sight.generated.callback.ClickListener(this, 5);
  // Sets the full-rebind bit, so the first executeBindings computes every view value and attaches
  // the listeners.
  invalidateAll();
}


@Override
public boolean hasPendingBindings() {
  synchronized (this) {
    if (dirtyFlags != 0L) {
      return true;
    }
  }
  return false;
}

@Override
public void invalidateAll() {
  synchronized(this) {
    // Assigns rather than ORs: 0x400 is part of every mask tested in executeBindings, so it alone
    // makes every section run and any earlier bits add nothing.
    dirtyFlags = 1024L;
  }
  requestRebind();
}

@Override
protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
  switch (localFieldId) {
    case 0 :
      return onChangeViewModelEmpty((ObservableBoolean) object, fieldId);
    case 1 :
      return onChangeViewModelTitle((MutableLiveData<Integer>) object, fieldId);
    case 2 :
      return onChangeViewModelCount((ObservableBoolean) object, fieldId);
    case 3 :
      return onChangeViewModelEnabled((ObservableBoolean) object, fieldId);
    case 4 :
      return onChangeViewModelSelected((MutableLiveData<Boolean>) object, fieldId);
    case 5 :
      return onChangeViewModelVisible((MutableLiveData<Boolean>) object, fieldId);
    case 6 :
      return onChangeViewModelChecked((MutableLiveData<Boolean>) object, fieldId);
    case 7 :
      return onChangeViewModelLoading((MutableLiveData<Boolean>) object, fieldId);
    case 8 :
      return onChangeViewModelMode((MutableLiveData<Boolean>) object, fieldId);
  }
  return false;
}
private boolean onChangeViewModelEmpty(ObservableBoolean ViewModelEmpty,
    int fieldId) {
  // Only a whole-object change (BR._all) marks the slot dirty; any other field id returns false
  // and schedules no rebind.
  if (fieldId == BR._all) {
    synchronized(this) {
      // Bit 0x1 reruns only the empty-state section, mask 0x601.
      dirtyFlags |= 0x1L;
    }
    return true;
  }
  return false;
}
private boolean onChangeViewModelTitle(MutableLiveData<Integer> ViewModelTitle,
    int fieldId) {
  if (fieldId == BR._all) {
    synchronized(this) {
      // Bit 0x2 reruns only the count-drawable section, mask 0x602.
      dirtyFlags |= 0x2L;
    }
    return true;
  }
  return false;
}
private boolean onChangeViewModelCount(ObservableBoolean ViewModelCount,
    int fieldId) {
  if (fieldId == BR._all) {
    synchronized(this) {
      // Bit 0x4 reruns the list visibility and title clickability section, mask 0x604.
      dirtyFlags |= 0x4L;
    }
    return true;
  }
  return false;
}
private boolean onChangeViewModelEnabled(ObservableBoolean ViewModelEnabled,
    int fieldId) {
  if (fieldId == BR._all) {
    synchronized(this) {
      // Bit 0x8 reruns only the action bar visibility section, mask 0x608.
      dirtyFlags |= 0x8L;
    }
    return true;
  }
  return false;
}
private boolean onChangeViewModelSelected(MutableLiveData<Boolean> ViewModelSelected,
    int fieldId) {
  if (fieldId == BR._all) {
    synchronized(this) {
      // Bit 0x10 reruns only the overlay visibility section, mask 0x610.
      dirtyFlags |= 0x10L;
    }
    return true;
  }
  return false;
}
private boolean onChangeViewModelVisible(MutableLiveData<Boolean> ViewModelVisible,
    int fieldId) {
  if (fieldId == BR._all) {
    synchronized(this) {
      // Bit 0x20 reruns the edit-mode section, mask 0x620.
      dirtyFlags |= 0x20L;
    }
    return true;
  }
  return false;
}
private boolean onChangeViewModelChecked(MutableLiveData<Boolean> ViewModelChecked,
    int fieldId) {
  if (fieldId == BR._all) {
    synchronized(this) {
      // Bit 0x40 reruns only the toggle text section, mask 0x640.
      dirtyFlags |= 0x40L;
    }
    return true;
  }
  return false;
}
private boolean onChangeViewModelLoading(MutableLiveData<Boolean> ViewModelLoading,
    int fieldId) {
  if (fieldId == BR._all) {
    synchronized(this) {
      // Bit 0x80 reruns only the selected state of titleText and toggleText, mask 0x680.
      dirtyFlags |= 0x80L;
    }
    return true;
  }
  return false;
}
private boolean onChangeViewModelMode(MutableLiveData<Boolean> ViewModelMode,
    int fieldId) {
  if (fieldId == BR._all) {
    synchronized(this) {
      // Bit 0x100 reruns the enabled state of the control images and texts, mask 0x700.
      dirtyFlags |= 0x100L;
    }
    return true;
  }
  return false;
}

@Override
public boolean setVariable(int variableId, Object variable)  {
  // Only BR.viewModel is accepted; any other id returns false and leaves the binding unchanged,
  // and a non-AlbumListViewModel object makes the cast throw.
  boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((AlbumListViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
}

@Override
public void setViewModel(AlbumListViewModel ViewModel) {
  // ORing in 0x200 makes every section reread from the new model, while the listener bit 0x400
  // stays clear, so the click listeners are not reattached.
  this.viewModel = ViewModel;
  synchronized(this) {
    dirtyFlags |= 0x200L;
  }
  notifyPropertyChanged(BR.viewModel);
  super.requestRebind();
}


@Override
protected void executeBindings() {
  long dirtyFlags = 0;
  // Takes a snapshot and clears the field under the same lock the change handlers use, so a change
  // arriving during this pass sets fresh bits for the next pass instead of being lost.
  synchronized(this) {
    dirtyFlags = this.dirtyFlags;
    this.dirtyFlags = 0;
  }
  // Read once, so every section in this pass works with the same model.
  AlbumListViewModel viewModel = this.viewModel;
  int emptyVisibility;
  int titleVisibility;
  int actionsVisibility;
  int overlayVisibility;
  boolean editMode;
  boolean editControlsEnabled;
  boolean controlsEnabled;
  String subtitleTextValue;
  Drawable countDrawable;
  String toggleTextValue;
  String titleTextValue;
  boolean listShown;
  int listVisibility;
  Drawable titleBackground;
  boolean editModeSelected;
  // 0x7ff covers bits 0x1 to 0x400. Each section below tests 0x600 plus its own field bit: a new
  // view model (0x200) runs all of them, while a change on slot 3 alone (0x8) runs only the 0x608
  // section.
  if ((dirtyFlags & 0x7ffL) != 0) {
    long emptyFlags = dirtyFlags & 0x601L;
    if (emptyFlags != 0) {
      ObservableBoolean empty = null;
      if (viewModel != null) {
        empty = viewModel.getEmptyVisible();
      }
      // Moves observer slot 0 to the current object; when the model or its getter yields null, the
      // old observer is dropped and isEmpty stays false.
      updateRegistration(0, empty);
      boolean isEmpty = false;
      if (empty != null) {
        isEmpty = empty.get();
      }
      if (emptyFlags != 0) {
        if (isEmpty) {
          dirtyFlags |= 0x4000L;
          dirtyFlags |= 0x100000000L;
        }
        else {
          dirtyFlags |= 0x2000L;
          dirtyFlags |= 0x80000000L;
        }
      }
      // Example: isEmpty true makes the empty image and text VISIBLE and the title INVISIBLE,
      // which keeps its layout space; false gives GONE and VISIBLE.
      emptyVisibility = isEmpty ? View.VISIBLE : View.GONE;
      titleVisibility = isEmpty ? View.INVISIBLE : View.VISIBLE;
    }
    else {
      // Placeholder values: the views they feed are written only under this same mask, so they
      // never reach the screen.
      emptyVisibility = View.VISIBLE;
      titleVisibility = View.VISIBLE;
    }
    long countFlags = dirtyFlags & 0x602L;
    if (countFlags != 0) {
      LiveData<Integer> count = null;
      if (viewModel != null) {
        count = viewModel.getSelectedCount();
      }
      updateLiveDataRegistration(1, count);
      // safeUnbox turns a null LiveData or null value into 0. Example: a value of 3 makes
      // countIsZero false and picks countIcon; null or 0 picks countEmptyIcon.
      boolean countIsZero = ViewDataBinding.safeUnbox(count != null ? count.getValue() : null) == 0;
      if (countFlags != 0) {
        dirtyFlags |= countIsZero ? 0x4000000L : 0x2000000L;
      }
      if (countIsZero) {
        // Loaded through the countText context, so the drawable follows that view's theme.
        countDrawable = AppCompatResources.getDrawable(this.countText.getContext(), AppDrawables.countEmptyIcon);
      }
      else {
        countDrawable = AppCompatResources.getDrawable(this.countText.getContext(), AppDrawables.countIcon);
      }
    }
    else {
      countDrawable = null;
    }
    long listFlags = dirtyFlags & 0x604L;
    if (listFlags != 0) {
      ObservableBoolean listHidden = null;
      if (viewModel != null) {
        listHidden = viewModel.getEmptyState();
      }
      updateRegistration(2, listHidden);
      // A null getEmptyState result counts as false, so the list shows; a true value hides the
      // list, and listShown false also makes both title texts unclickable below.
      listShown = !(listHidden != null ? listHidden.get() : false);
      if (listFlags != 0) {
        dirtyFlags |= listShown ? 0x1000L : 0x800L;
      }
      listVisibility = listShown ? View.VISIBLE : View.GONE;
    }
    else {
      listVisibility = View.VISIBLE;
      listShown = false;
    }
    long actionsFlags = dirtyFlags & 0x608L;
    if (actionsFlags != 0) {
      ObservableBoolean actionsHidden = null;
      if (viewModel != null) {
        // A true value here hides the action bar, action text and count text; null counts as false
        // and leaves them VISIBLE.
        actionsHidden = viewModel.getSelectAllChecked();
      }
      updateRegistration(3, actionsHidden);
      boolean hidden = false;
      if (actionsHidden != null) {
        hidden = actionsHidden.get();
      }
      if (actionsFlags != 0) {
        dirtyFlags |= hidden ? 0x10000000L : 0x8000000L;
      }
      actionsVisibility = hidden ? View.GONE : View.VISIBLE;
    }
    else {
      actionsVisibility = View.VISIBLE;
    }
    long overlayFlags = dirtyFlags & 0x610L;
    if (overlayFlags != 0) {
      LiveData<Boolean> overlayShown = null;
      if (viewModel != null) {
        overlayShown = viewModel.getSelectionActive();
      }
      updateLiveDataRegistration(4, overlayShown);
      // A null value unboxes to false and hides the overlay image, icon and text.
      boolean shown = ViewDataBinding.safeUnbox(overlayShown != null ? overlayShown.getValue() : null);
      if (overlayFlags != 0) {
        dirtyFlags |= shown ? 0x40000000L : 0x20000000L;
      }
      overlayVisibility = shown ? View.VISIBLE : View.GONE;
    }
    else {
      overlayVisibility = View.VISIBLE;
    }
    long editModeFlags = dirtyFlags & 0x620L;
    if (editModeFlags != 0) {
      LiveData<Boolean> editModeData = null;
      if (viewModel != null) {
        editModeData = viewModel.getSelectMode();
      }
      updateLiveDataRegistration(5, editModeData);
      // editMode goes directly to the content layout and edit panel, and its inverse sets the
      // enabled state of the action bar, action text and count text, so true disables those three.
      editMode = ViewDataBinding.safeUnbox(editModeData != null ? editModeData.getValue() : null);
      if (editModeFlags != 0) {
        dirtyFlags |= editMode ? 0x100000L : 0x80000L;
      }
      editControlsEnabled = ViewDataBinding.safeUnbox(!editMode);
    }
    else {
      editControlsEnabled = false;
      editMode = false;
    }
    long toggleFlags = dirtyFlags & 0x640L;
    if (toggleFlags != 0) {
      LiveData<Boolean> toggleState = null;
      if (viewModel != null) {
        toggleState = viewModel.getSelectAllFlag();
      }
      updateLiveDataRegistration(6, toggleState);
      // toggled picks which of two string resources appears on toggleText; null counts as false
      // and gives toggleOffText.
      boolean toggled = ViewDataBinding.safeUnbox(toggleState != null ? toggleState.getValue() : null);
      if (toggleFlags != 0) {
        dirtyFlags |= toggled ? 0x1000000L : 0x800000L;
      }
      Resources resources;
      int textId;
      if (toggled) {
        resources = this.toggleText.getResources();
        textId = AlbumItemBaseBinding.toggleOnText;
      }
      else {
        resources = this.toggleText.getResources();
        textId = AlbumItemBaseBinding.toggleOffText;
      }
      toggleTextValue = resources.getString(textId);
    }
    else {
      toggleTextValue = null;
    }
    if ((dirtyFlags & 0x680L) != 0) {
      LiveData<Boolean> editModeData = null;
      if (viewModel != null) {
        editModeData = viewModel.getSelectMode();
      }
      // Slot 7 registers the getSelectMode result separately from slot 5. Its changes set bit 0x80
      // and update only the selected state of titleText and toggleText.
      updateLiveDataRegistration(7, editModeData);
      editModeSelected = ViewDataBinding.safeUnbox(editModeData != null ? editModeData.getValue() : null);
    }
    else {
      editModeSelected = false;
    }
    if ((dirtyFlags & 0x700L) != 0) {
      LiveData<Boolean> controlsEnabledData = null;
      if (viewModel != null) {
        controlsEnabledData = viewModel.getDeleteEnabled();
      }
      updateLiveDataRegistration(8, controlsEnabledData);
      // True enables the four control images, the anchor and tool images and the three control
      // texts; null counts as false and disables them.
      controlsEnabled = ViewDataBinding.safeUnbox(controlsEnabledData != null ? controlsEnabledData.getValue() : null);
    }
    else {
      controlsEnabled = false;
    }
    long viewModelFlags = dirtyFlags & 0x600L;
    if (viewModelFlags != 0) {
      boolean active = false;
      if (viewModel != null) {
        // getForSdk is read but not registered, so this section reruns only on a full rebind or a
        // new view model, never on a field change.
        active = viewModel.getForSdk();
      }
      if (viewModelFlags != 0) {
        if (active) {
          dirtyFlags |= 0x10000L;
          dirtyFlags |= 0x40000L;
          dirtyFlags |= 0x400000L;
        }
        else {
          dirtyFlags |= 0x8000L;
          dirtyFlags |= 0x20000L;
          dirtyFlags |= 0x200000L;
        }
      }
      // Example: active true gives the active background, the active subtitle and the activeTitle
      // string; false, including a null model, gives the inactive background and subtitle and a
      // null title text.
      if (active) {
        titleBackground = AppCompatResources.getDrawable(this.titleText.getContext(), AppDrawables.activeBackground);
      }
      else {
        titleBackground = AppCompatResources.getDrawable(this.titleText.getContext(), AppDrawables.inactiveBackground);
      }
      subtitleTextValue = this.subtitleText.getResources().getString(active ? AlbumItemBaseBinding.activeSubtitle : AlbumItemBaseBinding.inactiveSubtitle);
      titleTextValue = active ? this.titleText.getResources().getString(AlbumItemBaseBinding.activeTitle) : null;
    }
    else {
      titleTextValue = null;
      subtitleTextValue = null;
      titleBackground = null;
    }
  }
  else {
    // No bit in 0x7ff is set, so every write block below is skipped and these defaults only
    // satisfy definite assignment.
    listShown = false;
    controlsEnabled = false;
    editModeSelected = false;
    emptyVisibility = View.VISIBLE;
    titleTextValue = null;
    titleBackground = null;
    listVisibility = View.VISIBLE;
    overlayVisibility = View.VISIBLE;
    actionsVisibility = View.VISIBLE;
    editControlsEnabled = false;
    editMode = false;
    titleVisibility = View.VISIBLE;
    subtitleTextValue = null;
    countDrawable = null;
    toggleTextValue = null;
  }
  // Each write block tests the same mask as the section that computed its values.
  if ((dirtyFlags & 0x604L) != 0) {
    this.recyclerView.setVisibility(listVisibility);
    // setOnClick attaches the listener and sets clickable to listShown, so both title texts ignore
    // taps while the list is hidden.
    ViewBindingAdapter.setOnClick(this.titleText, clickListener1, listShown);
    ViewBindingAdapter.setOnClick(this.secondaryTitleText, clickListener2, listShown);
  }
  if ((dirtyFlags & 0x620L) != 0) {
    // The content layout and edit panel receive editMode itself; the next three views receive its
    // inverse.
    EditModeAdapters.bindContentEditMode(this.contentLayout, editMode);
    this.actionBar.setEnabled(editControlsEnabled);
    EditModeAdapters.bindPanelEditMode(this.editPanel, editMode);
    this.actionText.setEnabled(editControlsEnabled);
    this.countText.setEnabled(editControlsEnabled);
  }
  if ((dirtyFlags & 0x610L) != 0) {
    this.overlayImage.setVisibility(overlayVisibility);
    this.overlayIcon.setVisibility(overlayVisibility);
    this.overlayText.setVisibility(overlayVisibility);
  }
  // The listeners never change, so they are attached only under the full-rebind bit set by
  // invalidateAll, not when the view model changes.
  if ((dirtyFlags & 0x400L) != 0) {
    ViewClickKt.setClickListener(this.overlayImage, clickListener8);
    this.anchorImage.setOnClickListener(clickListener7);
    ViewClickKt.setClickListener(this.overlayIcon, clickListener9);
    ViewClickKt.setClickListener(this.toolImage, clickListener6);
    this.actionText.setOnClickListener(clickListener4);
    ViewClickKt.setClickListener(this.overlayText, clickListener10);
    this.countText.setOnClickListener(clickListener5);
    this.toggleText.setOnClickListener(clickListener3);
  }
  if ((dirtyFlags & 0x700L) != 0) {
    this.firstControlImage.setEnabled(controlsEnabled);
    this.anchorImage.setEnabled(controlsEnabled);
    this.secondControlImage.setEnabled(controlsEnabled);
    this.toolImage.setEnabled(controlsEnabled);
    this.thirdControlImage.setEnabled(controlsEnabled);
    this.fourthControlImage.setEnabled(controlsEnabled);
    this.firstControlText.setEnabled(controlsEnabled);
    this.secondControlText.setEnabled(controlsEnabled);
    this.thirdControlText.setEnabled(controlsEnabled);
  }
  if ((dirtyFlags & 0x601L) != 0) {
    this.emptyImage.setVisibility(emptyVisibility);
    this.titleText.setVisibility(titleVisibility);
    this.emptyText.setVisibility(emptyVisibility);
  }
  if ((dirtyFlags & 0x608L) != 0) {
    this.actionBar.setVisibility(actionsVisibility);
    this.actionText.setVisibility(actionsVisibility);
    this.countText.setVisibility(actionsVisibility);
  }
  if ((dirtyFlags & 0x600L) != 0) {
    // A null or inactive model sets a null title text here along with the inactive background.
    TextViewBindingAdapter.setText(this.titleText, titleTextValue);
    ViewBindingAdapter.setBackground(this.titleText, titleBackground);
    TextViewBindingAdapter.setText(this.subtitleText, subtitleTextValue);
  }
  if ((dirtyFlags & 0x680L) != 0) {
    this.titleText.setSelected(editModeSelected);
    this.toggleText.setSelected(editModeSelected);
  }
  if ((dirtyFlags & 0x602L) != 0) {
    TextViewBindingAdapter.setDrawableStart(this.countText, countDrawable);
  }
  if ((dirtyFlags & 0x640L) != 0) {
    TextViewBindingAdapter.setText(this.toggleText, toggleTextValue);
  }
}

@Override
public final void onClick(int sourceId, View callbackArg_0) {
  switch(sourceId) {
    case 1: {
      // localize variables for thread safety
      // ViewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // ViewModel
      AlbumListViewModel viewModel = this.viewModel;


      viewModelJavaLangObjectNull = (viewModel != null);
      if (viewModelJavaLangObjectNull) {


        // Ids 1 and 2, attached to the two title texts, both request navigation.
        viewModel.requestNavigation();
      }
      break;
    }
    case 2: {
      // localize variables for thread safety
      // ViewModel != null
      boolean viewModelJavaLangObjectNull1 = false;
      // ViewModel
      AlbumListViewModel viewModel1 = this.viewModel;


      viewModelJavaLangObjectNull1 = (viewModel1 != null);
      if (viewModelJavaLangObjectNull1) {


        viewModel1.requestNavigation();
      }
      break;
    }
    case 3: {
      // localize variables for thread safety
      // ViewModel != null
      boolean viewModelJavaLangObjectNull2 = false;
      // ViewModel
      AlbumListViewModel viewModel2 = this.viewModel;


      viewModelJavaLangObjectNull2 = (viewModel2 != null);
      if (viewModelJavaLangObjectNull2) {


        // Id 3 is attached to toggleText.
        viewModel2.onSelectAllToggled();
      }
      break;
    }
    case 4: {
      // localize variables for thread safety
      // ViewModel != null
      boolean viewModelJavaLangObjectNull3 = false;
      // ViewModel
      AlbumListViewModel viewModel3 = this.viewModel;


      viewModelJavaLangObjectNull3 = (viewModel3 != null);
      if (viewModelJavaLangObjectNull3) {


        // Id 4 is attached to actionText.
        viewModel3.showSelectMenu();
      }
      break;
    }
    case 5: {
      // localize variables for thread safety
      // ViewModel != null
      boolean viewModelJavaLangObjectNull4 = false;
      // ViewModel
      AlbumListViewModel viewModel4 = this.viewModel;


      viewModelJavaLangObjectNull4 = (viewModel4 != null);
      if (viewModelJavaLangObjectNull4) {


        // Id 5 is attached to countText.
        viewModel4.onSelectModeToggled();
      }
      break;
    }
    case 6: {
      // localize variables for thread safety
      // ViewModel != null
      boolean viewModelJavaLangObjectNull5 = false;
      // ViewModel
      AlbumListViewModel viewModel5 = this.viewModel;


      viewModelJavaLangObjectNull5 = (viewModel5 != null);
      if (viewModelJavaLangObjectNull5) {


        // Id 6 is attached to toolImage.
        viewModel5.requestSelectAllEvent();
      }
      break;
    }
    case 7: {
      // localize variables for thread safety
      // ViewModel != null
      boolean viewModelJavaLangObjectNull6 = false;
      // ViewModel
      AlbumListViewModel viewModel6 = this.viewModel;


      viewModelJavaLangObjectNull6 = (viewModel6 != null);
      if (viewModelJavaLangObjectNull6) {


        // This case alone passes the clicked view, anchorImage, on to the view model.
        viewModel6.onDeleteClicked(callbackArg_0);
      }
      break;
    }
    case 8: {
      // localize variables for thread safety
      // ViewModel != null
      boolean viewModelJavaLangObjectNull7 = false;
      // ViewModel
      AlbumListViewModel viewModel7 = this.viewModel;


      viewModelJavaLangObjectNull7 = (viewModel7 != null);
      if (viewModelJavaLangObjectNull7) {


        // Ids 8, 9 and 10, attached to the overlay image, icon and text, all start refreshing.
        viewModel7.startRefreshing();
      }
      break;
    }
    case 9: {
      // localize variables for thread safety
      // ViewModel != null
      boolean viewModelJavaLangObjectNull8 = false;
      // ViewModel
      AlbumListViewModel viewModel8 = this.viewModel;


      viewModelJavaLangObjectNull8 = (viewModel8 != null);
      if (viewModelJavaLangObjectNull8) {


        viewModel8.startRefreshing();
      }
      break;
    }
    case 10: {
      // localize variables for thread safety
      // ViewModel != null
      boolean viewModelJavaLangObjectNull9 = false;
      // ViewModel
      AlbumListViewModel viewModel9 = this.viewModel;


      viewModelJavaLangObjectNull9 = (viewModel9 != null);
      if (viewModelJavaLangObjectNull9) {


        viewModel9.startRefreshing();
      }
      break;
    }
  }
}
}
