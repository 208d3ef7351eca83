/*
 * Gives code typed access to the download screen, where a TabLayout sits above a ViewPager2
 * alongside title and status texts, two icons and a container, plus a DownloadingViewModel slot
 * named downloadHandler. inflate inflates R.layout.fragment_download_list through the data binding
 * library. The constructor assigns each final field once.
 */
package com.hikvision.microstudy.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.hikvision.microstudy.R;
import com.hikvision.microstudy.download.DownloadingViewModel;

public abstract class DownloadTabsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TabLayout tabLayoutDownload;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ViewPager2 viewPagerDownload;

  /**
   * Protected and with no setter in this class, so only a subclass assigns it.
   */
  protected DownloadingViewModel downloadHandler;

  /**
   * Parameter order differs from field declaration order (icon comes before backIcon). Subclasses
   * must pass views in parameter order, or the two image views end up swapped.
   */
  protected DownloadTabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull ImageView icon, @NonNull ImageView backIcon, @NonNull ConstraintLayout container,
      @NonNull TabLayout tabLayoutDownload, @NonNull TextView titleView, @NonNull TextView statusText,
      @NonNull ViewPager2 viewPagerDownload) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.backIcon = backIcon;
    this.container = container;
    this.tabLayoutDownload = tabLayoutDownload;
    this.titleView = titleView;
    this.statusText = statusText;
    this.viewPagerDownload = viewPagerDownload;
  }

  @NonNull
  public static DownloadTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component registered with DataBindingUtil, so app-wide binding
    // adapters apply.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.fragment_download_list, with binding adapters taken from component when one is given.
   */
  @NonNull
  @Deprecated
  public static DownloadTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_download_list, root, attachToRoot, component);
  }
}
