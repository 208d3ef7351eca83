/*
 * Wraps a layout whose ConstraintLayout root holds one RecyclerView, giving typed access to both.
 * inflate() inflates viewer_recycler and passes the root to bind(), which throws, naming the id,
 * if the RecyclerView is absent.
 */
package com.dalsabex.viewer.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView recyclerView;

  private RecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so when it fails id still holds viewIdUpperG0 and the exception
      // names it.
      id = com.dalsabex.viewer.R.id.viewIdUpperG0;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new RecyclerBinding((ConstraintLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only supplies layout params; attaching is explicit,
    // so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(com.dalsabex.viewer.R.layout.viewer_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
