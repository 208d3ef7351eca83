/*
 * Holds the five views of item_device_plan and the Device currently shown, as the common type for
 * its concrete binding. inflate with the default component forwards to the deprecated overload,
 * which inflates the layout through inflateInternal and casts the result. The concrete class fills
 * the view fields through the protected constructor and implements setDevice.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_setting.R;
import com.hikvision.payment.bean.Device;

/**
 * Views of the item_device_plan layout, plus the Device they show.
 */
public abstract class ItemDevicePlanBinding extends ViewDataBinding {
    public final Button actionButton;
    public final TextView addressView;
    /**
     * Written by setDevice in the concrete binding and null until a device is set.
     */
    protected Device device;
    public final ImageView icon;
    public final TextView nameView;
    public final TextView statusView;

    /**
     * The concrete binding decides how the device reaches the views.
     */
    public abstract void setDevice(Device paramDevice);

    /**
     * Arguments are assigned by position. The three TextViews become name, address and status in
     * that order.
     */
    protected ItemDevicePlanBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView, TextView attachmentRegion, TextView priceInfoContainer, TextView attachmentRegion2, Button actionButton) {
        // The view fields are final, so this mapping cannot change after construction.
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = imageView;
        this.nameView = attachmentRegion;
        this.addressView = priceInfoContainer;
        this.statusView = attachmentRegion2;
        this.actionButton = actionButton;
    }

    public static ItemDevicePlanBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemDevicePlanBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast holds only while device_info is bound to this class.
        return (ItemDevicePlanBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_device_plan, root, attachToRoot, bindingComponent);
    }
}
