/*
 * Abstract holder for seven views of R.layout.home_web: a WebView, a ProgressBar, a title and a
 * second text, an icon, a ConstraintLayout and a plain View. The static inflate methods create the
 * binding through ViewDataBinding.inflateInternal, and WebBindingImpl resolves the views and
 * passes them to the constructor. WebFragmentBinding has the same fields but cannot be used in
 * place of this type.
 */
package com.hikvision.b_sight_home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_home.R;

public abstract class WebBinding extends ViewDataBinding {
  public final ImageView ivArrowLabourHitchIcon;

  public final TextView llLeaderGroupHit;

  /**
   * A ConstraintLayout inside the tree, filled from the view with id R.id.mLl, separate from the
   * root.
   */
  public final ConstraintLayout mLl;

  public final TextView mTitle;

  public final ProgressBar pb;

  public final View shadowView4;

  public final WebView webView;

  /**
   * The subclass must pass the views in this order. The two TextView parameters sit apart, but
   * swapping either with another view of the same type would compile.
   */
  protected WebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivArrowLabourHitchIcon, TextView llLeaderGroupHit, ConstraintLayout mLl,
      TextView mTitle, ProgressBar pb, View shadowView4, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivArrowLabourHitchIcon = ivArrowLabourHitchIcon;
    this.llLeaderGroupHit = llLeaderGroupHit;
    this.mLl = mLl;
    this.mTitle = mTitle;
    this.pb = pb;
    this.shadowView4 = shadowView4;
    this.webView = webView;
  }

  /**
   * Under LayoutInflater rules, passing attachToRoot true adds the inflated view to root, so root
   * must not be null in that case.
   */
  public static WebBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WebBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // The cast relies on R.layout.home_web inflating to a WebBinding. Any other type throws
    // ClassCastException.
    return (WebBinding)ViewDataBinding.inflateInternal(inflater, R.layout.home_web, root, attachToRoot, component);
  }
}
