/*
 * Looks up the icon and title views of image_title_item by id and holds them with the root,
 * without the data binding runtime. inflate builds the view and delegates to bind. bind checks
 * each required id in turn and fails with the name of the first one that is missing.
 */
package hik.common.sight.uicommon.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import hik.common.sight.uicommon.R;

/**
 * Plain view holder for image_title_item: an image with a title.
 */
public final class ImageTitleItemBinding {
    private final ConstraintLayout rootView;
    public final ImageView icon;
    public final TextView title;

    private ImageTitleItemBinding(ConstraintLayout rootView, ImageView icon, TextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ImageTitleItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ImageTitleItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that attachment is decided below; parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.image_title_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImageTitleItemBinding bind(View rootView) {
        int id;
        // Each lookup records its id before checking, so a break leaves id on the view that was
        // not found.
        missingId:
        {
            id = R.id.ivTitleItemIcon;
            ImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.tvTitleItemText;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or this cast throws.
            return new ImageTitleItemBinding((ConstraintLayout) rootView, icon, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
