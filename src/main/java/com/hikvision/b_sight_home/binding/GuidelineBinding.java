/*
 * Abstract holder for five views of R.layout.home_guideline: three Guideline constraints, an error
 * icon and a description text. The static inflate methods are the entry point. The three-argument
 * form fills in DataBindingUtil's default component and delegates to the four-argument form. That
 * form has ViewDataBinding.inflateInternal inflate the layout and return the binding for it, which
 * is the concrete subclass that resolves the views and passes them to the constructor.
 */
package com.hikvision.b_sight_home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_home.R;

public abstract class GuidelineBinding extends ViewDataBinding {
  public final Guideline endGuideline;

  public final Guideline innerGuideline;

  public final ImageView loginErrorIcon;

  public final Guideline middleGuideline;

  public final TextView tvLoginDes;

  /**
   * The argument order differs from the field order: the icon and text come first, then the end,
   * inner and middle guidelines.
   */
  protected GuidelineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView loginErrorIcon, TextView tvLoginDes, Guideline endGuideline,
      Guideline innerGuideline, Guideline middleGuideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.endGuideline = endGuideline;
    this.innerGuideline = innerGuideline;
    this.loginErrorIcon = loginErrorIcon;
    this.middleGuideline = middleGuideline;
    this.tvLoginDes = tvLoginDes;
  }

  /**
   * Follows LayoutInflater rules: with attachToRoot true the new view is added to root; with it
   * false, root only supplies layout parameters and may be null.
   */
  public static GuidelineBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GuidelineBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast relies on R.layout.home_guideline inflating to a GuidelineBinding. Any other type
    // throws ClassCastException.
    return (GuidelineBinding)ViewDataBinding.inflateInternal(inflater, R.layout.home_guideline, root, attachToRoot, component);
  }
}
