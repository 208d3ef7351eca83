/*
 * Binds an edit field and its label from a layout whose root is a ConstraintLayout. inflate()
 * creates the layout and delegates to bind(), which checks the edit field first, then the label,
 * and fails with the name of the first id it cannot find.
 */
package com.dalsabex.viewer.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class EditTextBinding {
  private final ConstraintLayout rootView;

  public final EditText editText;

  public final TextView labelText;

  private EditTextBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editText,
      @NonNull TextView labelText) {
    this.rootView = rootView;
    this.editText = editText;
    this.labelText = labelText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.dalsabex.viewer.R.id.viewIdLowerZ;
      EditText editText = (EditText) rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = com.dalsabex.viewer.R.id.viewIdUpperZ0;
      TextView labelText = (TextView) rootView.findViewById(id);
      if (labelText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout, and
      // this happens only after both children were found.
      return new EditTextBinding((ConstraintLayout) rootView, editText, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply layout params while the view stays
    // detached. Attaching is then done by hand, so attachToParent set to true needs a non-null
    // parent.
    View root = inflater.inflate(com.dalsabex.viewer.R.layout.viewer_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
