/*
 * View-binding holder for tb_basic that finds the back icon and the title by id and fails at once
 * when either is missing. inflate always inflates detached and attaches by hand, and both paths
 * then go through bind, the only place the views are looked up.
 */
package hik.common.sight.uicommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import hik.common.sight.uicommon.R;

/**
 * Plain view holder for tb_basic, the basic title bar: a back icon and a title.
 */
public final class TbBasicBinding {
    private final ConstraintLayout rootView;
    public final ImageView backButton;
    public final TextView titleView;

    private TbBasicBinding(ConstraintLayout rootView, ImageView backButton, TextView titleView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.titleView = titleView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static TbBasicBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TbBasicBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as the inflated root rather
        // than the parent; a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.tb_basic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TbBasicBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still holding the missing id, so the
        // exception names the first absent view.
        missingId:
        {
            id = R.id.tbBack;
            ImageView backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.tbTitle;
            TextView titleView = rootView.findViewById(id);
            if (titleView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or the cast throws.
            return new TbBasicBinding((ConstraintLayout) rootView, backButton, titleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
