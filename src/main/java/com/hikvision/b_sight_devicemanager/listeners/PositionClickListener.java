/*
 * Adapts a two-argument callback to View.OnClickListener by fixing one int when the listener is
 * made, so one callback can tell apart the views it is attached to.
 */
package com.hikvision.b_sight_devicemanager.listeners;

import android.view.View;

/** A click listener that hands its binding the fixed id it was made with, so one callback serves several views. */
public final class PositionClickListener implements View.OnClickListener {
    final ClickCallback callback;
    final int position;

    public PositionClickListener(ClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Passes the stored position and the clicked view; a null callback fails only here, at
        // click time.
        callback.onItemClick(position, view);
    }

    public interface ClickCallback {
        void onItemClick(int position, View view);
    }
}
