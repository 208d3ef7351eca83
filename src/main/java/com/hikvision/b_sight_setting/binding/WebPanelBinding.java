/*
 * Gives typed access to the web_panel layout: a title bar and a button bar, each wrapped in its
 * own nested binding, plus a title TextView and a WebView. inflate creates the layout unattached,
 * optionally adds it to parent and calls bind. bind looks up the four ids in order and wraps the
 * two bar views as it goes; any missing id ends in a NullPointerException naming that id.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hikvision.b_sight_setting.R;
import com.hikvision.b_sight_setting.R;
import hik.common.sight.uicommon.binding.ImageButtonTextBinding;
import hik.common.sight.uicommon.binding.TitleBarBinding;

public final class WebPanelBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageButtonTextBinding bottomBar;

  @NonNull
  public final TitleBarBinding header;

  @NonNull
  public final TextView title;

  @NonNull
  public final WebView webView;

  private WebPanelBinding(@NonNull ConstraintLayout root, @NonNull TitleBarBinding header,
      @NonNull TextView title, @NonNull ImageButtonTextBinding bottomBar,
      @NonNull WebView webView) {
    this.root = root;
    this.header = header;
    this.title = title;
    this.bottomBar = bottomBar;
    this.webView = webView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static WebPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false so bind receives the layout root itself; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.web_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebPanelBinding bind(@NonNull View view) {
    int id;
    // Nested ifs take the place of early breaks; id is updated before each lookup, so falling
    // through leaves the failing id. Example: titleBarId and titleLabelId found but buttonId
    // absent leaves id = buttonId for the message.
    missingId: {
      id = R.id.titleBarId;
      View header = view.findViewById(id);
      if (header != null) {
        // The title bar is wrapped as soon as it is found, before the remaining ids are checked.
        TitleBarBinding header_ = TitleBarBinding.bind(header);
        id = R.id.titleLabelId;
        TextView title = view.findViewById(id);
        if (title != null) {
          id = R.id.buttonId;
          View bottomBar = view.findViewById(id);
          if (bottomBar != null) {
            ImageButtonTextBinding bottomBar_ = ImageButtonTextBinding.bind(bottomBar);
            id = R.id.webId;
            WebView webView = view.findViewById(id);
            if (webView != null) {
              // The cast assumes the given view is the layout's ConstraintLayout root.
              return new WebPanelBinding((ConstraintLayout) view, header_, title, bottomBar_, webView);
            }
          }
        }
      }
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
