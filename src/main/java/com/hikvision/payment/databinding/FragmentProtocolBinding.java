/*
 * Declares the abstract binding for fragment_protocol, with a back icon, title, container and
 * WebView as final fields. It has no inflate methods, so instances come from the mapper's case for
 * index 15.
 */
package com.hikvision.payment.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentProtocolBinding extends ViewDataBinding {
  public final ImageView backIcon;

  public final TextView titleText;

  public final RelativeLayout container;

  public final WebView webView;

  /**
   * The fields are set once here, from views the subclass has located.
   */
  protected FragmentProtocolBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backIcon, TextView titleText, RelativeLayout container, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.titleText = titleText;
    this.container = container;
    this.webView = webView;
  }
}
