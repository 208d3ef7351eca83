/*
 * Gives typed access to the guide layout's button and its LinearLayout, and inflates
 * R.layout.fish_layout_guide. The fields are set once by the constructor, which a subclass calls
 * with views it has already found. The fishing screen binding holds an instance of this class as
 * its layoutFishGuide include.
 */
package com.hikvision.fishingsonar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.hikvision.fishingsonar.R;

public abstract class LayoutFishGuideBinding extends ViewDataBinding {
  public final Button btnUnderstand;

  public final LinearLayout clFishMainGuide;

  protected LayoutFishGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnUnderstand,
      LinearLayout clFishMainGuide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUnderstand = btnUnderstand;
    this.clFishMainGuide = clFishMainGuide;
  }

  public static LayoutFishGuideBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutFishGuideBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates the guide layout and returns the binding built for it.
    return ViewDataBinding.<LayoutFishGuideBinding>inflateInternal(inflater, R.layout.fish_layout_guide, root, attachToRoot, component);
  }
}
