/*
 * Holds typed references for a picker layout: a LinearLayout container, three LoopView wheels
 * stored as hourPicker, minutePicker and secondPicker, cancel and confirm text views, and two
 * divider views. The protected constructor, called by its subclass, sets each field once.
 */
package com.hikvision.b_sight_home.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.weigan.loopview.LoopView;

public abstract class LoopPickerBinding extends ViewDataBinding {

  // picker layout
  public final LinearLayout container;
  public final View topLine;
  public final View bottomLine;
  public final LoopView hourPicker;
  public final LoopView minutePicker;
  public final LoopView secondPicker;

  public final TextView cancelText;
  public final TextView confirmText;

  /**
   * Parameter order is not field order: topLine follows the three pickers and bottomLine comes
   * last, so callers must pass views in this sequence.
   */
  protected LoopPickerBinding(final Object object, final View view,
      final int localFieldCount, final LinearLayout container,
      final LoopView hourPicker, final LoopView minutePicker,
      final LoopView secondPicker, final View topLine, final TextView cancelText,
      final TextView confirmText, final View bottomLine) {
    super(object, view, localFieldCount);
    this.container = container;

    this.hourPicker = hourPicker;
    this.minutePicker = minutePicker;
    this.secondPicker = secondPicker;

    this.cancelText = cancelText;
    this.confirmText = confirmText;
    this.topLine = topLine;
    this.bottomLine = bottomLine;
  }
}
