/*
 * Declares the data-binding class for the fragment_study_main layout: public references to its
 * views, an optional included status-bar binding, and a protected view-model slot that the
 * subclass fills. Both inflate overloads end in ViewDataBinding.inflateInternal, which inflates
 * the layout and returns the binding for it.
 */
package com.hikvision.microstudy.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import com.hikvision.microstudy.R;

public abstract class MainTabBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @Nullable
  public final StudyStatusBinding includedBar;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Written through setVariable or setViewModel in the subclass, and may be null.
   */
  protected com.hikvision.microstudy.main.f.StudyMainViewModel viewModel;

  protected MainTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, StudyStatusBinding includedBar, LinearLayout tabContainer,
      TabLayout tabLayout, TextView titleText, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.includedBar = includedBar;
    this.tabContainer = tabContainer;
    this.tabLayout = tabLayout;
    this.titleText = titleText;
    this.viewPager = viewPager;
  }

  @NonNull
  public static MainTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which may be null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal is generic, so its result is cast to MainTabBinding at the return; this
    // layout must map to this class or a ClassCastException follows.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_study_main, root, attachToRoot, component);
  }
}
