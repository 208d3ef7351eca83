/*
 * Abstract binding for the list_item_sync_device layout. It holds eight views and two variables, a
 * RemoteWarrantyDevice and an UploadResult. Subclasses store these variables and turn them into
 * view updates through setDevice and setUploadResult. The static inflate methods build it through
 * inflateInternal, and the short form supplies DataBindingUtil's default component.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_devicemanager.R;
import hik.common.sight.businesscommon.networkmodule.appeal.data.UploadResult;
import hik.common.sight.businesscommon.networkmodule.remotedevice.data.RemoteWarrantyDevice;

public abstract class WarrantyDeviceBinding extends ViewDataBinding {

    public final TextView aliasText;

    public final TextView serialText;

    public final TextView statusText;

    public final ImageView pictureView;

    public final TextView titleText;

    public final TextView resultText;

    public final TextView tipText;

    public final TextView actionText;

    /**
     * Written by setDevice in WarrantyDetailBinding and read during executeBindings; null until
     * set.
     */
    protected RemoteWarrantyDevice mDevice;

    /**
     * Written by setUploadResult in WarrantyDetailBinding; a null value there is treated as an
     * unsuccessful upload.
     */
    protected UploadResult mUploadResult;

    protected WarrantyDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    TextView aliasText, TextView serialText, TextView statusText, ImageView pictureView,
                                    TextView titleText, TextView resultText, TextView tipText, TextView actionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aliasText = aliasText;
        this.serialText = serialText;
        this.statusText = statusText;
        this.pictureView = pictureView;
        this.titleText = titleText;
        this.resultText = resultText;
        this.tipText = tipText;
        this.actionText = actionText;
    }

    public abstract void setDevice(RemoteWarrantyDevice device);

    public abstract void setUploadResult(UploadResult uploadResult);

    public static WarrantyDeviceBinding inflate(LayoutInflater inflater,
                                                ViewGroup parent, boolean attachToParent) {
        // Same as the four-argument form with the default component, which is null if none was
        // set.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WarrantyDeviceBinding inflate(LayoutInflater inflater,
                                                ViewGroup parent, boolean attachToParent, Object component) {
        // The cast requires the binding created for this layout to extend this class; otherwise
        // ClassCastException is thrown.
        return (WarrantyDeviceBinding) inflateInternal(inflater, R.layout.list_item_sync_device,
                parent, attachToParent, component);
    }
}
