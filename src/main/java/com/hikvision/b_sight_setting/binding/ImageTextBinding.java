/*
 * Holds typed references to the image and text views of the image_text layout, whose root is a
 * ConstraintLayout. inflate builds the layout without attaching it, adds it to the parent on
 * request, then hands the root to bind. bind looks up each required child by id and fails with the
 * missing id's resource name if one is absent.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hikvision.b_sight_setting.R;
import com.hikvision.b_sight_setting.R;

public final class ImageTextBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text;

  private ImageTextBinding(@NonNull ConstraintLayout root, @NonNull ImageView image,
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
  public static ImageTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so bind always receives the layout root itself; when
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.image_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextBinding bind(@NonNull View view) {
    int id;
    // id holds the last id looked up, so breaking out of the block leaves the failing one for the
    // error message.
    missingId: {
      id = R.id.imageId;
      ImageView image = view.findViewById(id);
      if (image == null) {
        break missingId;
      }
      id = R.id.textId;
      TextView text = view.findViewById(id);
      if (text == null) {
        break missingId;
      }
      // The cast assumes the given view is the layout's ConstraintLayout root.
      return new ImageTextBinding((ConstraintLayout) view, image, text);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
