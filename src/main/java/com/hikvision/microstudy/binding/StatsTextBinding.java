package com.hikvision.microstudy.binding;

import android.view.View;

import com.hikvision.microstudy.ViewIds;

/**
 * Holds the three text views of the stats layout. The root must be a ConstraintLayout or bind
 * fails with ClassCastException.
 */
public final class StatsTextBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final android.widget.TextView textFirst;

    public final android.widget.TextView textSecond;

    public final android.widget.TextView textThird;

    private StatsTextBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
            android.widget.TextView textFirst,
            android.widget.TextView textSecond,
            android.widget.TextView textThird) {
        this.rootView = rootView;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
    }

    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static StatsTextBinding bind(View rootView) {
        int id;
        // Lookups run in order. The first missing view stops the search with id still set to it.
        missingId: {
            id = ViewIds.statsTextFirst;
            android.widget.TextView textFirst = rootView.findViewById(id);
            if (textFirst == null) {
                break missingId;
            }

            id = ViewIds.statsTextSecond;
            android.widget.TextView textSecond = rootView.findViewById(id);
            if (textSecond == null) {
                break missingId;
            }

            id = ViewIds.statsTextThird;
            android.widget.TextView textThird = rootView.findViewById(id);
            if (textThird == null) {
                break missingId;
            }

            return new StatsTextBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, textFirst,
                    textSecond, textThird);
        }
        // Reached only when a view is missing. The message carries that view's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
