/*
 * Finds three text views by id under a root and holds them together with the root, which getRoot
 * returns. bind throws a NullPointerException naming the first id it cannot find.
 */
package com.hikvision.microstudy.binding;

import android.view.View;

import com.hikvision.microstudy.R;

public final class StatsTextBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final android.widget.TextView tvContinuePlay;

    public final android.widget.TextView tvItemVideoWifi;

    public final android.widget.TextView tvTrafficTip;

    private StatsTextBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
            android.widget.TextView tvContinuePlay,
            android.widget.TextView tvItemVideoWifi,
            android.widget.TextView tvTrafficTip) {
        this.rootView = rootView;
        this.tvContinuePlay = tvContinuePlay;
        this.tvItemVideoWifi = tvItemVideoWifi;
        this.tvTrafficTip = tvTrafficTip;
    }

    /**
     * Returns the same object bind received, typed as a ConstraintLayout.
     */
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run in field order; id always holds the last id tried.
     */
    public static StatsTextBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.tvContinuePlay;
            android.widget.TextView tvContinuePlay = rootView.findViewById(id);
            if (tvContinuePlay == null) {
                break missingId;
            }

            id = R.id.tvItemVideoWifi;
            android.widget.TextView tvItemVideoWifi = rootView.findViewById(id);
            if (tvItemVideoWifi == null) {
                break missingId;
            }

            id = R.id.tvTrafficTip;
            android.widget.TextView tvTrafficTip = rootView.findViewById(id);
            if (tvTrafficTip == null) {
                break missingId;
            }

            // The root is cast only after all three lookups succeed, so a root of the wrong type
            // fails with ClassCastException rather than the missing-view exception.
            return new StatsTextBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, tvContinuePlay,
                    tvItemVideoWifi, tvTrafficTip);
        }
        // Turns the remembered id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
