/*
 * Abstract binding for the guide fragment layout, holding a background image, a jump label and a
 * RecyclerView for the video list, each assigned once in the constructor. The static inflate
 * methods inflate R.layout.fragment_guide through ViewDataBinding.inflateInternal, and
 * DataBinderMapperImpl supplies FragmentGuideBindingImpl as the concrete binding for that layout.
 */
package com.hikvision.hikmicrosight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.hikmicrosightGoogle.R;

public abstract class FragmentGuideBinding extends ViewDataBinding {
  public final ImageView backgroundImage;

  public final TextView jumpLabel;

  public final RecyclerView videoListView;

  protected FragmentGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backgroundImage, TextView jumpLabel, RecyclerView videoListView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundImage = backgroundImage;
    this.jumpLabel = jumpLabel;
    this.videoListView = videoListView;
  }

  /**
   * Uses the default DataBindingComponent and delegates to the four-argument form.
   */
  public static FragmentGuideBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGuideBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    // The result is typed as FragmentGuideBinding because the mapper builds
    // FragmentGuideBindingImpl for fragment_guide; a root whose tag does not match makes the
    // mapper throw.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_guide, parent, attachToParent, component);
  }
}
