/*
 * Abstract base holding the icon, title and web content views of a web row, each assigned once in
 * the constructor.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class ItemWebBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imageIcon;

  @NonNull
  public final android.widget.TextView textTitle;

  @NonNull
  public final android.webkit.WebView webContent;

  /**
   * The web view parameter comes before the title, unlike the field order, so callers must pass
   * their slots in this order.
   */
  protected ItemWebBinding(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.ImageView imageIcon
      , android.webkit.WebView webContent
      , android.widget.TextView textTitle
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageIcon = imageIcon;
    this.webContent = webContent;
    this.textTitle = textTitle;
  }

}
