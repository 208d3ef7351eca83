/*
 * Gives typed access to the start layout's views, which are a close button, a container, a
 * progress bar and two text views, and inflates R.layout.fish_layout_start. A subclass finds the
 * five views and passes them to the constructor, which stores them in final fields. Callers read
 * those fields directly.
 */
package com.hikvision.fishingsonar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.hikvision.fishingsonar.R;

public abstract class LayoutFishStartBinding extends ViewDataBinding {
  public final ImageView btnClose;

  public final LinearLayout ltFishStart;

  public final ProgressBar pgFishStart;

  public final TextView tvConnectStatus;

  /**
   * The fishing screen also maps an id of this name in its own view map; this field is the one
   * inside the start layout.
   */
  public final TextView tvCurrentTime;

  protected LayoutFishStartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnClose,
      LinearLayout ltFishStart,
      ProgressBar pgFishStart,
      TextView tvConnectStatus,
      TextView tvCurrentTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.ltFishStart = ltFishStart;
    this.pgFishStart = pgFishStart;
    this.tvConnectStatus = tvConnectStatus;
    this.tvCurrentTime = tvCurrentTime;
  }

  public static LayoutFishStartBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutFishStartBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates the start layout and returns its binding.
    return ViewDataBinding.<LayoutFishStartBinding>inflateInternal(inflater, R.layout.fish_layout_start, root, attachToRoot, component);
  }
}
