/*
 * Declares the speed-choice layout's views as public final fields: the speed row, its RadioGroup,
 * and the fast and slow buttons. The inflate methods turn fish_record_speed into the concrete
 * binding that fills them.
 */
package com.hikvision.fishingsonar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.hikvision.fishingsonar.R;

public abstract class LayoutRecordSpeedBinding extends ViewDataBinding {
  public final LinearLayout layoutFishSpeed;

  public final RadioGroup radioSpeed;

  public final RadioButton speedFast;

  public final RadioButton speedSlow;

  /**
   * Fields are set once here, from views a subclass has already found. The argument order is
   * positional, so swapping the two RadioButtons would compile and wire the wrong button.
   */
  protected LayoutRecordSpeedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutFishSpeed,
      RadioGroup radioSpeed,
      RadioButton speedFast,
      RadioButton speedSlow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutFishSpeed = layoutFishSpeed;
    this.radioSpeed = radioSpeed;
    this.speedFast = speedFast;
    this.speedSlow = speedSlow;
  }

  public static LayoutRecordSpeedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutRecordSpeedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates the layout id and returns the binding mapped to it, typed by the
    // caller's type argument. The three-argument form lands here with the default component.
    return ViewDataBinding.<LayoutRecordSpeedBinding>inflateInternal(inflater, R.layout.fish_record_speed, root, attachToRoot, component);
  }
}
