/*
 * Wraps an already inflated error view so its refresh button can be reached without repeated
 * lookups; bind is the only way to get an instance, and it fails at once when the button is
 * missing.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

/**
 * View binding of the included network-error view: a {@link LinearLayout} holding a refresh button.
 */
public final class StatusBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button refresh;

    private StatusBinding(@NonNull LinearLayout rootView, @NonNull Button refresh) {
        this.rootView = rootView;
        this.refresh = refresh;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StatusBinding bind(@NonNull View view) {
        int id = com.hikvision.b_sight_devicemanager.R.id.refresh;
        Button refresh = view.findViewById(id);
        if (refresh != null) {
            // The cast assumes the given view is the LinearLayout root; any other root type throws
            // ClassCastException.
            return new StatusBinding((LinearLayout) view, refresh);
        }
        // getResourceName yields the full package:type/name form, which names the missing view in
        // the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
