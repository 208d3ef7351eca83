/*
 * View binding for fragment_system_manager that holds the title bar binding, the list and a text
 * view. inflate creates the view tree with attach set to false and adds it to the parent only on
 * request. bind then looks up the three required views in order, and the first one that is absent
 * ends the lookup with a NullPointerException naming its id.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** View binding of R.layout.fragment_system_manager. */
public final class ListBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final hik.common.sight.uicommon.databinding.TbBasicBinding titleBar;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView emptyText;

  private ListBinding(@NonNull android.widget.LinearLayout rootView, @NonNull hik.common.sight.uicommon.databinding.TbBasicBinding titleBar, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView, @NonNull android.widget.TextView emptyText) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
  }

  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.hikvision.b_sight_setting.R.layout.fragment_system_manager, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so a break from any check reaches the throw with the
    // right name; the checks run title bar, then list, then text.
    missingId: {
      id = com.hikvision.b_sight_setting.R.id.systemTitleBar;
      View v_titleBar = rootView.findViewById(id);
      if (v_titleBar == null) {
        break missingId;
      }
      id = com.hikvision.b_sight_setting.R.id.systemList;
      androidx.recyclerview.widget.RecyclerView v_recyclerView = rootView.findViewById(id);
      if (v_recyclerView == null) {
        break missingId;
      }
      id = com.hikvision.b_sight_setting.R.id.systemSettingsLink;
      android.widget.TextView v_emptyText = rootView.findViewById(id);
      if (v_emptyText == null) {
        break missingId;
      }
      // The title bar is a view of an included layout, so its own binding is built here by
      // TbBasicBinding.bind.
      return new ListBinding((android.widget.LinearLayout) rootView, hik.common.sight.uicommon.databinding.TbBasicBinding.bind(v_titleBar), v_recyclerView, v_emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
