/*
 * Binds a ConstraintLayout page using findViewById without data binding. The page holds two
 * RecyclerViews, a guideline, an included title bar, a confirm button, a message text and a
 * content layout. inflate always ends in bind, which checks the seven views in a fixed order and
 * stops at the first missing one. The title bar is wrapped in its own TitleBarBinding before the
 * page binding is built.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import hik.common.sight.uicommon.binding.TitleBarBinding;

/**
 * View binding for a page with two lists, an included title bar and a confirm button.
 *
 * <p>Get an instance through {@link #inflate(LayoutInflater, ViewGroup, boolean)} or {@link #bind(View)}.
 */
public final class RecyclerPageBinding {
    /**
     * This field is private and exposed only through getRoot, so callers can't swap the root.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final TitleBarBinding titleBar;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final RecyclerView secondRecyclerView;

    private RecyclerPageBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView recyclerView, @NonNull Guideline guideline,
            @NonNull TitleBarBinding titleBar, @NonNull Button confirmButton,
            @NonNull TextView messageText, @NonNull LinearLayout contentLayout,
            @NonNull RecyclerView secondRecyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.guideline = guideline;
        this.titleBar = titleBar;
        this.confirmButton = confirmButton;
        this.messageText = messageText;
        this.contentLayout = contentLayout;
        this.secondRecyclerView = secondRecyclerView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached makes the call return the page root rather than parent.
        View root = inflater.inflate(com.hikvision.b_sight_devicemanager.R.layout.fragment_guide_connect, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, because addView is called on
            // it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerPageBinding bind(@NonNull View view) {
        int id;
        // id is reassigned before every lookup, so after a break it holds the id of the first view
        // not found, in lookup order. Example: if recyclerView and pageGuideline are found but
        // titleBar is not, the message names titleBar, and confirmButton is never looked up.
        missingId: {
            id = com.hikvision.b_sight_devicemanager.R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) view.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = com.hikvision.b_sight_devicemanager.R.id.pageGuideline;
            Guideline guideline = (Guideline) view.findViewById(id);
            if (guideline == null) {
                break missingId;
            }

            id = com.hikvision.b_sight_devicemanager.R.id.titleBar;
            // The title bar is looked up as a plain View, because only its nested binding is kept,
            // not the view itself.
            View titleBar = view.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }
            // The nested binding gives callers access to the title bar's own child views.
            TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

            id = com.hikvision.b_sight_devicemanager.R.id.confirmButton;
            Button confirmButton = (Button) view.findViewById(id);
            if (confirmButton == null) {
                break missingId;
            }

            id = com.hikvision.b_sight_devicemanager.R.id.messageText;
            TextView messageText = (TextView) view.findViewById(id);
            if (messageText == null) {
                break missingId;
            }

            id = com.hikvision.b_sight_devicemanager.R.id.pageContentLayout;
            LinearLayout contentLayout = (LinearLayout) view.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = com.hikvision.b_sight_devicemanager.R.id.secondRecyclerView;
            RecyclerView secondRecyclerView = (RecyclerView) view.findViewById(id);
            if (secondRecyclerView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new RecyclerPageBinding((ConstraintLayout) view, recyclerView, guideline,
                    binding_titleBar, confirmButton, messageText, contentLayout, secondRecyclerView);
        }
        // Reached only through a break. The resource name of the missing id is placed in the
        // NullPointerException message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
