/*
 * Holds the views of a ConstraintLayout made of an icon, an action button and a label, found with
 * findViewById rather than data binding. The constructor is private, so bind is the only way to
 * build one. bind returns the holder only when all three children exist.
 */
package hik.common.sight.uicommon.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import hik.common.sight.uicommon.R;

public final class ImageButtonTextLayoutBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView label;

    private ImageButtonTextLayoutBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView icon,
            @NonNull ConstraintLayout content,
            @NonNull Button actionButton,
            @NonNull TextView label) {
        this.rootView = rootView;
        this.icon = icon;
        this.content = content;
        this.actionButton = actionButton;
        this.label = label;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageButtonTextLayoutBinding bind(@NonNull View rootView) {
        // Children are looked up in the order icon, button, label. id is updated before each
        // lookup, so it names whichever one failed first.
        int id = R.id.ivActionIcon;
        ImageView icon = rootView.findViewById(id);
        if (icon != null) {
            // content and the returned root are the same object: the root view cast to
            // ConstraintLayout.
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
            id = R.id.btnAction;
            Button actionButton = rootView.findViewById(id);
            if (actionButton != null) {
                id = R.id.tvActionText;
                TextView label = rootView.findViewById(id);
                if (label != null) {
                    return new ImageButtonTextLayoutBinding(constraintLayout, icon,
                            constraintLayout, actionButton, label);
                }
            }
        }
        // getResourceName turns the failing id into a package:type/entry name for the exception
        // text, so this path always ends in a throw.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
