/*
 * Abstract binding base for fragment_appeal. Its constructor stores imageBack, imageClose, the
 * container, the included title binding, the refresh layout, the list, and the empty-state image
 * and text in public final fields. The mViewModel field holds the current NavigationViewModel,
 * which the subclass's setViewModel writes. The static inflate methods inflate the layout and
 * return the concrete binding as this type.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of the fragment_appeal layout. A subclass applies a NavigationViewModel to them
 * through setViewModel.
 */
public abstract class FragmentAppealBinding extends androidx.databinding.ViewDataBinding {
  /**
   * A nested binding of an included layout, not a view; reach the title views through it.
   */
  @NonNull
  public final hik.common.sight.uicommon.binding.ImageButtonTextBinding includeTitle;

  /**
   * The view whose click the shown subclass forwards to the view model.
   */
  @NonNull
  public final android.widget.ImageView imageBack;

  @NonNull
  public final android.widget.ImageView imageClose;

  @NonNull
  public final android.widget.ImageView imageEmpty;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerList;

  @NonNull
  public final android.widget.TextView textEmpty;

  /**
   * Pull-to-refresh wrapper from the SmartRefreshLayout library; this class only stores the
   * reference and wires no refresh listener.
   */
  @NonNull
  public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;

  @NonNull
  public final android.widget.LinearLayout layoutContainer;

  // variables
  protected com.hikvision.b_sight_setting.viewmodel.NavigationViewModel mViewModel;


  /**
   * Subclasses pass the views by position, and imageBack, imageClose and imageEmpty share a type.
   * Reordering them silently swaps views.
   */
  protected FragmentAppealBinding(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.ImageView imageBack
      , android.widget.ImageView imageClose
      , android.widget.LinearLayout layoutContainer
      , hik.common.sight.uicommon.binding.ImageButtonTextBinding includeTitle
      , com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout
      , androidx.recyclerview.widget.RecyclerView recyclerList
      , android.widget.ImageView imageEmpty
      , android.widget.TextView textEmpty
  ) {
    // The local field count reserves observable slots in the base class; the shown subclass passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    // The shown subclass passes null here when slot 2 holds no view.
    this.includeTitle = includeTitle;
    this.imageBack = imageBack;
    this.imageClose = imageClose;
    this.refreshLayout = refreshLayout;
    this.layoutContainer = layoutContainer;
    this.recyclerList = recyclerList;
    this.imageEmpty = imageEmpty;
    this.textEmpty = textEmpty;
  }

  /**
   * Accepts null; the subclass decides what a null model does to the list and empty-state views.
   */
  public abstract void setViewModel(@Nullable com.hikvision.b_sight_setting.viewmodel.NavigationViewModel viewModel);

  @NonNull
  public static FragmentAppealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Falls back to the process-wide default DataBindingComponent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }
  /**
   * This method receives the DataBindingComponent instance as type Object.
   * @deprecated Use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean)}
   * so that the DataBindingComponent can be passed.
   */
  @Deprecated
  @NonNull
  public static FragmentAppealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The cast holds only if fragment_appeal is bound to a subclass of this type; otherwise it throws
    // ClassCastException.
    return (FragmentAppealBinding) ViewDataBinding.inflateInternal(inflater, com.hikvision.b_sight_setting.R.layout.fragment_appeal, parent, attachToParent, component);
  }
}
