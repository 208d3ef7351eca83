/*
 * Gives typed access to the icon, RecyclerView and title of the list_with_header layout. inflate
 * creates the layout unattached, adds it to the parent on request and passes the root to bind.
 * bind checks the three ids in turn and throws with the first missing id's resource name.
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
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.b_sight_setting.R;
import com.hikvision.b_sight_setting.R;

public final class ListWithHeaderBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView title;

  private ListWithHeaderBinding(@NonNull ConstraintLayout root, @NonNull ImageView icon,
      @NonNull RecyclerView list, @NonNull TextView title) {
    this.root = root;
    this.icon = icon;
    this.list = list;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListWithHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root, which bind needs for
    // its ConstraintLayout cast; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.list_with_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListWithHeaderBinding bind(@NonNull View view) {
    int id;
    // Lookups run in the order listIconId, listId, textId; if both listId and textId are absent,
    // the message names listId, because the block exits at the first failure.
    missingId: {
      id = R.id.listIconId;
      ImageView icon = view.findViewById(id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.listId;
      RecyclerView list = view.findViewById(id);
      if (list == null) {
        break missingId;
      }
      id = R.id.textId;
      TextView title = view.findViewById(id);
      if (title == null) {
        break missingId;
      }
      return new ListWithHeaderBinding((ConstraintLayout) view, icon, list, title);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
