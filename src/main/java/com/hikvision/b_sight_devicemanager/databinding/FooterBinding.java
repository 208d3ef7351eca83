/*
 * Finds the one required button in a footer view and keeps it with the root, failing at bind time
 * if the button is absent.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

/**
 * View binding of the included trail-camera guide footer: a {@link LinearLayout} holding the scan button.
 */
public final class FooterBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button scanQrCode;

    private FooterBinding(@NonNull LinearLayout rootView, @NonNull Button scanQrCode) {
        this.rootView = rootView;
        this.scanQrCode = scanQrCode;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FooterBinding bind(@NonNull View view) {
        int id = com.hikvision.b_sight_devicemanager.R.id.scan_qr_code;
        Button scanQrCode = view.findViewById(id);
        if (scanQrCode != null) {
            // view itself must be a LinearLayout, or the cast throws ClassCastException.
            return new FooterBinding((LinearLayout) view, scanQrCode);
        }
        // getResourceName turns the id into its full resource name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
