/*
 * Concrete main activity binding. The public constructor scans the inflated root for the ids in
 * sViewsWithIds and gets back an array indexed by the slot numbers given there, with slot 0
 * holding the root. The private constructor then casts those slots into the abstract class's
 * fields. invalidateAll sets the dirty flags and requests a rebind, executeBindings clears them,
 * and hasPendingBindings reports whether any are still set. The one variable, the view model, is
 * stored but never read by executeBindings.
 */
package com.hikvision.hikmicrosight.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.hikmicrosightGoogle.R;

import hik.common.sight.businesscommon.SharedViewModel;

public class ActivityMainBindingImpl extends ActivityMainBinding {

  /**
   * This layout includes no other layouts, so there is nothing to map for includes.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps each view id to its slot in the bindings array; slot 0 is the root, so numbering starts
   * at 1. The content id is taken from the thermallib R class, not from this app's R.
   */
  private static final SparseIntArray sViewsWithIds;

  /**
   * Starts with all bits set; the constructor's invalidateAll then narrows the flags to 0x2.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.dalsabex.thermallib.R.id.content, 1);
    sViewsWithIds.put(R.id.spanView, 2);
    sViewsWithIds.put(R.id.bottomView, 3);
    sViewsWithIds.put(R.id.toHome, 4);
    sViewsWithIds.put(R.id.homeImage, 5);
    sViewsWithIds.put(R.id.homeText, 6);
    sViewsWithIds.put(R.id.toMedia, 7);
    sViewsWithIds.put(R.id.mediaImage, 8);
    sViewsWithIds.put(R.id.mediaText, 9);
    sViewsWithIds.put(R.id.toForum, 10);
    sViewsWithIds.put(R.id.forumImage, 11);
    sViewsWithIds.put(R.id.forumText, 12);
    sViewsWithIds.put(R.id.toStudy, 13);
    sViewsWithIds.put(R.id.studyImage, 14);
    sViewsWithIds.put(R.id.studyText, 15);
    sViewsWithIds.put(R.id.toSetting, 16);
    sViewsWithIds.put(R.id.settingImage, 17);
    sViewsWithIds.put(R.id.settingText, 18);
  }

  public ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 19 is the array size: the root plus the 18 ids listed above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }

  private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Example of the slot mapping: bindings[3] (bottomView) becomes bottomBar, bindings[1]
    // (content) becomes contentContainer, and bindings[0], the root, becomes rootLayout. The 0
    // declares no observable fields.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[3]
        , (androidx.fragment.app.FragmentContainerView) bindings[1]
        , (android.widget.ImageButton) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.ImageButton) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.ImageButton) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.ImageButton) bindings[17]
        , (android.widget.TextView) bindings[18]
        , (android.view.View) bindings[2]
        , (android.widget.ImageButton) bindings[14]
        , (android.widget.TextView) bindings[15]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[16]
        , (android.widget.LinearLayout) bindings[13]
        );
    // Clears the root's tag after mapping has read it; setRootTag then stores this binding on the
    // root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // bindingData invalidateAll
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the only bit this binding sets; hasPendingBindings treats any nonzero value as
      // pending.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Reads the flags under the same lock that invalidateAll and executeBindings use, so it
      // never sees them half updated.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // 48 is the binding variable id of the view model
    if (48 == variableId) {
      setViewModel((SharedViewModel) variable);
    }
    else {
      // Any other id returns false, telling the caller that the variable does not belong to this
      // layout.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(SharedViewModel viewModel) {
    // A plain assignment: setting the model alone schedules no binding work.
    this.viewModel = viewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so a field change never triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There are no expressions to evaluate, so clearing the flags is the whole binding pass.
      mDirtyFlags = 0;
    }
  }
}
