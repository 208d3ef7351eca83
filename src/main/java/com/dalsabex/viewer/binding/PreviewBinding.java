/*
 * Gives typed access to the children of the preview layout: a button, a MatrixImageView, a frame
 * container, five icons, a title and a SurfaceView, all under a ConstraintLayout root. inflate()
 * inflates viewer_fuse_preview and calls bind(). bind() looks up the ten children in a fixed order
 * and either builds the binding or throws, naming the first id it could not find. getRoot()
 * returns the root for callers to place in a view hierarchy.
 */
package com.dalsabex.viewer.binding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalsabex.viewer.widget.MatrixImageView;

public final class PreviewBinding {
  /**
   * Returned by getRoot(); every child below was found by searching from this view.
   */
  private final ConstraintLayout rootView;

  public final ImageView firstIcon;

  public final SurfaceView surfaceView;

  public final ImageView secondIcon;

  public final ImageView fifthIcon;

  public final ImageView thirdIcon;

  public final FrameLayout container;

  public final Button button;

  public final ImageView fourthIcon;

  public final TextView titleText;

  public final MatrixImageView previewImage;

  /**
   * Parameter order differs from field order; bind() passes its arguments in the same order as its
   * lookups.
   */
  private PreviewBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull MatrixImageView previewImage, @NonNull FrameLayout container,
      @NonNull ImageView firstIcon, @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon,
      @NonNull ImageView fourthIcon, @NonNull ImageView fifthIcon, @NonNull TextView titleText,
      @NonNull SurfaceView surfaceView) {
    this.rootView = rootView;
    this.firstIcon = firstIcon;
    this.surfaceView = surfaceView;
    this.secondIcon = secondIcon;
    this.fifthIcon = fifthIcon;
    this.thirdIcon = thirdIcon;
    this.container = container;
    this.button = button;
    this.fourthIcon = fourthIcon;
    this.titleText = titleText;
    this.previewImage = previewImage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id it searched for.
    // For example, if the button and previewImage are found but viewIdUpperB is absent, id is
    // viewIdUpperB, the message names it, and the later ids are never searched.
    missingId: {
      id = com.dalsabex.viewer.R.id.viewIdLowerF;
      Button button = (Button) rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = com.dalsabex.viewer.R.id.viewIdLowerY;
      // If a view with this id exists but has another type, this cast throws ClassCastException
      // instead of the missing-id error.
      MatrixImageView previewImage = (MatrixImageView) rootView.findViewById(id);
      if (previewImage == null) {
        break missingId;
      }

      id = com.dalsabex.viewer.R.id.viewIdUpperB;
      FrameLayout container = (FrameLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = com.dalsabex.viewer.R.id.viewIdUpperS;
      ImageView firstIcon = (ImageView) rootView.findViewById(id);
      if (firstIcon == null) {
        break missingId;
      }

      id = com.dalsabex.viewer.R.id.viewIdUpperX;
      ImageView secondIcon = (ImageView) rootView.findViewById(id);
      if (secondIcon == null) {
        break missingId;
      }

      id = com.dalsabex.viewer.R.id.viewIdUpperY;
      ImageView thirdIcon = (ImageView) rootView.findViewById(id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = com.dalsabex.viewer.R.id.viewIdUpperZ;
      ImageView fourthIcon = (ImageView) rootView.findViewById(id);
      if (fourthIcon == null) {
        break missingId;
      }

      id = com.dalsabex.viewer.R.id.viewIdLowerG0;
      ImageView fifthIcon = (ImageView) rootView.findViewById(id);
      if (fifthIcon == null) {
        break missingId;
      }

      // viewIdUpperZ0 is also the label id in EditTextBinding; each lookup is scoped to its own
      // root, so each binding finds the view in its own layout.
      id = com.dalsabex.viewer.R.id.viewIdUpperZ0;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = com.dalsabex.viewer.R.id.viewIdLowerN1;
      SurfaceView surfaceView = (SurfaceView) rootView.findViewById(id);
      if (surfaceView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws after all ten children have been
      // found.
      return new PreviewBinding((ConstraintLayout) rootView, button, previewImage, container,
          firstIcon, secondIcon, thirdIcon, fourthIcon, fifthIcon, titleText, surfaceView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so the parent can supply layout params; a true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(com.dalsabex.viewer.R.layout.viewer_fuse_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
