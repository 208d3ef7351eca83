/*
 * Binds a seek-bar panel laid out in a ConstraintLayout: a frame container, an AppCompatSeekBar
 * and three text views for start time, end time and duration. inflate() inflates
 * viewer_seek_bar_panel without attaching, optionally adds it to the parent, and then calls
 * bind(). bind() looks up the five children in order and stops at the first that is missing. The
 * class only holds references; setting progress or text is left to the code that owns the binding.
 */
package com.dalsabex.viewer.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class SeekBarPanelBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout container;

  public final TextView startTimeText;

  public final AppCompatSeekBar seekBar;

  public final TextView endTimeText;

  public final TextView durationText;

  private SeekBarPanelBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container,
      @NonNull AppCompatSeekBar seekBar, @NonNull TextView startTimeText,
      @NonNull TextView endTimeText, @NonNull TextView durationText) {
    this.rootView = rootView;
    this.container = container;
    this.seekBar = seekBar;
    this.startTimeText = startTimeText;
    this.endTimeText = endTimeText;
    this.durationText = durationText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeekBarPanelBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id holding the id just searched for, so the exception after this block
    // names the first missing child and the remaining lookups are skipped.
    missingId: {
      id = com.dalsabex.viewer.R.id.viewIdUpperC;
      FrameLayout container = (FrameLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = com.dalsabex.viewer.R.id.viewIdUpperI0;
      // A view with this id must be an AppCompatSeekBar or a subclass of it; otherwise this cast
      // throws ClassCastException before the missing-id check.
      AppCompatSeekBar seekBar = (AppCompatSeekBar) rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = com.dalsabex.viewer.R.id.viewIdLowerA1;
      TextView startTimeText = (TextView) rootView.findViewById(id);
      if (startTimeText == null) {
        break missingId;
      }

      id = com.dalsabex.viewer.R.id.viewIdLowerC1;
      TextView endTimeText = (TextView) rootView.findViewById(id);
      if (endTimeText == null) {
        break missingId;
      }

      id = com.dalsabex.viewer.R.id.viewIdLowerD1;
      TextView durationText = (TextView) rootView.findViewById(id);
      if (durationText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout,
      // after all five children were found.
      return new SeekBarPanelBinding((ConstraintLayout) rootView, container, seekBar, startTimeText,
          endTimeText, durationText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SeekBarPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation so the parent only supplies layout params; addView below
    // attaches it, which requires a non-null parent.
    View root = inflater.inflate(com.dalsabex.viewer.R.layout.viewer_seek_bar_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
