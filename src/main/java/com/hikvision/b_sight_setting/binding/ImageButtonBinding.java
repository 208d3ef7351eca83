/*
 * Holds the views of the image_button layout: a ConstraintLayout root with an icon ImageView, a
 * Button and a label TextView. inflate builds the layout, attaches it only on request, and hands
 * the root to bind. bind looks the three children up by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hikvision.b_sight_setting.R;
import com.hikvision.b_sight_setting.R;

public final class ImageButtonBinding {

    @NonNull
    public final Button actionButton;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView labelView;

    private ImageButtonBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconView, @NonNull Button actionButton, @NonNull TextView labelView) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.actionButton = actionButton;
        this.labelView = labelView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageButtonBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, boolean glue) {
        // Inflating with attachToRoot false returns the layout's own root rather than the
        // container, so bind always receives the ConstraintLayout; attaching is then done by hand.
        View root = layoutInflater.inflate(R.layout.image_button, container, false);
        // When glue is true the container must be non-null despite the Nullable annotation, or
        // addView throws.
        if (glue) {
            container.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageButtonBinding bind(@NonNull View rootView) {
        // id of the view currently looked up, reported if it is missing
        int id = R.id.icon_image;
        // The lookups are nested so that, on falling through, id still holds the first id that was
        // not found.
        ImageView iconView = rootView.findViewById(id);
        if (iconView != null) {
            id = R.id.action_button;
            Button actionButton = rootView.findViewById(id);
            if (actionButton != null) {
                id = R.id.label_text;
                TextView labelView = rootView.findViewById(id);
                if (labelView != null) {
                    // The cast assumes the layout's root is a ConstraintLayout; any other root
                    // type throws ClassCastException here.
                    return new ImageButtonBinding((ConstraintLayout) rootView, iconView, actionButton, labelView);
                }
            }
        }
        // Example: if icon_image is found but action_button is not, id is R.id.action_button and
        // the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
