/*
 * Holds typed references to the views of the settings_panel layout. inflate creates the tree
 * without attaching it, optionally adds it to parent, then hands the root to bind, which looks up
 * each required child by id in a fixed order. bind stops at the first missing view and throws a
 * NullPointerException naming its id, so a returned instance has every view field set. The title
 * bar include is wrapped in a TbBasicBinding.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hikvision.b_sight_setting.R;

import hik.common.sight.uicommon.databinding.TbBasicBinding;

public final class SettingsPanelBinding {
  public final @NonNull FrameLayout leftContainer;

  public final @NonNull FrameLayout middleContainer;

  public final @NonNull FrameLayout bottomContainer;

  public final @NonNull FrameLayout closeContainer;

  public final @NonNull FrameLayout footerContainer;

  public final @NonNull FrameLayout actionContainer;

  public final @NonNull TbBasicBinding titleBar;

  /**
   * Returned by getRoot; bind casts the view it receives to ConstraintLayout.
   */
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull FrameLayout rightContainer;

  public final @NonNull FrameLayout contentContainer;

  public final @NonNull FrameLayout itemContainer;

  public final @NonNull View divider;

  public final @NonNull TextView titleText;

  private SettingsPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout leftContainer, @NonNull FrameLayout middleContainer,
      @NonNull FrameLayout rightContainer, @NonNull FrameLayout bottomContainer,
      @NonNull TbBasicBinding titleBar, @NonNull FrameLayout contentContainer,
      @NonNull FrameLayout itemContainer, @NonNull FrameLayout footerContainer,
      @NonNull FrameLayout actionContainer, @NonNull View divider, @NonNull TextView titleText,
      @NonNull FrameLayout closeContainer) {
    this.rootView = rootView;
    this.leftContainer = leftContainer;
    this.middleContainer = middleContainer;
    this.rightContainer = rightContainer;
    this.bottomContainer = bottomContainer;
    this.titleBar = titleBar;
    this.contentContainer = contentContainer;
    this.itemContainer = itemContainer;
    this.footerContainer = footerContainer;
    this.actionContainer = actionContainer;
    this.divider = divider;
    this.titleText = titleText;
    this.closeContainer = closeContainer;
  }

  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still applies parent's layout params and returns the new
    // root rather than parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.settings_panel, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsPanelBinding bind(@NonNull View rootView) {
    int id;
    // id holds the lookup in progress, and a break jumps past the return to the exception.
    // Example: if every view through actionContainer exists but divider does not, id is
    // R.id.divider at the break, and titleText and closeContainer are never looked up.
    missingId: {
      // Field and id names differ in several places: leftContainer is R.id.startContainer,
      // rightContainer R.id.sideContainer, bottomContainer R.id.lowerContainer and footerContainer
      // R.id.extraContainer; renaming either side must keep these pairs.
      id = R.id.startContainer;
      FrameLayout leftContainer = rootView.findViewById(id);
      if (leftContainer == null) {
        break missingId;
      }

      id = R.id.middleContainer;
      FrameLayout middleContainer = rootView.findViewById(id);
      if (middleContainer == null) {
        break missingId;
      }

      id = R.id.sideContainer;
      FrameLayout rightContainer = rootView.findViewById(id);
      if (rightContainer == null) {
        break missingId;
      }

      id = R.id.lowerContainer;
      FrameLayout bottomContainer = rootView.findViewById(id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.titleBar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // The included title bar's root is wrapped for typed access to its own children.
      TbBasicBinding binding_titleBar = TbBasicBinding.bind(titleBar);

      id = R.id.contentContainer;
      FrameLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.itemContainer;
      FrameLayout itemContainer = rootView.findViewById(id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.extraContainer;
      FrameLayout footerContainer = rootView.findViewById(id);
      if (footerContainer == null) {
        break missingId;
      }

      id = R.id.actionContainer;
      FrameLayout actionContainer = rootView.findViewById(id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.closeContainer;
      FrameLayout closeContainer = rootView.findViewById(id);
      if (closeContainer == null) {
        break missingId;
      }

      // The cast happens only after all lookups succeed, so a root of another type throws
      // ClassCastException here rather than the missing-view error.
      return new SettingsPanelBinding((ConstraintLayout) rootView, leftContainer, middleContainer,
          rightContainer, bottomContainer, binding_titleBar, contentContainer, itemContainer,
          footerContainer, actionContainer, divider, titleText, closeContainer);
    }
    // Converts the failed id to its resource name so the message shows a readable entry name
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
