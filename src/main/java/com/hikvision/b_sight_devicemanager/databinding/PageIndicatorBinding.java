/*
 * Abstract binding for a layout holding an icon, title and subtitle texts, a BannerIndicator, a
 * MyCircleProgress and a LinearLayout container, with no bound variables. Its static inflate
 * methods build it from R.layout.fragment_observation_upgrading via inflateInternal, and the short
 * form supplies DataBindingUtil's default component.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_devicemanager.R;
import hik.common.sight.uicommon.widget.bannerpager.BannerIndicator;

import hik.common.sight.uicommon.widget.MyCircleProgress;

public abstract class PageIndicatorBinding extends ViewDataBinding {

    public final ImageView icon;

    public final TextView title;

    public final TextView subtitle;

    public final BannerIndicator indicator;

    public final MyCircleProgress progress;

    public final LinearLayout container;

    protected PageIndicatorBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   ImageView icon, TextView title, TextView subtitle,
                                   BannerIndicator indicator, MyCircleProgress progress,
                                   LinearLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.indicator = indicator;
        this.progress = progress;
        this.container = container;
    }

    public static PageIndicatorBinding inflate(LayoutInflater inflater,
                                               ViewGroup parent, boolean attachToParent) {
        // Same as the four-argument form with the default component, which is null if none was
        // set.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PageIndicatorBinding inflate(LayoutInflater inflater,
                                               ViewGroup parent, boolean attachToParent, Object component) {
        // The cast requires the binding created for fragment_observation_upgrading to extend this
        // class; otherwise ClassCastException is thrown.
        return (PageIndicatorBinding) inflateInternal(inflater, R.layout.fragment_observation_upgrading,
                parent, attachToParent, component);
    }

}
