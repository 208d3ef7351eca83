/*
 * Wraps the given root view without looking anything up and offers no other members.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * View binding of the device status view the product registration form includes (id device_status).
 * It holds no variables; RegisterResultBindingImpl reaches it only through bind.
 */
public final class DeviceStatusView {

    @NonNull
    private final View rootView;

    private DeviceStatusView(@NonNull View rootView) {
        this.rootView = rootView;
    }

    /**
     * bind accepts any view and cannot fail, because nothing is searched.
     */
    @NonNull
    public static DeviceStatusView bind(@NonNull View rootView) {
        return new DeviceStatusView(rootView);
    }
}
