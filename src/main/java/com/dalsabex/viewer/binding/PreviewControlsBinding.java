/*
 * View binding for viewer_preview_controls. bind finds ten required views under the root in a
 * fixed order and stops at the first one that is absent, throwing a NullPointerException that
 * names its resource. Otherwise it returns a binding holding the views and the root. inflate
 * creates the layout, optionally adds it to a parent and delegates to bind. getRoot hands back the
 * root ConstraintLayout.
 */
package com.dalsabex.viewer.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;


public final class PreviewControlsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout panel;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final ImageView fourthIcon;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  private PreviewControlsBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout panel,
      @NonNull ImageView firstIcon, @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon,
      @NonNull ImageView fourthIcon, @NonNull SeekBar seekBar, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull TextView fourthText) {
    this.rootView = rootView;
    this.panel = panel;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.fourthIcon = fourthIcon;
    this.seekBar = seekBar;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewControlsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, so when several views are missing the message names only the
    // first. For example, with both panel and seekBar absent, it reports panel.
    missingId: {
      id = com.dalsabex.viewer.R.id.panel;
      FrameLayout panel = rootView.findViewById(id);
      if (panel == null) {
        break missingId;
      }

      id = com.dalsabex.viewer.R.id.firstIcon;
      ImageView firstIcon = rootView.findViewById(id);
      if (firstIcon == null) {
        break missingId;
      }

      id = com.dalsabex.viewer.R.id.secondIcon;
      ImageView secondIcon = rootView.findViewById(id);
      if (secondIcon == null) {
        break missingId;
      }

      id = com.dalsabex.viewer.R.id.thirdIcon;
      ImageView thirdIcon = rootView.findViewById(id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = com.dalsabex.viewer.R.id.fourthIcon;
      ImageView fourthIcon = rootView.findViewById(id);
      if (fourthIcon == null) {
        break missingId;
      }

      id = com.dalsabex.viewer.R.id.seekBar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      // firstText is read from the titleView id, not from a firstText id, so renaming titleView in
      // the layout makes this lookup fail.
      id = com.dalsabex.viewer.R.id.titleView;
      TextView firstText = rootView.findViewById(id);
      if (firstText == null) {
        break missingId;
      }

      id = com.dalsabex.viewer.R.id.secondText;
      TextView secondText = rootView.findViewById(id);
      if (secondText == null) {
        break missingId;
      }

      id = com.dalsabex.viewer.R.id.thirdText;
      TextView thirdText = rootView.findViewById(id);
      if (thirdText == null) {
        break missingId;
      }

      id = com.dalsabex.viewer.R.id.fourthText;
      TextView fourthText = rootView.findViewById(id);
      if (fourthText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // even when all ten views were found.
      return new PreviewControlsBinding((ConstraintLayout) rootView, panel, firstIcon, secondIcon,
          thirdIcon, fourthIcon, seekBar, firstText, secondText, thirdText, fourthText);
    }
    // getResourceName returns the full package:type/name form, so the message identifies which id
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PreviewControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false keeps the inflater from adding the view while parent still supplies
    // layout parameters. The addView below does the attaching, so a null parent with
    // attachToParent true throws.
    View root = inflater.inflate(com.dalsabex.viewer.R.layout.viewer_preview_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
