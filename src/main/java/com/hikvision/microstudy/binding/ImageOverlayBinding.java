/*
 * Wraps an overlay view: bind looks up its image view by id, casts the root to ConstraintLayout
 * and exposes both. A missing image view ends in a NullPointerException that names the absent id.
 */
package com.hikvision.microstudy.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hikvision.microstudy.R;

public final class ImageOverlayBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout container;

  private ImageOverlayBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.image = image;
    this.container = container;
  }

  @NonNull
  public static ImageOverlayBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block skips the return and falls through to the error path.
    missingId: {
      id = R.id.overlayImage;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // container is the root itself, so both fields refer to the same view; a root that is not a
      // ConstraintLayout throws ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new ImageOverlayBinding((ConstraintLayout) rootView, image, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
