/*
 * Concrete binding for fragment_protocol: it locates five views by slot, passes four to the parent
 * and keeps the ConstraintLayout root, and has no variables to bind.
 */
package com.hikvision.payment.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public class FragmentProtocolBindingImpl extends FragmentProtocolBinding {
  private static final IncludedLayouts sIncludes = null;

  /**
   * Slot 1 holds headerLayout, slot 2 icon, slot 3 headerTitle and slot 4 webView. Slot 0 is the
   * root, hence the 5 slots requested from mapBindings.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(com.hikvision.payment.R.id.headerLayout, 1);
    sViewsWithIds.put(com.hikvision.payment.R.id.icon, 2);
    sViewsWithIds.put(com.hikvision.payment.R.id.headerTitle, 3);
    sViewsWithIds.put(com.hikvision.payment.R.id.webView, 4);
  }

  // views
  private final ConstraintLayout rootLayout;

  public FragmentProtocolBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FragmentProtocolBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The ids differ from the parent's field names: the icon view becomes backIcon, headerTitle
    // becomes titleText and headerLayout becomes container.
    super(bindingComponent, root, 0
        , (ImageView) bindings[2]
        , (TextView) bindings[3]
        , (RelativeLayout) bindings[1]
        , (WebView) bindings[4]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Runs after all fields are set and leaves only bit 0x1 pending until executeBindings clears
    // it.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Any variable id is reported as set and then ignored.
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }
  // dirty flag
  private long dirtyFlags = 0xffffffffffffffffL;
}
