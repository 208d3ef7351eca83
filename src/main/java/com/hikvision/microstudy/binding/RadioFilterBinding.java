/*
 * Looks up a speed-choice radio group and its five buttons under a given root and keeps them in
 * one holder. bind tries each id in order while remembering the id in progress; a null lookup
 * breaks out of the labeled block, and the remembered id becomes the NullPointerException message,
 * while a full set of lookups builds the instance.
 */
package com.hikvision.microstudy.binding;

import android.view.View;

import com.hikvision.microstudy.R;

/**
 * Holds the five filter radio buttons, their group and the root layoutFullSp, found by id on bind.
 */
public final class RadioFilterBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final android.widget.RadioButton rbSpeed05;

    public final android.widget.RadioButton rbSpeed1;

    public final android.widget.RadioButton rbSpeed125;

    public final android.widget.RadioButton rbSpeed15;

    public final android.widget.RadioButton rbSpeed2;

    public final androidx.constraintlayout.widget.ConstraintLayout layoutFullSp;

    public final android.widget.RadioGroup radioGroupSpeed;

    /**
     * Reached only from bind, after each looked-up view has been found non-null.
     */
    private RadioFilterBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
            android.widget.RadioButton rbSpeed05,
            android.widget.RadioButton rbSpeed1,
            android.widget.RadioButton rbSpeed125,
            android.widget.RadioButton rbSpeed15,
            android.widget.RadioButton rbSpeed2,
            androidx.constraintlayout.widget.ConstraintLayout layoutFullSp,
            android.widget.RadioGroup radioGroupSpeed) {
        this.rootView = rootView;
        this.rbSpeed05 = rbSpeed05;
        this.rbSpeed1 = rbSpeed1;
        this.rbSpeed125 = rbSpeed125;
        this.rbSpeed15 = rbSpeed15;
        this.rbSpeed2 = rbSpeed2;
        this.layoutFullSp = layoutFullSp;
        this.radioGroupSpeed = radioGroupSpeed;
    }

    /**
     * The lookup order decides which id is reported: if rbSpeed05 and rbSpeed1 are both missing,
     * only rbSpeed05 is named.
     */
    public static RadioFilterBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.rbSpeed05;
            android.widget.RadioButton rbSpeed05 = rootView.findViewById(id);
            if (rbSpeed05 == null) {
                break missingId;
            }

            id = R.id.rbSpeed1;
            android.widget.RadioButton rbSpeed1 = rootView.findViewById(id);
            if (rbSpeed1 == null) {
                break missingId;
            }

            id = R.id.rbSpeed125;
            android.widget.RadioButton rbSpeed125 = rootView.findViewById(id);
            if (rbSpeed125 == null) {
                break missingId;
            }

            id = R.id.rbSpeed15;
            android.widget.RadioButton rbSpeed15 = rootView.findViewById(id);
            if (rbSpeed15 == null) {
                break missingId;
            }

            id = R.id.rbSpeed2;
            android.widget.RadioButton rbSpeed2 = rootView.findViewById(id);
            if (rbSpeed2 == null) {
                break missingId;
            }

            // layoutFullSp is the root itself, so it needs no lookup. A root that is not a
            // ConstraintLayout fails with ClassCastException.
            androidx.constraintlayout.widget.ConstraintLayout layoutFullSp = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

            // The group is looked up last, so a missing group is reported only when all five
            // buttons were found.
            id = R.id.radioGroupSpeed;
            android.widget.RadioGroup radioGroupSpeed = rootView.findViewById(id);
            if (radioGroupSpeed == null) {
                break missingId;
            }

            // rootView and layoutFullSp end up as the same object, cast from the same argument.
            return new RadioFilterBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, rbSpeed05,
                    rbSpeed1, rbSpeed125, rbSpeed15, rbSpeed2, layoutFullSp, radioGroupSpeed);
        }
        // Every break occurs after id was set, so getResourceName always receives one of the R.id
        // values assigned above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
