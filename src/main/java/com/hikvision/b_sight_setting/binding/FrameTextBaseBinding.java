/*
 * Declares the three views of fragment_feedback that a screen uses, the back button and two
 * contact frames, and inflates that layout into a binding. The plain inflate passes the default
 * component to the deprecated overload, which calls inflateInternal with the layout id. The
 * subclass fills the fields through the protected constructor.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Base binding for fragment_feedback: the views its screen reads. */
public abstract class FrameTextBaseBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView backButton;

  @NonNull
  public final android.widget.FrameLayout emailContact;

  @NonNull
  public final android.widget.FrameLayout facebookContact;

  protected FrameTextBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.ImageView backButton
      , android.widget.FrameLayout emailContact
      , android.widget.FrameLayout facebookContact
  ) {
    // The fields are final, so they are set once here from the views the subclass mapped.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.emailContact = emailContact;
    this.facebookContact = facebookContact;
  }

  @NonNull
  public static FrameTextBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrameTextBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument gives a FrameTextBaseBinding result without a cast at the call site.
    return ViewDataBinding.<FrameTextBaseBinding>inflateInternal(inflater, com.hikvision.b_sight_setting.R.layout.fragment_feedback, root, attachToRoot, component);
  }
}
