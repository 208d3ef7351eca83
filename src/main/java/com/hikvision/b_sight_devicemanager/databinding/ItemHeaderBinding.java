/*
 * Binds a layout without data binding. bind looks up each required child by id, wraps the header
 * view in a TitleBarBinding, and returns a holder of the found views, or throws naming the first
 * id it could not find. inflate inflates the layout detached, attaches it to the parent only when
 * asked, and then delegates to bind. The lookups run in a fixed order and stop at the first
 * missing view.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hikvision.b_sight_devicemanager.R;
import hik.common.sight.uicommon.binding.TitleBarBinding;

public final class ItemHeaderBinding {

    private final ConstraintLayout rootView;

    public final TextView deviceName;

    /**
     * Binding of the included header view, produced by TitleBarBinding.bind on that child.
     */
    public final TitleBarBinding header;

    public final Button submitButton;

    public final TextView statusText;

    public final LinearLayout contentLayout;

    public final TextView serialText;

    public final TextView descriptionText;

    private ItemHeaderBinding(ConstraintLayout rootView, TextView deviceName,
                              TitleBarBinding header, Button submitButton, TextView statusText,
                              LinearLayout contentLayout, TextView serialText,
                              TextView descriptionText) {
        this.rootView = rootView;
        this.deviceName = deviceName;
        this.header = header;
        this.submitButton = submitButton;
        this.statusText = statusText;
        this.contentLayout = contentLayout;
        this.serialText = serialText;
        this.descriptionText = descriptionText;
    }

    /**
     * rootView is private, so callers reach the root only through this getter.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemHeaderBinding inflate(LayoutInflater inflater,
                                            ViewGroup parent, boolean attachToParent) {
        // Inflating detached and adding the view afterwards means root is always the layout's own
        // root, which bind needs. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.itemHeader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemHeaderBinding bind(View rootView) {
        // id is updated before each lookup, so after a break out of the labelled block it holds
        // the id of the view that was missing.
        int id;
        missingId:
        {
            id = R.id.deviceName;
            TextView deviceName = rootView.findViewById(id);
            if (deviceName == null) {
                break missingId;
            }

            id = R.id.header;
            View header = rootView.findViewById(id);
            // A null header skips the inner block and leaves the label normally, reaching the
            // throw with id still set to R.id.header.
            if (header != null) {
                TitleBarBinding binding_header = TitleBarBinding.bind(header);

                id = R.id.submitButton;
                Button submitButton = rootView.findViewById(id);
                if (submitButton == null) {
                    break missingId;
                }

                id = R.id.statusText;
                TextView statusText = rootView.findViewById(id);
                if (statusText == null) {
                    break missingId;
                }

                id = R.id.contentLayout;
                LinearLayout contentLayout = rootView.findViewById(id);
                if (contentLayout == null) {
                    break missingId;
                }

                id = R.id.serialText;
                TextView serialText = rootView.findViewById(id);
                if (serialText == null) {
                    break missingId;
                }

                id = R.id.descriptionText;
                TextView descriptionText = rootView.findViewById(id);
                if (descriptionText == null) {
                    break missingId;
                }

                // The cast requires the layout's root to be a ConstraintLayout; any other root
                // type raises ClassCastException.
                return new ItemHeaderBinding((ConstraintLayout) rootView, deviceName, binding_header,
                        submitButton, statusText, contentLayout, serialText, descriptionText);
            }
        }
        // Example: if R.id.statusText is absent, id holds it and the message ends with its full
        // resource name from getResourceName.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
