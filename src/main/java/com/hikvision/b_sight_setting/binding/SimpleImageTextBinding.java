/*
 * Wraps an already inflated view whose root is a ConstraintLayout, giving typed access to its
 * simpleImageId image and simpleTextId text. There is no inflate factory, so callers pass a view
 * they created; bind fails with the resource name of the first required id it cannot find.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hikvision.b_sight_setting.R;

public final class SimpleImageTextBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text;

  private SimpleImageTextBinding(@NonNull ConstraintLayout root, @NonNull ImageView image,
      @NonNull TextView text) {
    this.root = root;
    this.image = image;
    this.text = text;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SimpleImageTextBinding bind(@NonNull View view) {
    int id;
    // If both ids are missing, only simpleImageId is reported, because the block exits at the
    // first absent view.
    missingId: {
      id = R.id.simpleImageId;
      ImageView image = view.findViewById(id);
      if (image == null) {
        break missingId;
      }
      id = R.id.simpleTextId;
      TextView text = view.findViewById(id);
      if (text == null) {
        break missingId;
      }
      // The cast assumes the given view is the ConstraintLayout root.
      return new SimpleImageTextBinding((ConstraintLayout) view, image, text);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
