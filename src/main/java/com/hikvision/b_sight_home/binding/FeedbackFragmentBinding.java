/*
 * Holds the four views of the feedback screen as final fields, set once by the constructor from
 * views the subclass looks up; the class declares no data variables.
 */
package com.hikvision.b_sight_home.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class FeedbackFragmentBinding extends ViewDataBinding {
  public final ImageView expandIcon;

  public final Button launchButton;

  public final TextView instructionText;

  public final TextView pathText;

  protected FeedbackFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView expandIcon, Button launchButton, TextView instructionText, TextView pathText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.expandIcon = expandIcon;
    this.launchButton = launchButton;
    this.instructionText = instructionText;
    this.pathText = pathText;
  }
}
