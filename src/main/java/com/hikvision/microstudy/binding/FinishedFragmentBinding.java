/*
 * Declares the views a finished-downloads screen exposes after inflation: an included title
 * binding, a list and a summary text, with a protected slot for the fragment. inflate loads
 * R.layout.fragment_finished_download and returns the subclass that fills these fields.
 */
package com.hikvision.microstudy.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hikvision.microstudy.R;

public abstract class FinishedFragmentBinding extends androidx.databinding.ViewDataBinding {
  public final com.hikvision.microstudy.binding.StudyTitleBinding includedView;
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  public final android.widget.TextView summaryText;

  /**
   * Declared here only; this class neither reads nor writes it.
   */
  protected com.hikvision.microstudy.download.FinishedFragment fragment;

  protected FinishedFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      com.hikvision.microstudy.binding.StudyTitleBinding includedView,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      android.widget.TextView summaryText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includedView = includedView;
    this.recyclerView = recyclerView;
    this.summaryText = summaryText;
  }

  public static FinishedFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component and delegates to the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FinishedFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot,
      Object component) {
    // The cast holds only if this layout id maps to a FinishedFragmentBinding subclass.
    return (FinishedFragmentBinding) inflateInternal(inflater, R.layout.fragment_finished_download, root, attachToRoot, component);
  }
}
