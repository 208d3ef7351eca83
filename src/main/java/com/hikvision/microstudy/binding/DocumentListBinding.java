/*
 * Gives code typed access to the document list screen: a refresh layout around a RecyclerView, a
 * hint text, and an optional overlay wrapped by ImageOverlayBinding, plus a DocumentViewModel
 * slot. inflate inflates R.layout.fragment_document and returns the binding the library builds for
 * it.
 */
package com.hikvision.microstudy.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.microstudy.R;
import com.hikvision.microstudy.document.DocumentViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class DocumentListBinding extends ViewDataBinding {
  /**
   * Null when the inflated layout has no overlay view in its slot, so callers must check it before
   * use.
   */
  @Nullable
  public final ImageOverlayBinding includedState;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView hintText;

  /**
   * Assigned only through the subclass's setDocument.
   */
  protected DocumentViewModel document;

  protected DocumentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @Nullable ImageOverlayBinding includedState, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView recyclerView, @NonNull TextView hintText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includedState = includedState;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.hintText = hintText;
  }

  @NonNull
  public static DocumentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.fragment_document, with binding adapters taken from component when one is given.
   */
  @NonNull
  @Deprecated
  public static DocumentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_document, root, attachToRoot, component);
  }
}
