/*
 * Holds typed references to a LinearLayout root, its title bar and three FrameLayout rows, each
 * looked up by id once so callers never search again. inflate builds the view tree and passes its
 * root to bind. bind finds each child in order and fails on the first id it cannot find, naming
 * that id. The title bar is wrapped in its own TbBasicBinding rather than kept as a plain view.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** View binding of R.layout.fragment_personal_info_and_privacy. */
public final class ThreeFrameBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final hik.common.sight.uicommon.databinding.TbBasicBinding titleBar;

  @NonNull
  public final android.widget.FrameLayout firstFrame;

  @NonNull
  public final android.widget.FrameLayout secondFrame;

  @NonNull
  public final android.widget.FrameLayout thirdFrame;

  private ThreeFrameBinding(@NonNull android.widget.LinearLayout rootView, @NonNull hik.common.sight.uicommon.databinding.TbBasicBinding titleBar, @NonNull android.widget.FrameLayout firstFrame, @NonNull android.widget.FrameLayout secondFrame, @NonNull android.widget.FrameLayout thirdFrame) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.firstFrame = firstFrame;
    this.secondFrame = secondFrame;
    this.thirdFrame = thirdFrame;
  }

  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreeFrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the root afterwards means bind always receives the
    // layout root. Passing true would return the parent instead.
    View root = inflater.inflate(com.hikvision.b_sight_setting.R.layout.fragment_personal_info_and_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThreeFrameBinding bind(@NonNull View rootView) {
    int id;
    // Leaving the labelled block jumps straight to the error path, with id still holding the
    // lookup that failed. For example, if privacyPolicyRow is absent, id is that row's id when the
    // block is left.
    missingId: {
      id = com.hikvision.b_sight_setting.R.id.infoTitleBar;
      View v_titleBar = rootView.findViewById(id);
      if (v_titleBar == null) {
        break missingId;
      }
      id = com.hikvision.b_sight_setting.R.id.privacyPolicyRow;
      android.widget.FrameLayout v_firstFrame = rootView.findViewById(id);
      if (v_firstFrame == null) {
        break missingId;
      }
      id = com.hikvision.b_sight_setting.R.id.accountPrivacyRow;
      android.widget.FrameLayout v_secondFrame = rootView.findViewById(id);
      if (v_secondFrame == null) {
        break missingId;
      }
      id = com.hikvision.b_sight_setting.R.id.serviceRow;
      android.widget.FrameLayout v_thirdFrame = rootView.findViewById(id);
      if (v_thirdFrame == null) {
        break missingId;
      }
      // The root is cast to LinearLayout. Rows are mapped by position: privacyPolicyRow to
      // firstFrame, accountPrivacyRow to secondFrame and serviceRow to thirdFrame.
      return new ThreeFrameBinding((android.widget.LinearLayout) rootView, hik.common.sight.uicommon.databinding.TbBasicBinding.bind(v_titleBar), v_firstFrame, v_secondFrame, v_thirdFrame);
    }
    // getResourceName turns the numeric id into readable package:type/name text for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
