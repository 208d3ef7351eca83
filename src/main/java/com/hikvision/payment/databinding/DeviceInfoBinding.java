/*
 * Declares the binding type for a device row with a title, a subtitle and an icon view, plus the
 * Device being shown, held in the protected field mDevice. Subclasses implement setDevice to take
 * the data. The three-argument inflate supplies DataBindingUtil's default component and forwards
 * to the deprecated overload, which inflates R.layout.item_device.
 */
package com.hikvision.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.payment.bean.Device;

public abstract class DeviceInfoBinding extends ViewDataBinding {

    // fields
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final ImageView iconView;
    /**
     * The shown subclass writes this field only in setDevice and reads it in executeBindings; it
     * is null until setDevice runs.
     */
    protected Device mDevice;

    // methods - creation
    protected DeviceInfoBinding(Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull TextView titleView
        , @NonNull TextView subtitleView
        , @NonNull ImageView iconView
    ) {
        // The shown subclass passes a local field count of 1, the slot used to observe the Device.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.iconView = iconView;
    }

    //  variable getters and setters
    public abstract void setDevice(@Nullable Device Device);

    @NonNull
    public static DeviceInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DeviceInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only if com.hikvision.payment.R.layout.item_device maps to a DeviceInfoBinding subclass.
        return (DeviceInfoBinding)ViewDataBinding.inflateInternal(inflater, com.hikvision.payment.R.layout.item_device, root, attachToRoot, bindingComponent);
    }
}
