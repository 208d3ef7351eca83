/*
 * Abstract data-binding base for a layout holding an icon and two text views, plus a Fragment
 * variable marked @Bindable. Both inflate overloads end in ViewDataBinding.inflateInternal with
 * the fragment_software_allowed layout, which creates the concrete binding for that layout and
 * returns it typed as this class.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_setting.R;

public abstract class HeaderLabelBinding extends ViewDataBinding {
  public final @NonNull ImageView icon;

  public final @NonNull TextView title;

  public final @NonNull TextView subtitle;

  @Bindable
  protected androidx.fragment.app.Fragment mFragment;

  protected HeaderLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView title, TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
  }

  /**
   * Stores the fragment only; this setter does not itself notify observers or request a rebind.
   */
  public void setFragment(@Nullable androidx.fragment.app.Fragment fragment) {
    mFragment = fragment;
  }

  @Nullable
  public androidx.fragment.app.Fragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static HeaderLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the process-wide default DataBindingComponent, which is null unless one has been set
    // through DataBindingUtil.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // attachToParent is passed straight through, so with true the inflater itself adds the new
    // view to parent.
    return ViewDataBinding.<HeaderLabelBinding>inflateInternal(inflater, R.layout.fragment_software_allowed, parent, attachToParent, component);
  }

}
