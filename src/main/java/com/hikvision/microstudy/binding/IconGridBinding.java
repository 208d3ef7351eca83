package com.hikvision.microstudy.binding;

import android.view.View;

import com.hikvision.microstudy.ViewIds;

/**
 * Holds the views of the icon grid layout, found by id on bind without any data binding.
 */
public final class IconGridBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final android.widget.ImageView image1;

    public final android.widget.ImageView image2;

    public final android.widget.ImageView image3;

    public final android.widget.ImageView image4;

    public final android.widget.ImageView image5;

    public final android.widget.ImageView image6;

    public final androidx.constraintlayout.widget.ConstraintLayout layout1;

    public final androidx.constraintlayout.widget.ConstraintLayout layout2;

    public final androidx.constraintlayout.widget.ConstraintLayout layout3;

    public final androidx.constraintlayout.widget.ConstraintLayout layout4;

    private IconGridBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView image1,
            android.widget.ImageView image2, android.widget.ImageView image3,
            android.widget.ImageView image4, android.widget.ImageView image5,
            android.widget.ImageView image6,
            androidx.constraintlayout.widget.ConstraintLayout layout1,
            androidx.constraintlayout.widget.ConstraintLayout layout2,
            androidx.constraintlayout.widget.ConstraintLayout layout3,
            androidx.constraintlayout.widget.ConstraintLayout layout4) {
        this.rootView = rootView;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.image5 = image5;
        this.image6 = image6;
        this.layout1 = layout1;
        this.layout2 = layout2;
        this.layout3 = layout3;
        this.layout4 = layout4;
    }

    public static IconGridBinding bind(View rootView) {
        int id;
        // Each required view is looked up in order. The first one missing breaks out of this block
        // with id still holding its resource id.
        missingId: {
            id = ViewIds.iconImage1;
            android.widget.ImageView image1 = rootView.findViewById(id);
            if (image1 == null) {
                break missingId;
            }

            id = ViewIds.iconImage2;
            android.widget.ImageView image2 = rootView.findViewById(id);
            if (image2 == null) {
                break missingId;
            }

            id = ViewIds.iconImage3;
            android.widget.ImageView image3 = rootView.findViewById(id);
            if (image3 == null) {
                break missingId;
            }

            id = ViewIds.iconImage4;
            android.widget.ImageView image4 = rootView.findViewById(id);
            if (image4 == null) {
                break missingId;
            }

            id = ViewIds.iconImage5;
            android.widget.ImageView image5 = rootView.findViewById(id);
            if (image5 == null) {
                break missingId;
            }

            id = ViewIds.iconImage6;
            android.widget.ImageView image6 = rootView.findViewById(id);
            if (image6 == null) {
                break missingId;
            }

            id = ViewIds.iconLayout1;
            androidx.constraintlayout.widget.ConstraintLayout layout1 = rootView.findViewById(id);
            if (layout1 == null) {
                break missingId;
            }

            id = ViewIds.iconLayout2;
            androidx.constraintlayout.widget.ConstraintLayout layout2 = rootView.findViewById(id);
            if (layout2 == null) {
                break missingId;
            }

            id = ViewIds.iconLayout3;
            androidx.constraintlayout.widget.ConstraintLayout layout3 = rootView.findViewById(id);
            if (layout3 == null) {
                break missingId;
            }

            // layout4 is the root itself, not a child lookup. A root that is not a
            // ConstraintLayout fails here with ClassCastException.
            androidx.constraintlayout.widget.ConstraintLayout layout4 = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

            return new IconGridBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, image1, image2,
                    image3, image4, image5, image6, layout1, layout2, layout3, layout4);
        }
        // Reached only when a view is missing. getResourceName turns the numeric id into a
        // readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
