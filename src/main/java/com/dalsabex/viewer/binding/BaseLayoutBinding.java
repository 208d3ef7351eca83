/*
 * Abstract data binding base that holds twelve non-null view references and a preview model slot,
 * shared by layouts with this view set. Subclasses locate the views and pass them to the
 * constructor, which stores them in final fields.
 */
package com.dalsabex.viewer.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class BaseLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconFirst;

  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final ImageView iconThird;

  @NonNull
  public final ImageView iconFourth;

  @NonNull
  public final ImageView iconFifth;

  @NonNull
  public final ImageView iconSixth;

  @NonNull
  public final ImageView iconSeventh;

  @NonNull
  public final ConstraintLayout layoutFirst;

  @NonNull
  public final ConstraintLayout layoutSecond;

  @NonNull
  public final ConstraintLayout layoutThird;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View divider;

  /**
   * Stays null until a subclass setter stores a model; FullScreenReticleBinding.setPreview is one
   * such setter.
   */
  protected com.dalsabex.viewer.preview.PreviewViewModel previewModel;

  /**
   * Views must arrive in parameter order. A subclass that reorders slots, as
   * FullScreenReticleBinding does, casts each slot to the declared type, so a view of the wrong
   * type fails with ClassCastException during construction.
   */
  protected BaseLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconFirst, ImageView iconSecond, ImageView iconThird, ImageView iconFourth,
      ImageView iconFifth, ImageView iconSixth, ImageView iconSeventh,
      ConstraintLayout layoutFirst, ConstraintLayout layoutSecond, ConstraintLayout layoutThird,
      TextView titleText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.iconThird = iconThird;
    this.iconFourth = iconFourth;
    this.iconFifth = iconFifth;
    this.iconSixth = iconSixth;
    this.iconSeventh = iconSeventh;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.layoutThird = layoutThird;
    this.titleText = titleText;
    this.divider = divider;
  }

}
