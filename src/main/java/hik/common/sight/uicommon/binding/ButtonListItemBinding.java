/*
 * Wraps an inflated button list item for direct access to its children. Both inflate paths build
 * the view tree and hand the root to bind, which looks up six child views by id and stores them in
 * final fields. bind is the only place the tree is checked, and a lookup failure throws before any
 * object exists, so an instance never holds a null child view. The root is reachable only through
 * getRoot, and no other state is shared between calls.
 */
package hik.common.sight.uicommon.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import hik.common.sight.uicommon.R;

/**
 * Plain view holder for R.layout.uicommon_button_list_item. The root must be a LinearLayout and all six
 * views must exist, or bind throws.
 */
public final class ButtonListItemBinding {
    /**
     * Kept private and typed as LinearLayout because bind casts the root once after every child
     * lookup has succeeded.
     */
    private final LinearLayout rootLayout;
    public final Button confirmButton;
    public final Button cancelButton;
    public final TextView titleText;
    public final TextView messageText;
    public final View divider;
    public final View footer;

    /**
     * Private, so bind is the only way to build an instance and every field is already checked as
     * non-null here.
     */
    private ButtonListItemBinding(LinearLayout rootLayout, Button confirmButton
            , Button cancelButton, TextView titleText, TextView messageText
            , View divider, View footer) {
        this.rootLayout = rootLayout;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.titleText = titleText;
        this.messageText = messageText;
        this.divider = divider;
        this.footer = footer;
    }

    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Passes a null parent, so the inflater has no container to build layout params for the root
     * and the view stays detached.
     */
    public static ButtonListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ButtonListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates detached and adds the view afterwards, so bind receives the item root
        // rather than the parent; with attachToParent true and a null parent, addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.uicommon_button_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ButtonListItemBinding bind(View rootView) {
        // Holds the id of the lookup in progress, so after a break it names the first view not
        // found; for example, if confirmButton is found but cancelButton is not, the message names
        // R.id.cancelButton and later ids are never tried.
        int id;
        // Each failed lookup breaks out of this block to the shared error path, so the constructor
        // runs only when all six lookups succeed.
        missingId:
        {
            id = R.id.confirmButton;
            Button confirmButton = rootView.findViewById(id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.cancelButton;
            Button cancelButton = rootView.findViewById(id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.dialogTitle;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.dialogMessage;
            TextView messageText = rootView.findViewById(id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.buttonDivider;
            // footer is looked up by R.id.buttonDivider, separate from the divider view.
            View footer = rootView.findViewById(id);
            if (footer == null) {
                break missingId;
            }

            return new ButtonListItemBinding((LinearLayout) rootView, confirmButton, cancelButton
                    , titleText, messageText, divider, footer);
        }
        // getResourceName turns the numeric id into its package:type/name form so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
