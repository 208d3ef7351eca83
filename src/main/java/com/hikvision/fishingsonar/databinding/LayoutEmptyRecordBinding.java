/*
 * Exposes the single LinearLayout of the empty record layout and inflates
 * R.layout.fish_empty_record. A subclass finds that view and passes it to the constructor, which
 * stores it in a final field that callers read directly.
 */
package com.hikvision.fishingsonar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.hikvision.fishingsonar.R;

public abstract class LayoutEmptyRecordBinding extends ViewDataBinding {
  public final LinearLayout layoutEmpty;

  protected LayoutEmptyRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutEmpty = layoutEmpty;
  }

  /**
   * Inflates with the default component from DataBindingUtil; the four-argument form takes an
   * explicit component instead.
   */
  public static LayoutEmptyRecordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutEmptyRecordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<LayoutEmptyRecordBinding>inflateInternal(inflater, R.layout.fish_empty_record, root, attachToRoot, component);
  }
}
