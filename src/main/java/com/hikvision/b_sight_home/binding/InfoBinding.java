/*
 * Abstract holder for four views of an info layout: a line view and title, content and detail
 * texts, set once through the constructor by InfoBindingImpl.
 */
package com.hikvision.b_sight_home.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class InfoBinding extends ViewDataBinding {
  public final View infoLine;

  public final TextView infoTitle;

  public final TextView infoContent;

  public final TextView infoDetail;

  /**
   * The view arguments must come in this order (line, title, content, detail), which differs from
   * the slot order the subclass reads.
   */
  protected InfoBinding(Object _bindingComponent, View _root, int _localFieldCount, View infoLine,
      TextView infoTitle, TextView infoContent, TextView infoDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.infoLine = infoLine;
    this.infoTitle = infoTitle;
    this.infoContent = infoContent;
    this.infoDetail = infoDetail;
  }
}
