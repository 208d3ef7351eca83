/*
 * Abstract holder for seven views of one layout: an icon, a divider, title, message and status
 * texts, a button and an edit field. DetailBindingImpl finds the views in an inflated tree and
 * passes them up through the constructor, which stores each in a public final field.
 */
package com.hikvision.b_sight_home.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DetailBinding extends ViewDataBinding {
  public final ImageView icon;

  public final View divider2;

  public final TextView detailTitle;

  public final Button detailButton;

  public final TextView detailMessage;

  public final TextView detailStatus;

  public final EditText inputEdit;

  /**
   * The first three arguments go to ViewDataBinding. Each view argument is assigned to the field
   * of the same name, so callers must pass the views in this parameter order, not in field order.
   */
  protected DetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, View divider2, TextView detailTitle, Button detailButton, TextView detailMessage,
      TextView detailStatus, EditText inputEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.divider2 = divider2;
    this.detailTitle = detailTitle;
    this.detailButton = detailButton;
    this.detailMessage = detailMessage;
    this.detailStatus = detailStatus;
    this.inputEdit = inputEdit;
  }
}
