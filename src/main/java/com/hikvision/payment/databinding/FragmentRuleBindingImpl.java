/*
 * Concrete binding for fragment_rule with one variable, a Product, and one observed local field.
 * setVariable or setProduct stores the product, and onFieldChange turns a whole-object
 * notification from it into dirty bit 0x1. invalidateAll sets bit 0x2, and executeBindings clears
 * both without writing to any view.
 */
package com.hikvision.payment.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.payment.bean.Product;

public class FragmentRuleBindingImpl extends FragmentRuleBinding {
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // icon, productTitle, productPrice and productDescription take slots 1 to 4 in that order, and
    // the parent receives them as icon, titleText, priceText and descriptionText.
    sViewsWithIds.put(com.hikvision.payment.R.id.icon, 1);
    sViewsWithIds.put(com.hikvision.payment.R.id.productTitle, 2);
    sViewsWithIds.put(com.hikvision.payment.R.id.productPrice, 3);
    sViewsWithIds.put(com.hikvision.payment.R.id.productDescription, 4);
  }

  // views
  private final LinearLayoutCompat rootLayout;

  public FragmentRuleBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FragmentRuleBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The local field count is 1: local field 0 is the product, matching case 0 in onFieldChange.
    super(bindingComponent, root, 1
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        );
    this.rootLayout = (LinearLayoutCompat) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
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
      // Uses bit 0x2 so that it stays apart from 0x1, which updateProductFlag sets;
      // hasPendingBindings reports true while either bit is set.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Any local field id other than 0 returns false.
    switch (localFieldId) {
        case 0 :
        return updateProductFlag(
            (Product) object
            , fieldId);
    }
    return false;
  }
  private boolean updateProductFlag(
      Product oldVariable
      , int fieldId) {
    // Only the whole-object notification (com.hikvision.payment.BR._all) marks the product dirty. A change
    // to a single Product property returns false here.
    if (fieldId == com.hikvision.payment.BR._all) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only BR.product is accepted; for any other id nothing is stored and false is returned.
    if (com.hikvision.payment.BR.product == variableId) {
      setProduct((Product) variable);
    } else {
      variableSet = false;
    }
      return variableSet;
  }

  /**
   * Stores the reference only: it sets no dirty bit and requests no rebind.
   */
  public void setProduct(Product product) {
    this.product = product;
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
