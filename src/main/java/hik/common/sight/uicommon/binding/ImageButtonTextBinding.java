/*
 * Binds a ConstraintLayout holding an icon, an action button and a text label by looking up each
 * child by id, without data binding. bind checks the children one by one and returns a holder on
 * success. The root itself serves as both the returned root and the content field.
 */
package hik.common.sight.uicommon.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import hik.common.sight.uicommon.R;

public final class ImageButtonTextBinding {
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

    private ImageButtonTextBinding(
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
    public static ImageButtonTextBinding bind(@NonNull View rootView) {
        // id always holds the view currently being looked up, so when a lookup fails the error
        // below names that id.
        int id = R.id.ivActionIcon;
        ImageView icon = rootView.findViewById(id);
        if (icon != null) {
            // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
            id = R.id.btnAction;
            Button actionButton = rootView.findViewById(id);
            if (actionButton != null) {
                id = R.id.tvActionText;
                TextView label = rootView.findViewById(id);
                if (label != null) {
                    return new ImageButtonTextBinding(constraintLayout, icon,
                            constraintLayout, actionButton, label);
                }
            }
        }
        // A missing child ends in a NullPointerException carrying its resource name. For example,
        // if the icon is found but btnAction is absent, the message names btnAction.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
