/*
 * Gives typed access to the views of the home_bridge_web_page layout: a BridgeWebView, a content
 * ConstraintLayout, an image, title and subtitle text views, a progress bar and an overlay view.
 * The static inflate methods pass the layout resource to ViewDataBinding.inflateInternal, which
 * returns the concrete binding. Its constructor assigns every final field once.
 */
package com.hikvision.b_sight_home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.hikvision.b_sight_home.R;

public abstract class BridgeWebPageBinding extends ViewDataBinding {

  public final ImageView imageView;
  public final TextView titleView;
  public final ConstraintLayout contentLayout;
  public final TextView subtitleView;
  public final ProgressBar progressBar;
  public final View overlayView;
  public final BridgeWebView webView;

  /**
   * overlayView is typed as a plain View, so only generic View methods are available on it without
   * a cast.
   */
  protected BridgeWebPageBinding(final Object bindingComponent, final View root,
      final int localFieldCount, final ImageView imageView,
      final TextView titleView, final ConstraintLayout contentLayout,
      final TextView subtitleView, final ProgressBar progressBar,
      final View overlayView, final BridgeWebView webView) {
    super(bindingComponent, root, localFieldCount);
    this.imageView = imageView;
    this.titleView = titleView;
    this.contentLayout = contentLayout;
    this.subtitleView = subtitleView;
    this.progressBar = progressBar;
    this.overlayView = overlayView;
    this.webView = webView;
  }

  @NonNull
  public static BridgeWebPageBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
      final boolean attached) {
    // Uses the default component from DataBindingUtil, null unless one was set.
    return inflate(inflater, parent, attached, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BridgeWebPageBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
      final boolean attached,
      @Nullable final Object bindingComponent) {
    // Inflates with inflateInternal; attached decides whether the root joins parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.home_bridge_web_page, parent, attached,
        bindingComponent);
  }
}
