/*
 * Declares the views an introduction-list screen exposes after inflation: an included overlay
 * binding, a pull-to-refresh container from the SmartRefreshLayout library, a list and a summary
 * text, with a protected slot for a view model. inflate loads R.layout.fragment_introduction and
 * returns the subclass that fills these fields; this abstract class only stores what its
 * constructor is given.
 */
package com.hikvision.microstudy.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hikvision.microstudy.R;

public abstract class ProductsFragmentBinding extends androidx.databinding.ViewDataBinding {
  public final com.hikvision.microstudy.binding.ImageOverlayBinding includedView;
  public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;

  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  public final android.widget.TextView summaryText;

  /**
   * Declared only; no method in this class reads or writes it.
   */
  protected com.hikvision.microstudy.products.viewmodel.IntroductionViewModel viewModel;

  protected ProductsFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      com.hikvision.microstudy.binding.ImageOverlayBinding includedView,
      com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      android.widget.TextView summaryText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includedView = includedView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.summaryText = summaryText;
  }

  public static ProductsFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component and delegates to the overload that performs the
    // inflation.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProductsFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot,
      Object component) {
    // The cast assumes fragment_introduction yields a ProductsFragmentBinding.
    return (ProductsFragmentBinding) inflateInternal(inflater, R.layout.fragment_introduction, root, attachToRoot, component);
  }
}
