/*
 * Abstract binding base for fragment_about. Its constructor receives eleven views (three
 * TextViews, four ImageViews and four FrameLayouts) and stores each in a public final field for
 * callers to read. A concrete subclass maps the views from the inflated layout and calls this
 * constructor, and the static inflate methods run the inflation and return that subclass as this
 * type. No variables or expressions are declared, so all content is set by callers through the
 * fields.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the view references for the fragment_about layout. Concrete subclasses find the views and
 * pass them in; this class has no variables and binds nothing itself.
 */
public abstract class FragmentAboutBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imageFirst;

  @NonNull
  public final android.widget.FrameLayout layoutFirst;

  @NonNull
  public final android.widget.FrameLayout layoutFourth;

  @NonNull
  public final android.widget.FrameLayout layoutSecond;

  @NonNull
  public final android.widget.FrameLayout layoutThird;

  @NonNull
  public final android.widget.ImageView imageIcon;

  @NonNull
  public final android.widget.ImageView imageStatus;

  @NonNull
  public final android.widget.ImageView imageThumb;

  @NonNull
  public final android.widget.TextView textCount;

  @NonNull
  public final android.widget.TextView textDesc;

  @NonNull
  public final android.widget.TextView textTitle;

  /**
   * Subclasses pass the views by position, and several parameters share a type (four FrameLayouts,
   * three ImageViews, three TextViews). Reordering these parameters would silently swap views
   * instead of failing to compile.
   */
  protected FragmentAboutBinding(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.TextView textTitle
      , android.widget.ImageView imageIcon
      , android.widget.TextView textDesc
      , android.widget.FrameLayout layoutFirst
      , android.widget.ImageView imageFirst
      , android.widget.ImageView imageStatus
      , android.widget.FrameLayout layoutSecond
      , android.widget.ImageView imageThumb
      , android.widget.FrameLayout layoutThird
      , android.widget.FrameLayout layoutFourth
      , android.widget.TextView textCount
  ) {
    // The local field count tells the base class how many observable slots to reserve; the shown
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    // Assignment order does not matter; only the parameter order links each view to its field.
    this.textTitle = textTitle;
    this.imageIcon = imageIcon;
    this.textDesc = textDesc;
    this.layoutFirst = layoutFirst;
    this.imageFirst = imageFirst;
    this.imageStatus = imageStatus;
    this.layoutSecond = layoutSecond;
    this.imageThumb = imageThumb;
    this.layoutThird = layoutThird;
    this.layoutFourth = layoutFourth;
    this.textCount = textCount;
  }


  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the process-wide default DataBindingComponent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   *
   * @deprecated Use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean)}
   * so that the DataBindingComponent can be passed.
   */
  @Deprecated
  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The cast succeeds only if the fragment_about layout is bound to a subclass of this type;
    // otherwise it throws ClassCastException.
    return (FragmentAboutBinding) ViewDataBinding.inflateInternal(inflater, com.hikvision.b_sight_setting.R.layout.fragment_about, parent, attachToParent, component);
  }
}
