/*
 * Binds a title layout with an icon and a title text by looking them up by id on an inflated root,
 * then keeps them as final fields. A missing view stops binding and raises NullPointerException
 * carrying that view's resource name.
 */
package com.hikvision.microstudy.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hikvision.microstudy.R;

public final class StudyTitleBinding {

    private final ConstraintLayout rootView;

    public final ImageView iconView;

    public final ConstraintLayout containerLayout;

    public final TextView titleText;

    private StudyTitleBinding(ConstraintLayout rootView,
                              ImageView iconView,
                              ConstraintLayout containerLayout,
                              TextView titleText) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.containerLayout = containerLayout;
        this.titleText = titleText;
    }


    public static StudyTitleBinding bind(View rootView) {
        int id;
        missingId:
        {
            // The lookups run in order, so when both views are absent only the icon's id appears
            // in the exception.
            id = R.id.iconView;
            ImageView iconView = rootView.findViewById(id);
            if (iconView == null) {
                break missingId;
            }

            // Casting the root means bind accepts only a ConstraintLayout root view.
            ConstraintLayout containerLayout = (ConstraintLayout) rootView;

            id = R.id.titleText;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            return new StudyTitleBinding((ConstraintLayout) rootView, iconView, containerLayout
                    , titleText);
        }
        // Reached only through break, with id holding the id that was not found.
        String missingId = rootView.getResources()
                .getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
