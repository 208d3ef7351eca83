/*
 * Gathers a resolution radio group, its three buttons and the root layout from an inflated tree
 * into one holder. bind checks the ids in a fixed order and stops at the first one not found,
 * reporting that id's resource name in a NullPointerException; otherwise it builds the instance.
 */
package com.hikvision.microstudy.binding;

import android.view.View;

import com.hikvision.microstudy.R;

public final class RadioTabsBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final android.widget.RadioButton iv1080;

    public final android.widget.RadioButton iv720;

    public final android.widget.RadioButton iv480;

    public final androidx.constraintlayout.widget.ConstraintLayout layoutVideoResolution;

    public final android.widget.RadioGroup radioGroupResolution;

    /**
     * Private, so bind is the only way to get an instance, with every looked-up view non-null.
     */
    private RadioTabsBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
            android.widget.RadioButton iv1080,
            android.widget.RadioButton iv720,
            android.widget.RadioButton iv480,
            androidx.constraintlayout.widget.ConstraintLayout layoutVideoResolution,
            android.widget.RadioGroup radioGroupResolution) {
        this.rootView = rootView;
        this.iv1080 = iv1080;
        this.iv720 = iv720;
        this.iv480 = iv480;
        this.layoutVideoResolution = layoutVideoResolution;
        this.radioGroupResolution = radioGroupResolution;
    }

    public static RadioTabsBinding bind(View rootView) {
        int id;
        missingId: {
            // id is set before each findViewById call so that a break leaves it naming the absent
            // view.
            id = R.id.iv1080;
            android.widget.RadioButton iv1080 = rootView.findViewById(id);
            if (iv1080 == null) {
                break missingId;
            }

            id = R.id.iv720;
            android.widget.RadioButton iv720 = rootView.findViewById(id);
            if (iv720 == null) {
                break missingId;
            }

            id = R.id.iv480;
            android.widget.RadioButton iv480 = rootView.findViewById(id);
            if (iv480 == null) {
                break missingId;
            }

            // layoutVideoResolution is the root itself. It is taken before the group lookup, so a missing
            // group still reports the group's id.
            androidx.constraintlayout.widget.ConstraintLayout layoutVideoResolution = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

            id = R.id.radioGroupResolution;
            android.widget.RadioGroup radioGroupResolution = rootView.findViewById(id);
            if (radioGroupResolution == null) {
                break missingId;
            }

            // The root is cast again for rootView, so rootView and layoutVideoResolution are the
            // same object.
            return new RadioTabsBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, iv1080,
                    iv720, iv480, layoutVideoResolution, radioGroupResolution);
        }
        // Example: with iv720 absent, the lookup stops there and the message names iv720, even if
        // iv480 is absent as well.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
