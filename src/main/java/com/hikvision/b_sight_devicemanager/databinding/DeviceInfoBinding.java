/*
 * Abstract data-binding holder for a layout with a title TextView and a value TextView, both
 * supplied by the subclass constructor, plus a GuideText2 model field that subclasses set and
 * read.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_devicemanager.data.GuideText2;

public abstract class DeviceInfoBinding extends ViewDataBinding {
    protected GuideText2 mDataModel;
    public final TextView titleText;
    public final TextView valueText;

    protected DeviceInfoBinding(Object obj, View view, int i2, TextView textView, TextView textView2) {
        super(obj, view, i2);
        this.titleText = textView;
        this.valueText = textView2;
    }
}
