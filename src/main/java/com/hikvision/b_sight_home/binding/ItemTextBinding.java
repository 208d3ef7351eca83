/*
 * Abstract holder for the single message TextView of R.layout.home_item_text. The static inflate
 * methods create it through ViewDataBinding.inflateInternal, and ItemTextBindingImpl then supplies
 * the resolved view to the constructor.
 */
package com.hikvision.b_sight_home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_home.R;

public abstract class ItemTextBinding extends ViewDataBinding {
  public final TextView messageText;

  /**
   * The text view is stored once and never reassigned.
   */
  protected ItemTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageText = messageText;
  }

  /**
   * Follows LayoutInflater rules: with attachToRoot false, root only supplies layout parameters
   * and may be null.
   */
  public static ItemTextBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTextBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // The cast relies on R.layout.home_item_text inflating to an ItemTextBinding. Any other type throws
    // ClassCastException.
    return (ItemTextBinding)ViewDataBinding.inflateInternal(inflater, R.layout.home_item_text, root, attachToRoot, component);
  }
}
