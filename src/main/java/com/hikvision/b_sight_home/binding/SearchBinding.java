/*
 * Abstract holder for five views of a search layout: an icon, an action ImageButton, a divider, a
 * search edit field and a text view, all set once by SearchBindingImpl through the constructor.
 */
package com.hikvision.b_sight_home.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SearchBinding extends ViewDataBinding {
  public final ImageView icon;

  public final View divider4;

  public final ImageButton actionButton;

  public final EditText searchEdit;

  public final TextView searchText;

  /**
   * The view arguments come in the order icon, actionButton, divider4, searchEdit, searchText,
   * which differs from the field declaration order.
   */
  protected SearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, ImageButton actionButton, View divider4, EditText searchEdit, TextView searchText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.actionButton = actionButton;
    this.divider4 = divider4;
    this.searchEdit = searchEdit;
    this.searchText = searchText;
  }
}
