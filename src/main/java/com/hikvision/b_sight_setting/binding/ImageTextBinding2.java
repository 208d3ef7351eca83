/*
 * Holds the image_text_layout root and four child views in final fields. inflate builds the tree
 * and delegates to bind, which finds each child by id and throws naming the first one not found.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ImageTextBinding2 {
    private final ConstraintLayout rootView;

    public final ImageView actionIconView;

    public final ImageView iconView;

    public final TextView subtitleView;

    public final TextView titleView;

    private ImageTextBinding2(ConstraintLayout rootView, ImageView actionIconView,
            ImageView iconView, TextView subtitleView,
            TextView titleView) {
        this.rootView = rootView;
        this.actionIconView = actionIconView;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ImageTextBinding2 inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, then adds by hand, so bind always receives the layout root.
        // A null parent fails when attachToParent is true.
        View root = inflater.inflate(com.hikvision.b_sight_setting.R.layout.image_text_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImageTextBinding2 bind(View rootView) {
        int id;
        // id is updated before each search, so on break it holds the id of the view that was not
        // found.
        missingId: {
            id = com.hikvision.b_sight_setting.R.id.item_icon;
            ImageView iconView = rootView.findViewById(id);
            if (iconView == null) {
                break missingId;
            }

            id = com.hikvision.b_sight_setting.R.id.item_name;
            TextView titleView = rootView.findViewById(id);
            if (titleView == null) {
                break missingId;
            }

            id = com.hikvision.b_sight_setting.R.id.item_detail;
            // item_detail resolves to an ImageView in this layout and is kept as actionIconView;
            // item_note below becomes subtitleView.
            ImageView actionIconView = rootView.findViewById(id);
            if (actionIconView == null) {
                break missingId;
            }

            id = com.hikvision.b_sight_setting.R.id.item_note;
            TextView subtitleView = rootView.findViewById(id);
            if (subtitleView == null) {
                break missingId;
            }

            // Arguments follow the constructor's order, not the lookup order. The root must be a
            // ConstraintLayout or this cast fails.
            return new ImageTextBinding2((ConstraintLayout) rootView, actionIconView, iconView,
                    subtitleView, titleView);
        }
        // The missing id's resource name goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
