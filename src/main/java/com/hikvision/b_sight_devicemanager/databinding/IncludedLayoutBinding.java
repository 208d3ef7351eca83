/*
 * Binds a LinearLayout page whose only required child is an included title bar, using findViewById
 * without data binding. inflate always routes through bind, and bind wraps the title bar view in
 * its own TitleBarBinding. If the title bar is absent, it throws naming the id.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import hik.common.sight.uicommon.binding.TitleBarBinding;

/**
 * View binding for a layout whose root is a {@link LinearLayout} holding an included layout.
 *
 * <p>Get an instance through {@link #inflate(LayoutInflater, ViewGroup, boolean)} or {@link #bind(View)}.
 */
public final class IncludedLayoutBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TitleBarBinding toolbar;

    private IncludedLayoutBinding(@NonNull LinearLayout rootLayout,
            @NonNull TitleBarBinding toolbar) {
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static IncludedLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached, so the call returns the page root itself. It is
        // attached afterwards only on request.
        View root = inflater.inflate(com.hikvision.b_sight_devicemanager.R.layout.fragment_sonar_tip, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, since addView is called on
            // it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludedLayoutBinding bind(@NonNull View view) {
        int id;
        // id is set before the lookup, so if the lookup breaks out of the block, the exception
        // below names it.
        missingId: {
            id = com.hikvision.b_sight_devicemanager.R.id.titleBar;
            View toolbar = view.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }
            // The found view is wrapped in a nested binding, and callers reach the title bar's
            // children through toolbar.
            TitleBarBinding binding_toolbar = TitleBarBinding.bind(toolbar);

            // The root view must be a LinearLayout, or this cast throws ClassCastException.
            return new IncludedLayoutBinding((LinearLayout) view, binding_toolbar);
        }
        // Reached only when R.id.titleBar is missing. Its resource name goes into the exception
        // message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
