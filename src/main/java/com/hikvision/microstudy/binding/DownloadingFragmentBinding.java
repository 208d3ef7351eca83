/*
 * Declares the views a downloading-list screen exposes once its layout is inflated: an included
 * title binding, a list and a summary text, plus a protected slot for the owning fragment. Callers
 * obtain an instance through inflate, which loads R.layout.fragment_downloading and relies on the
 * concrete subclass to fill the fields from the inflated tree.
 */
package com.hikvision.microstudy.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hikvision.microstudy.R;

public abstract class DownloadingFragmentBinding extends androidx.databinding.ViewDataBinding {
  public final com.hikvision.microstudy.binding.StudyTitleBinding includedView;
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  public final android.widget.TextView summaryText;

  /**
   * Declared here only; no method in this class reads or writes it, so subclasses decide when it
   * is set.
   */
  protected com.hikvision.microstudy.download.DownloadingFragment downloadData;

  protected DownloadingFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      com.hikvision.microstudy.binding.StudyTitleBinding includedView,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      android.widget.TextView summaryText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includedView = includedView;
    this.recyclerView = recyclerView;
    this.summaryText = summaryText;
  }

  public static DownloadingFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component so callers need not pass one; the four-argument
    // overload does the inflation.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DownloadingFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot,
      Object component) {
    return (DownloadingFragmentBinding) inflateInternal(inflater, R.layout.fragment_downloading, root, attachToRoot, component);
  }
}
