/*
 * Declares the data-binding class for the fragment_review layout, exposing its empty-state text
 * view and its list, plus a protected item slot that the subclass fills. Both inflate overloads
 * end in ViewDataBinding.inflateInternal, using the default component or a given one.
 */
package com.hikvision.microstudy.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.microstudy.R;
import com.hikvision.microstudy.products.viewmodel.EmptyViewModel;

public abstract class ProductListBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Written through setVariable or setItem in the subclass, and may be null.
   */
  protected EmptyViewModel item;

  /**
   * The list comes before the text view here though the fields are declared the other way round;
   * the subclass must pass them in this order or its casts throw ClassCastException.
   */
  protected ProductListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyText = emptyText;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_review, root, attachToRoot, component);
  }
}
