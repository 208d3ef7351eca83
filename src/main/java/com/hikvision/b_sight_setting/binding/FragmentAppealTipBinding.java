/*
 * Declares the abstract binding for R.layout.fragment_appeal_tip: an icon, a label and a nullable
 * GlobalState model. The concrete subclass passes the two views to the protected constructor and
 * implements setViewModel, and getViewModel returns whatever that setter last stored. The inflate
 * methods hand inflation to the data binding library.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_setting.R;

import hik.common.sight.businesscommon.GlobalState;

/**
 * Base binding for R.layout.fragment_appeal_tip carrying a GlobalState view model. How it is applied is up
 * to the subclass's setViewModel.
 */
public abstract class FragmentAppealTipBinding extends ViewDataBinding {
  /**
   * Null until setViewModel runs. The subclass writes it, and getViewModel reads it.
   */
  protected GlobalState mViewModel;

  public final @NonNull ImageView icon;

  public final @NonNull TextView label;

  protected FragmentAppealTipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.label = label;
  }

  /**
   * The implementation stores the model, sets a dirty bit and requests a rebind.
   */
  public abstract void setViewModel(@Nullable GlobalState viewModel);

  @Nullable
  public GlobalState getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentAppealTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the process-wide default DataBindingComponent, which may be null.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAppealTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // Inflation goes through the data binding library, which picks the concrete binding class for
    // R.layout.fragment_appeal_tip. attachToParent is passed on unchanged.
    return ViewDataBinding.<FragmentAppealTipBinding>inflateInternal(inflater, R.layout.fragment_appeal_tip, parent, attachToParent, component);
  }

}
