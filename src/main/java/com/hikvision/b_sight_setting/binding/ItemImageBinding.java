/*
 * Holds the item_image layout root, one icon and four text views in final fields. inflate builds
 * the tree and passes its root to bind, which finds each child by id in turn and throws naming the
 * first one not found, so a returned instance has no null view fields.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemImageBinding {
    private final ConstraintLayout rootView;

    public final TextView descriptionView;

    public final ImageView iconView;

    public final TextView footerView;

    public final TextView subtitleView;

    public final TextView titleView;

    private ItemImageBinding(ConstraintLayout rootView, TextView descriptionView,
            ImageView iconView, TextView footerView,
            TextView subtitleView, TextView titleView) {
        this.rootView = rootView;
        this.descriptionView = descriptionView;
        this.iconView = iconView;
        this.footerView = footerView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemImageBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added by hand so that bind gets the layout root, not
        // parent. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(com.hikvision.b_sight_setting.R.layout.item_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemImageBinding bind(View rootView) {
        int id;
        // Each id is stored before its search, so leaving the block early keeps the id of the
        // missing view for the error below.
        missingId: {
            id = com.hikvision.b_sight_setting.R.id.item_icon;
            ImageView iconView = rootView.findViewById(id);
            if (iconView == null) {
                break missingId;
            }

            id = com.hikvision.b_sight_setting.R.id.item_title;
            TextView titleView = rootView.findViewById(id);
            if (titleView == null) {
                break missingId;
            }

            id = com.hikvision.b_sight_setting.R.id.item_subtitle;
            TextView subtitleView = rootView.findViewById(id);
            if (subtitleView == null) {
                break missingId;
            }

            // item_detail is stored as descriptionView and item_note as footerView; the field
            // names do not follow the ids.
            id = com.hikvision.b_sight_setting.R.id.item_detail;
            TextView descriptionView = rootView.findViewById(id);
            if (descriptionView == null) {
                break missingId;
            }

            id = com.hikvision.b_sight_setting.R.id.item_note;
            TextView footerView = rootView.findViewById(id);
            if (footerView == null) {
                break missingId;
            }

            // Arguments follow the constructor's order, not the lookup order. A root that is not a
            // ConstraintLayout fails the cast.
            return new ItemImageBinding((ConstraintLayout) rootView, descriptionView, iconView,
                    footerView, subtitleView, titleView);
        }
        // Resolves the id to its resource name so the NullPointerException names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
