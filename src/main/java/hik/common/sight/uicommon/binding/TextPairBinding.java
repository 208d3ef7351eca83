/*
 * Wraps the text pair layout so callers can reach its title, subtitle, separator and action button
 * without looking them up. Both inflate overloads end in bind, which checks the four ids in order
 * and throws a NullPointerException naming the first missing one. Only a fully found set reaches
 * the private constructor, so all four view fields are non-null.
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
 * Plain view holder for R.layout.uicommon_text_pair. bind needs a LinearLayout root that holds all four
 * views.
 */
public final class TextPairBinding {
    private final LinearLayout rootLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final View separator;
    public final Button actionButton;

    private TextPairBinding(LinearLayout rootLayout, TextView titleText, TextView subtitleText, View separator, Button actionButton) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.separator = separator;
        this.actionButton = actionButton;
    }

    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no layout params from a
     * container.
     */
    public static TextPairBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TextPairBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached and added by hand, so the root given to bind is the
        // inflated view, not the parent; a true attachToParent with a null parent throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.uicommon_text_pair, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TextPairBinding bind(View rootView) {
        // Updated before each lookup, so after a break it holds the missing id; for example, with
        // R.id.buttonDivider absent, the message names it and R.id.actionButton is never checked.
        int id;
        missingId:
        {
            id = R.id.dialogTitle;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.dialogMessage;
            TextView subtitleText = rootView.findViewById(id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.buttonDivider;
            // separator is the view with R.id.buttonDivider.
            View separator = rootView.findViewById(id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.actionButton;
            Button actionButton = rootView.findViewById(id);
            if (actionButton == null) {
                break missingId;
            }

            // The LinearLayout cast is made only after all four lookups pass, so a missing view is
            // reported ahead of a wrong root type.
            return new TextPairBinding((LinearLayout) rootView, titleText, subtitleText, separator, actionButton);
        }
        // Converts the id to its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
