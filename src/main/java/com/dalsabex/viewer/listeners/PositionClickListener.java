/*
 * Turns a view click into a PositionClickCallback call that carries the clicked view and the
 * position fixed at construction, so each instance stands for exactly one position.
 */
package com.dalsabex.viewer.listeners;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    final PositionClickCallback listener;
    final int position;

    public PositionClickListener(final PositionClickCallback callback, final int position) {
        this.listener = callback;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        listener.onPositionClick(position, view);
    }

    public interface PositionClickCallback {
        void onPositionClick(final int pos, final View listView);
    }
}
