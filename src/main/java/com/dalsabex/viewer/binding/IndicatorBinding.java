/*
 * Declares the binding for the indicator layout as three final view references: two bottom
 * indicators and one side indicator. The concrete subclass supplies them through the constructor.
 * There are no variables or factory methods, so instances come only from the subclass.
 */
package com.dalsabex.viewer.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.dalsabex.viewer.widget.indecator.BottomIndicatorView;
import com.dalsabex.viewer.widget.indecator.LeftIndicatorView;

public abstract class IndicatorBinding extends ViewDataBinding {
  @NonNull
  public final BottomIndicatorView primaryBottomIndicator;

  @NonNull
  public final LeftIndicatorView sideIndicator;

  @NonNull
  public final BottomIndicatorView secondaryBottomIndicator;

  protected IndicatorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomIndicatorView primaryBottomIndicator, LeftIndicatorView sideIndicator,
      BottomIndicatorView secondaryBottomIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryBottomIndicator = primaryBottomIndicator;
    this.sideIndicator = sideIndicator;
    this.secondaryBottomIndicator = secondaryBottomIndicator;
  }
}
