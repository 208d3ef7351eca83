/*
 * Abstract binding for the main activity layout. It holds final references to the bottom bar, five
 * icon and label pairs (home, media, forum, study, setting) with five tab containers, the fragment
 * container, a span view and the root ConstraintLayout. The implementation class looks up these
 * views and passes them to the constructor, which assigns each field exactly once. The view model
 * field is written only through the abstract setViewModel.
 */
package com.hikvision.hikmicrosight.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import hik.common.sight.businesscommon.SharedViewModel;

public abstract class ActivityMainBinding extends ViewDataBinding {
  /**
   * Written by the implementation's setViewModel; protected so that subclass can assign it.
   */
  protected SharedViewModel viewModel;

  public final LinearLayout bottomBar;

  public final FragmentContainerView contentContainer;

  public final ImageButton forumIcon;

  public final TextView forumLabel;

  public final ImageButton homeIcon;

  public final TextView homeLabel;

  public final ConstraintLayout rootLayout;

  public final ImageButton mediaIcon;

  public final TextView mediaLabel;

  public final ImageButton settingIcon;

  public final TextView settingLabel;

  public final View spanView;

  public final ImageButton studyIcon;

  public final TextView studyLabel;

  public final LinearLayout forumTab;

  public final LinearLayout homeTab;

  public final LinearLayout mediaTab;

  public final LinearLayout settingTab;

  public final LinearLayout studyTab;

  /**
   * _localFieldCount is handed to ViewDataBinding as the number of observable fields to track;
   * ActivityMainBindingImpl passes 0. The view parameters follow the field order, so an
   * implementation must cast each bindings slot to the type at the matching position.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomBar, FragmentContainerView contentContainer, ImageButton forumIcon,
      TextView forumLabel, ImageButton homeIcon, TextView homeLabel, ConstraintLayout rootLayout,
      ImageButton mediaIcon, TextView mediaLabel, ImageButton settingIcon, TextView settingLabel,
      View spanView, ImageButton studyIcon, TextView studyLabel, LinearLayout forumTab,
      LinearLayout homeTab, LinearLayout mediaTab, LinearLayout settingTab, LinearLayout studyTab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBar = bottomBar;
    this.contentContainer = contentContainer;
    this.forumIcon = forumIcon;
    this.forumLabel = forumLabel;
    this.homeIcon = homeIcon;
    this.homeLabel = homeLabel;
    this.rootLayout = rootLayout;
    this.mediaIcon = mediaIcon;
    this.mediaLabel = mediaLabel;
    this.settingIcon = settingIcon;
    this.settingLabel = settingLabel;
    this.spanView = spanView;
    this.studyIcon = studyIcon;
    this.studyLabel = studyLabel;
    this.forumTab = forumTab;
    this.homeTab = homeTab;
    this.mediaTab = mediaTab;
    this.settingTab = settingTab;
    this.studyTab = studyTab;
  }

  /**
   * ActivityMainBindingImpl only stores the reference; it sets no dirty flag and requests no
   * rebind.
   */
  public abstract void setViewModel(SharedViewModel viewModel);
}
