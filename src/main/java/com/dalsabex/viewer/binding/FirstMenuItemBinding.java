/*
 * Declares the binding contract for the first-menu item layout. It exposes two public view
 * references and a menu-item bean slot that getMenuItem reads. It also provides factory methods
 * that inflate the layout through the data binding library. The concrete subclass fills mMenuItem
 * in its setMenuItem override and redraws the views from it.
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

import com.dalsabex.viewer.preview.menu.firstMenu.FirstMenuBean;

public abstract class FirstMenuItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  /**
   * Holds the last bean passed to setMenuItem. It stays null until one is set, and getMenuItem
   * returns it unchanged.
   */
  protected FirstMenuBean mMenuItem;

  protected FirstMenuItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.title = title;
  }

  public abstract void setMenuItem(@Nullable FirstMenuBean menuItem);

  @Nullable
  public FirstMenuBean getMenuItem() {
    return mMenuItem;
  }

  @NonNull
  public static FirstMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload, using the default component from DataBindingUtil
    // rather than one supplied by the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FirstMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_first_menu into root and returns the binding created for that
    // layout. The cast succeeds only if that layout maps to this binding class.
    return (FirstMenuItemBinding) ViewDataBinding.inflateInternal(inflater, com.dalsabex.viewer.R.layout.item_first_menu, root, attachToRoot, component);
  }
}
