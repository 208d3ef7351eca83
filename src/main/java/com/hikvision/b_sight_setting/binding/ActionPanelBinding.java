/*
 * Holds typed references to the views of the action_panel layout so callers need no repeated id
 * lookups. inflate builds the view tree, optionally attaches it, then hands the root to bind. bind
 * looks up every required child by id in a fixed order and builds the object only if all of them
 * are present; otherwise it throws a NullPointerException naming the first missing id. The title
 * bar is an included layout, wrapped in its own TbBasicBinding rather than kept as a plain view.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hikvision.b_sight_setting.R;

import hik.common.sight.uicommon.databinding.TbBasicBinding;

public final class ActionPanelBinding {
  public final @NonNull FrameLayout startContainer;

  public final @NonNull TextView startLabel;

  public final @NonNull Button confirmButton;

  public final @NonNull FrameLayout secondContainer;

  public final @NonNull FrameLayout eighthContainer;

  public final @NonNull TextView eighthLabel;

  public final @NonNull TbBasicBinding titleBar;

  public final @NonNull TextView sixthLabel;

  public final @NonNull TextView fifthLabel;

  public final @NonNull TextView fourthLabel;

  public final @NonNull TextView seventhLabel;

  /**
   * Exposed only through getRoot; bind casts the view it is given to ConstraintLayout, so the
   * layout root must be one.
   */
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull FrameLayout fifthContainer;

  public final @NonNull FrameLayout fourthContainer;

  public final @NonNull FrameLayout sixthContainer;

  public final @NonNull FrameLayout seventhContainer;

  /**
   * Found under R.id.sideContainer, not an id matching the field name; fourthContainer,
   * sixthContainer and seventhContainer likewise come from lowerContainer, extraContainer and
   * actionContainer.
   */
  public final @NonNull FrameLayout thirdContainer;

  public final @NonNull TextView thirdLabel;

  private ActionPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout startContainer, @NonNull TextView startLabel,
      @NonNull FrameLayout secondContainer, @NonNull FrameLayout thirdContainer,
      @NonNull TextView thirdLabel, @NonNull FrameLayout fourthContainer,
      @NonNull TextView fourthLabel, @NonNull Button confirmButton,
      @NonNull FrameLayout fifthContainer, @NonNull TextView fifthLabel,
      @NonNull TbBasicBinding titleBar, @NonNull FrameLayout sixthContainer,
      @NonNull TextView sixthLabel, @NonNull FrameLayout seventhContainer,
      @NonNull TextView seventhLabel, @NonNull FrameLayout eighthContainer,
      @NonNull TextView eighthLabel) {
    this.rootView = rootView;
    this.startContainer = startContainer;
    this.startLabel = startLabel;
    this.confirmButton = confirmButton;
    this.secondContainer = secondContainer;
    this.eighthContainer = eighthContainer;
    this.eighthLabel = eighthLabel;
    this.titleBar = titleBar;
    this.sixthLabel = sixthLabel;
    this.fifthLabel = fifthLabel;
    this.fourthLabel = fourthLabel;
    this.seventhLabel = seventhLabel;
    this.fifthContainer = fifthContainer;
    this.fourthContainer = fourthContainer;
    this.sixthContainer = sixthContainer;
    this.seventhContainer = seventhContainer;
    this.thirdContainer = thirdContainer;
    this.thirdLabel = thirdLabel;
  }

  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets parent supply layout params and returns the
    // inflated root itself; asking the inflater to attach would return parent instead, which is
    // not the view bind expects.
    View root = inflater.inflate(R.layout.action_panel, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionPanelBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // Each failed lookup breaks out of this block to the exception below, and reaching the return
    // means every required view was found. Example: if startContainer exists but startLabel does
    // not, the break happens with id equal to R.id.startLabel and no later lookup runs.
    missingId: {
      id = R.id.startContainer;
      FrameLayout startContainer = rootView.findViewById(id);
      if (startContainer == null) {
        break missingId;
      }

      id = R.id.startLabel;
      TextView startLabel = rootView.findViewById(id);
      if (startLabel == null) {
        break missingId;
      }

      id = R.id.secondContainer;
      FrameLayout secondContainer = rootView.findViewById(id);
      if (secondContainer == null) {
        break missingId;
      }

      id = R.id.sideContainer;
      FrameLayout thirdContainer = rootView.findViewById(id);
      if (thirdContainer == null) {
        break missingId;
      }

      id = R.id.thirdLabel;
      TextView thirdLabel = rootView.findViewById(id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.lowerContainer;
      FrameLayout fourthContainer = rootView.findViewById(id);
      if (fourthContainer == null) {
        break missingId;
      }

      id = R.id.fourthLabel;
      TextView fourthLabel = rootView.findViewById(id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      Button confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.fifthContainer;
      FrameLayout fifthContainer = rootView.findViewById(id);
      if (fifthContainer == null) {
        break missingId;
      }

      id = R.id.fifthLabel;
      TextView fifthLabel = rootView.findViewById(id);
      if (fifthLabel == null) {
        break missingId;
      }

      id = R.id.titleBar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // The title bar is an included layout, so its root view is wrapped in a TbBasicBinding for
      // typed access to its own children.
      TbBasicBinding binding_titleBar = TbBasicBinding.bind(titleBar);

      id = R.id.extraContainer;
      FrameLayout sixthContainer = rootView.findViewById(id);
      if (sixthContainer == null) {
        break missingId;
      }

      id = R.id.sixthLabel;
      TextView sixthLabel = rootView.findViewById(id);
      if (sixthLabel == null) {
        break missingId;
      }

      id = R.id.actionContainer;
      FrameLayout seventhContainer = rootView.findViewById(id);
      if (seventhContainer == null) {
        break missingId;
      }

      id = R.id.seventhLabel;
      TextView seventhLabel = rootView.findViewById(id);
      if (seventhLabel == null) {
        break missingId;
      }

      id = R.id.eighthContainer;
      FrameLayout eighthContainer = rootView.findViewById(id);
      if (eighthContainer == null) {
        break missingId;
      }

      id = R.id.eighthLabel;
      TextView eighthLabel = rootView.findViewById(id);
      if (eighthLabel == null) {
        break missingId;
      }

      // All lookups are checked before this cast, so a missing child is reported first; a root of
      // the wrong type with all children present throws ClassCastException here.
      return new ActionPanelBinding((ConstraintLayout) rootView, startContainer, startLabel,
          secondContainer, thirdContainer, thirdLabel, fourthContainer, fourthLabel, confirmButton,
          fifthContainer, fifthLabel, binding_titleBar, sixthContainer, sixthLabel, seventhContainer,
          seventhLabel, eighthContainer, eighthLabel);
    }
    // getResourceName turns the numeric id into a readable name of the form package:type/entry for
    // the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
