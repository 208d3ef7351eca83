/*
 * Abstract binding for fish_start that exposes its back button and time text. The constructor only
 * stores the views it is given. The inflate methods build the view tree and its concrete binding
 * through the data binding library.
 */
package com.hikvision.fishingsonar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.hikvision.fishingsonar.R;

public abstract class FishStartBinding extends ViewDataBinding {
  public final ImageView backButton;

  public final TextView timeText;

  protected FishStartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton,
      TextView timeText) {
    // The local field count is the number of observed fields the subclass tracks;
    // FishStartBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.timeText = timeText;
  }

  public static FishStartBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Uses the default component set on DataBindingUtil, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FishStartBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates fish_start and resolves the binding through the mapper, which
    // builds FishStartBindingImpl for this layout.
    return ViewDataBinding.<FishStartBinding>inflateInternal(inflater, R.layout.fish_start, root, attachToRoot, component);
  }
}
