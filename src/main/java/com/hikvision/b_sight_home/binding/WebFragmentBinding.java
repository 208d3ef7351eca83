/*
 * Abstract holder for seven views of R.layout.home_web_fragment: a WebView, a ProgressBar, two
 * texts, an icon, a ConstraintLayout and a plain View. The fields are set once through the
 * constructor. The static inflate methods create an instance by having
 * ViewDataBinding.inflateInternal inflate that layout, with the three-argument form filling in
 * DataBindingUtil's default component.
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

/**
 * Has the same view set as WebBinding but is a separate type bound to R.layout.home_web_fragment. One
 * cannot be cast to the other.
 */
public abstract class WebFragmentBinding extends ViewDataBinding {
  public final ImageView ivArrowLabourHitchIcon;

  public final TextView llLeaderGroupHit;

  public final ConstraintLayout mLl;

  public final TextView mTitle;

  public final ProgressBar pb;

  public final View shadowView4;

  public final WebView webView;

  /**
   * The first three arguments go to ViewDataBinding. The seven views must follow in exactly this
   * order, which matches WebBinding's constructor.
   */
  protected WebFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
   * Follows LayoutInflater rules: with attachToRoot false, root may be null and only supplies
   * layout parameters.
   */
  public static WebFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WebFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast relies on R.layout.home_web_fragment inflating to a WebFragmentBinding. Otherwise it
    // throws ClassCastException.
    return (WebFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.home_web_fragment, root, attachToRoot, component);
  }
}
