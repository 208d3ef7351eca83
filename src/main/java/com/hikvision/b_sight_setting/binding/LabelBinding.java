/*
 * View binding for list_item_version. inflate builds the row view and adds it to the parent only
 * on request. bind looks up the single required label view and fails with that id's resource name
 * if it is absent.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hikvision.b_sight_setting.R;

/** View binding of R.layout.list_item_version: one row of the history-version list. */
public final class LabelBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView label;

  private LabelBinding(@NonNull FrameLayout rootView, @NonNull TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so addView below does the attaching; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelBinding bind(@NonNull View view) {
    TextView label = view.findViewById(R.id.label);
    if (label == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.label)));
    }
    // The root must be a FrameLayout, or this cast throws ClassCastException.
    return new LabelBinding((FrameLayout) view, label);
  }
}
