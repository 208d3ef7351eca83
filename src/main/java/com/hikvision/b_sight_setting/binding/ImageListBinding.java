/*
 * Holds the image_list layout's root and its three child views in final fields, so callers reach
 * them without repeated lookups. inflate builds the view tree and passes its root to bind, which
 * finds each child by id and throws if any is absent.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ImageListBinding {
    private final ConstraintLayout rootView;

    public final ImageView iconView;

    public final RecyclerView recyclerView;

    public final TextView titleView;

    private ImageListBinding(ConstraintLayout rootView, ImageView iconView,
            RecyclerView recyclerView, TextView titleView) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ImageListBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the view by hand, so root is the layout's own root
        // rather than parent, as bind needs. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(com.hikvision.b_sight_setting.R.layout.image_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImageListBinding bind(View rootView) {
        int id;
        // Each step stores its id before searching, so breaking out of this block leaves id naming
        // the first missing view.
        missingId: {
            id = com.hikvision.b_sight_setting.R.id.image_list_icon;
            ImageView iconView = rootView.findViewById(id);
            if (iconView == null) {
                break missingId;
            }

            id = com.hikvision.b_sight_setting.R.id.image_list_recycler;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = com.hikvision.b_sight_setting.R.id.image_list_title;
            TextView titleView = rootView.findViewById(id);
            if (titleView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; any other root type fails this cast.
            return new ImageListBinding((ConstraintLayout) rootView, iconView, recyclerView,
                    titleView);
        }
        // Turns the numeric id into its resource name for the message, so a missing recycler is
        // reported by the full name of image_list_recycler.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
