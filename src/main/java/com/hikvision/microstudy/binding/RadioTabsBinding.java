package com.hikvision.microstudy.binding;

import android.view.View;

import com.hikvision.microstudy.ViewIds;

/**
 * Holds the three tab radio buttons and their group, found by id on bind.
 */
public final class RadioTabsBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final android.widget.RadioButton radioFirst;

    public final android.widget.RadioButton radioSecond;

    public final android.widget.RadioButton radioThird;

    public final androidx.constraintlayout.widget.ConstraintLayout container;

    public final android.widget.RadioGroup radioGroup;

    private RadioTabsBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
            android.widget.RadioButton radioFirst,
            android.widget.RadioButton radioSecond,
            android.widget.RadioButton radioThird,
            androidx.constraintlayout.widget.ConstraintLayout container,
            android.widget.RadioGroup radioGroup) {
        this.rootView = rootView;
        this.radioFirst = radioFirst;
        this.radioSecond = radioSecond;
        this.radioThird = radioThird;
        this.container = container;
        this.radioGroup = radioGroup;
    }

    public static RadioTabsBinding bind(View rootView) {
        int id;
        // Lookups run in order, and the first missing view stops the search with id left pointing
        // at it.
        missingId: {
            id = ViewIds.radioTabFirst;
            android.widget.RadioButton radioFirst = rootView.findViewById(id);
            if (radioFirst == null) {
                break missingId;
            }

            id = ViewIds.radioTabSecond;
            android.widget.RadioButton radioSecond = rootView.findViewById(id);
            if (radioSecond == null) {
                break missingId;
            }

            id = ViewIds.radioTabThird;
            android.widget.RadioButton radioThird = rootView.findViewById(id);
            if (radioThird == null) {
                break missingId;
            }

            // container is the root itself. It is taken before the group lookup, so a missing
            // group still reports the group's id.
            androidx.constraintlayout.widget.ConstraintLayout container = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

            id = ViewIds.radioTabGroup;
            android.widget.RadioGroup radioGroup = rootView.findViewById(id);
            if (radioGroup == null) {
                break missingId;
            }

            return new RadioTabsBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, radioFirst,
                    radioSecond, radioThird, container, radioGroup);
        }
        // Reached only after a break, so the message names the first view not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
