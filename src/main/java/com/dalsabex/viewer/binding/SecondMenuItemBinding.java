/*
 * Declares the binding contract for the pseudo-color menu item layout: an icon and a title view
 * plus the current PseudoBean. It also provides factory methods that inflate item_pseudo_color
 * through the data binding library. The subclass's setMenuItem stores the bean in mMenuItem and
 * schedules the views to be redrawn from it.
 */
package com.dalsabex.viewer.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalsabex.viewercommon.resource.model.PseudoBean;

public abstract class SecondMenuItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  /**
   * Null until setMenuItem runs; getMenuItem returns whatever was stored last.
   */
  protected PseudoBean mMenuItem;

  protected SecondMenuItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.title = title;
  }

  public abstract void setMenuItem(@Nullable PseudoBean menuItem);

  @Nullable
  public PseudoBean getMenuItem() {
    return mMenuItem;
  }

  @NonNull
  public static SecondMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload, using the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SecondMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result is cast to this class, so the layout must map to this binding or the cast fails.
    return (SecondMenuItemBinding) ViewDataBinding.inflateInternal(inflater, com.dalsabex.viewer.R.layout.item_pseudo_color, root, attachToRoot, component);
  }
}
