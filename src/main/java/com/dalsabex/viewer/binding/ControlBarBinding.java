/*
 * Holds direct references to the views of a control bar layout so callers can reach them without
 * repeated lookups. bind() finds each child by resource id under a root that must be a
 * ConstraintLayout. It stops at the first id it cannot find and reports that id by name; otherwise
 * it hands every view to the private constructor. Unlike the other view-binding classes here, it
 * has no root getter and no inflate method, so the caller must inflate or include the layout and
 * pass its root to bind().
 */
package com.dalsabex.viewer.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ControlBarBinding {
  /**
   * Stored from bind()'s argument but not returned by any method here; it is the same object as
   * containerLayout.
   */
  private final ConstraintLayout rootView;

  public final ImageView firstImage;

  public final ConstraintLayout firstLayout;

  public final ImageView fourthImage;

  public final ImageView fifthImage;

  public final ImageView thirdImage;

  public final ConstraintLayout secondLayout;

  public final ImageView sixthImage;

  public final ImageView secondImage;

  public final TextView titleText;

  /**
   * Filled from the root view itself rather than from a looked-up child, so it is identical to
   * rootView.
   */
  public final ConstraintLayout containerLayout;

  public final View divider;

  private ControlBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull ImageView thirdImage,
      @NonNull ImageView fourthImage, @NonNull ImageView fifthImage, @NonNull ImageView sixthImage,
      @NonNull ConstraintLayout firstLayout, @NonNull ConstraintLayout secondLayout,
      @NonNull ConstraintLayout containerLayout, @NonNull TextView titleText,
      @NonNull View divider) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.fifthImage = fifthImage;
    this.sixthImage = sixthImage;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.containerLayout = containerLayout;
    this.titleText = titleText;
    this.divider = divider;
  }

  @NonNull
  public static ControlBarBinding bind(@NonNull View rootView) {
    // Holds the id most recently looked up, so after a failed lookup it still names the view that
    // was missing.
    int id;
    // Labelled block: each break skips the return and falls through to the exception below, and no
    // later lookup is tried.
    missingId: {
      id = com.dalsabex.viewer.R.id.viewIdLowerH0;
      ImageView firstImage = (ImageView) rootView.findViewById(id);
      if (firstImage == null) {
        break missingId;
      }

      id = com.dalsabex.viewer.R.id.viewIdLowerJ0;
      ImageView secondImage = (ImageView) rootView.findViewById(id);
      if (secondImage == null) {
        break missingId;
      }

      id = com.dalsabex.viewer.R.id.viewIdLowerL0;
      ImageView thirdImage = (ImageView) rootView.findViewById(id);
      if (thirdImage == null) {
        break missingId;
      }

      id = com.dalsabex.viewer.R.id.viewIdLowerO0;
      ImageView fourthImage = (ImageView) rootView.findViewById(id);
      if (fourthImage == null) {
        break missingId;
      }

      id = com.dalsabex.viewer.R.id.viewIdLowerQ0;
      ImageView fifthImage = (ImageView) rootView.findViewById(id);
      if (fifthImage == null) {
        break missingId;
      }

      id = com.dalsabex.viewer.R.id.viewIdLowerS0;
      ImageView sixthImage = (ImageView) rootView.findViewById(id);
      if (sixthImage == null) {
        break missingId;
      }

      id = com.dalsabex.viewer.R.id.viewIdLowerV0;
      ConstraintLayout firstLayout = (ConstraintLayout) rootView.findViewById(id);
      if (firstLayout == null) {
        break missingId;
      }

      id = com.dalsabex.viewer.R.id.viewIdLowerX0;
      ConstraintLayout secondLayout = (ConstraintLayout) rootView.findViewById(id);
      if (secondLayout == null) {
        break missingId;
      }

      // No lookup here; the root is cast directly, so a root that is not a ConstraintLayout throws
      // ClassCastException, after the eight child lookups have already succeeded.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = com.dalsabex.viewer.R.id.viewIdLowerI1;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = com.dalsabex.viewer.R.id.viewIdLowerK1;
      // Only presence is checked, so a view of any type with this id is accepted.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      return new ControlBarBinding((ConstraintLayout) rootView, firstImage, secondImage, thirdImage,
          fourthImage, fifthImage, sixthImage, firstLayout, secondLayout, containerLayout,
          titleText, divider);
    }
    // Turns the numeric id into its full resource name, in Android's package:type/entry form, so
    // the message identifies the layout child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
