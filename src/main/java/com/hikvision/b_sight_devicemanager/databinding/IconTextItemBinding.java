/*
 * Binds a LinearLayout row containing an icon container, a title text and an icon image, using
 * plain findViewById lookups without data binding. inflate creates the layout without attaching
 * it, attaches it by hand if asked, and always ends in bind, so both paths yield the same checked
 * binding. bind either returns a binding whose three views are all present or throws naming the
 * first missing id.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * View binding for a row with an icon container, a title and an icon.
 *
 * <p>Get an instance through {@link #inflate(LayoutInflater, ViewGroup, boolean)} or {@link #bind(View)}.
 */
public final class IconTextItemBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final FrameLayout iconContainer;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView icon;

    private IconTextItemBinding(@NonNull LinearLayout rootLayout,
            @NonNull FrameLayout iconContainer, @NonNull TextView titleText,
            @NonNull ImageView icon) {
        this.rootLayout = rootLayout;
        this.iconContainer = iconContainer;
        this.titleText = titleText;
        this.icon = icon;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static IconTextItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout root itself rather than the
        // parent, so bind receives the row view.
        View root = inflater.inflate(com.hikvision.b_sight_devicemanager.R.layout.iconTextItem, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, because addView is called on
            // it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IconTextItemBinding bind(@NonNull View view) {
        int id;
        // Each lookup assigns id before calling findViewById. When a lookup fails and breaks out
        // of the block, id still names the missing view for the message below. The lookups run in
        // a fixed order, so only the first missing id is reported.
        missingId: {
            id = com.hikvision.b_sight_devicemanager.R.id.iconContainer;
            FrameLayout iconContainer = (FrameLayout) view.findViewById(id);
            if (iconContainer == null) {
                break missingId;
            }

            id = com.hikvision.b_sight_devicemanager.R.id.itemTitleText;
            TextView titleText = (TextView) view.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = com.hikvision.b_sight_devicemanager.R.id.itemIcon;
            ImageView icon = (ImageView) view.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            // The root passed in must itself be a LinearLayout, or the cast throws
            // ClassCastException.
            return new IconTextItemBinding((LinearLayout) view, iconContainer, titleText, icon);
        }
        // Reached only through a break, when a required view is absent. The resource name of the
        // missing id is put into the NullPointerException message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
