/*
 * Abstract binding for a list item layout with two images and a title, plus a bindable slot for a
 * DeviceTypeGuide that ItemDeviceBindingImpl fills.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_devicemanager.data.DeviceTypeGuide;

public abstract class ItemDeviceBinding extends ViewDataBinding {
    @NonNull
    public final ImageView leftImage;
    @NonNull
    public final ImageView rightImage;
    @NonNull
    public final TextView titleText;

    @Bindable
    protected DeviceTypeGuide device;

    protected ItemDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView leftImage, ImageView rightImage, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.titleText = titleText;
    }
}
