/*
 * View binding for viewer_photo_preview without data binding. bind looks up the required PhotoView
 * and TextView under the given root and wraps them together with the root. inflate builds the
 * layout and then calls bind.
 */
package com.dalsabex.viewer.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.chrisbanes.photoview.PhotoView;

public final class PhotoPreviewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final TextView titleView;

  private PhotoPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull PhotoView photoView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.photoView = photoView;
    this.titleView = titleView;
  }

  @NonNull
  public static PhotoPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of the labeled block while id still holds the id that was not
    // found, so one error path serves both views.
    missingId: {
      id = com.dalsabex.viewer.R.id.photoView;
      PhotoView photoView = rootView.findViewById(id);
      if (photoView == null) {
        break missingId;
      }

      id = com.dalsabex.viewer.R.id.titleView;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new PhotoPreviewBinding((ConstraintLayout) rootView, photoView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, with parent supplying only layout parameters, and is added
    // by hand below. Parent must be non-null when attachToParent is true.
    View root = inflater.inflate(com.dalsabex.viewer.R.layout.viewer_photo_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
