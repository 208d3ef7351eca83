/*
 * Collects the views of a resolution-choice grid from an inflated tree into one holder. bind looks
 * up each child by id in turn, keeping the id being tried in a local variable; the first lookup
 * that returns null breaks out of the labeled block, and the id left in that variable becomes the
 * resource name in the thrown NullPointerException. Only when all nine child lookups succeed is
 * the root cast and the holder built.
 */
package com.hikvision.microstudy.binding;

import android.view.View;

import com.hikvision.microstudy.R;

public final class IconGridBinding {
    /**
     * Held but exposed through no getter in this class.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final android.widget.ImageView ivPlaying1080;

    public final android.widget.ImageView ivPlaying720;

    public final android.widget.ImageView ivPlaying480;

    public final android.widget.ImageView image4;

    public final android.widget.ImageView image5;

    public final android.widget.ImageView image6;

    public final androidx.constraintlayout.widget.ConstraintLayout layoutResolution1080;

    public final androidx.constraintlayout.widget.ConstraintLayout layoutResolution720;

    public final androidx.constraintlayout.widget.ConstraintLayout layoutResolution480;

    public final androidx.constraintlayout.widget.ConstraintLayout layoutVideoResolutionDownload;

    /**
     * Private, so instances come only from bind, where each child view argument has already been
     * checked for null.
     */
    private IconGridBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView ivPlaying1080,
            android.widget.ImageView ivPlaying720, android.widget.ImageView ivPlaying480,
            android.widget.ImageView image4, android.widget.ImageView image5,
            android.widget.ImageView image6,
            androidx.constraintlayout.widget.ConstraintLayout layoutResolution1080,
            androidx.constraintlayout.widget.ConstraintLayout layoutResolution720,
            androidx.constraintlayout.widget.ConstraintLayout layoutResolution480,
            androidx.constraintlayout.widget.ConstraintLayout layoutVideoResolutionDownload) {
        this.rootView = rootView;
        this.ivPlaying1080 = ivPlaying1080;
        this.ivPlaying720 = ivPlaying720;
        this.ivPlaying480 = ivPlaying480;
        this.image4 = image4;
        this.image5 = image5;
        this.image6 = image6;
        this.layoutResolution1080 = layoutResolution1080;
        this.layoutResolution720 = layoutResolution720;
        this.layoutResolution480 = layoutResolution480;
        this.layoutVideoResolutionDownload = layoutVideoResolutionDownload;
    }

    /**
     * findViewById searches rootView itself and all its descendants, so each id may sit anywhere
     * in that tree.
     */
    public static IconGridBinding bind(View rootView) {
        int id;
        // id is assigned before every lookup, so on a break it names exactly the view that was not
        // found.
        missingId: {
            id = R.id.ivPlaying1080;
            android.widget.ImageView ivPlaying1080 = rootView.findViewById(id);
            if (ivPlaying1080 == null) {
                break missingId;
            }

            id = R.id.ivPlaying720;
            android.widget.ImageView ivPlaying720 = rootView.findViewById(id);
            if (ivPlaying720 == null) {
                break missingId;
            }

            id = R.id.ivPlaying480;
            android.widget.ImageView ivPlaying480 = rootView.findViewById(id);
            if (ivPlaying480 == null) {
                break missingId;
            }

            id = R.id.image4;
            android.widget.ImageView image4 = rootView.findViewById(id);
            if (image4 == null) {
                break missingId;
            }

            id = R.id.image5;
            android.widget.ImageView image5 = rootView.findViewById(id);
            if (image5 == null) {
                break missingId;
            }

            id = R.id.image6;
            android.widget.ImageView image6 = rootView.findViewById(id);
            if (image6 == null) {
                break missingId;
            }

            id = R.id.layoutResolution1080;
            androidx.constraintlayout.widget.ConstraintLayout layoutResolution1080 = rootView.findViewById(id);
            if (layoutResolution1080 == null) {
                break missingId;
            }

            id = R.id.layoutResolution720;
            androidx.constraintlayout.widget.ConstraintLayout layoutResolution720 = rootView.findViewById(id);
            if (layoutResolution720 == null) {
                break missingId;
            }

            id = R.id.layoutResolution480;
            androidx.constraintlayout.widget.ConstraintLayout layoutResolution480 = rootView.findViewById(id);
            if (layoutResolution480 == null) {
                break missingId;
            }

            // layoutVideoResolutionDownload is the root itself, not a child lookup. A root that is not a
            // ConstraintLayout fails here with ClassCastException.
            androidx.constraintlayout.widget.ConstraintLayout layoutVideoResolutionDownload = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

            // The root is cast again for the rootView field, so rootView and
            // layoutVideoResolutionDownload refer to the same object.
            return new IconGridBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, ivPlaying1080, ivPlaying720,
                    ivPlaying480, image4, image5, image6, layoutResolution1080, layoutResolution720, layoutResolution480, layoutVideoResolutionDownload);
        }
        // Example: if image5 is absent, id still holds R.id.image5, and the message ends with that
        // id's full resource name in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
