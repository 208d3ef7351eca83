/*
 * Wraps the inflated root of fragment_product_choice. No child views are looked up, so getRoot is
 * all it exposes.
 */
package com.hikvision.microstudy.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.hikvision.microstudy.R;

/** View binding of fragment_product_choice, the chooser's frame. */
public final class ProductChoiceBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ProductChoiceBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with the parent for layout params but not attached. It is added to the parent only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_product_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ProductChoiceBinding(root);
  }
}
