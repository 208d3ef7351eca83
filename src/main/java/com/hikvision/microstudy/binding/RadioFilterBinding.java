package com.hikvision.microstudy.binding;

import android.view.View;

import com.hikvision.microstudy.ViewIds;

/**
 * Holds the five filter radio buttons, their group and the root container, found by id on bind.
 */
public final class RadioFilterBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final android.widget.RadioButton radioOne;

    public final android.widget.RadioButton radioTwo;

    public final android.widget.RadioButton radioThree;

    public final android.widget.RadioButton radioFour;

    public final android.widget.RadioButton radioFive;

    public final androidx.constraintlayout.widget.ConstraintLayout container;

    public final android.widget.RadioGroup radioGroup;

    private RadioFilterBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
            android.widget.RadioButton radioOne,
            android.widget.RadioButton radioTwo,
            android.widget.RadioButton radioThree,
            android.widget.RadioButton radioFour,
            android.widget.RadioButton radioFive,
            androidx.constraintlayout.widget.ConstraintLayout container,
            android.widget.RadioGroup radioGroup) {
        this.rootView = rootView;
        this.radioOne = radioOne;
        this.radioTwo = radioTwo;
        this.radioThree = radioThree;
        this.radioFour = radioFour;
        this.radioFive = radioFive;
        this.container = container;
        this.radioGroup = radioGroup;
    }

    public static RadioFilterBinding bind(View rootView) {
        int id;
        // Lookups run in order. The first missing view breaks out with id still set to that view's
        // resource id.
        missingId: {
            id = ViewIds.radioFilterOne;
            android.widget.RadioButton radioOne = rootView.findViewById(id);
            if (radioOne == null) {
                break missingId;
            }

            id = ViewIds.radioFilterTwo;
            android.widget.RadioButton radioTwo = rootView.findViewById(id);
            if (radioTwo == null) {
                break missingId;
            }

            id = ViewIds.radioFilterThree;
            android.widget.RadioButton radioThree = rootView.findViewById(id);
            if (radioThree == null) {
                break missingId;
            }

            id = ViewIds.radioFilterFour;
            android.widget.RadioButton radioFour = rootView.findViewById(id);
            if (radioFour == null) {
                break missingId;
            }

            id = ViewIds.radioFilterFive;
            android.widget.RadioButton radioFive = rootView.findViewById(id);
            if (radioFive == null) {
                break missingId;
            }

            // container is the root itself, so it needs no lookup. A root that is not a
            // ConstraintLayout fails with ClassCastException.
            androidx.constraintlayout.widget.ConstraintLayout container = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

            id = ViewIds.radioFilterGroup;
            android.widget.RadioGroup radioGroup = rootView.findViewById(id);
            if (radioGroup == null) {
                break missingId;
            }

            return new RadioFilterBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, radioOne,
                    radioTwo, radioThree, radioFour, radioFive, container, radioGroup);
        }
        // Reached only after a break. The resource name makes the missing view readable in the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
