/*
 * Holds an ImageView, a TextView and a RelativeLayout container, each assigned once by the
 * protected constructor.
 */
package com.hikvision.b_sight_home.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class RelativeBinding extends ViewDataBinding {

  public final ImageView imageView;
  public final TextView titleView;
  public final RelativeLayout container;

  protected RelativeBinding(final Object bindingComponent, final View root,
      final int localFieldCount, final ImageView imageView,
      final TextView titleView, final RelativeLayout container) {
    super(bindingComponent, root, localFieldCount);
    this.imageView = imageView;
    this.titleView = titleView;
    this.container = container;
  }
}
