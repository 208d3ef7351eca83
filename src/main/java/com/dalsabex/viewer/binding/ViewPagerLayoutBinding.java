/*
 * Binds the viewer_view_pager layout in the style of view binding, without the data binding
 * runtime. inflate creates the views, and bind finds the ViewPager2 by id and wraps it together
 * with the root. Callers reach the pager through the public field and the root through getRoot.
 */
package com.dalsabex.viewer.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;


public final class ViewPagerLayoutBinding {
    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    private final ConstraintLayout root;

    private ViewPagerLayoutBinding(@NonNull ConstraintLayout root, @NonNull ViewPager2 viewPager) {
        this.root = root;
        this.viewPager = viewPager;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ViewPagerLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and adding the view afterwards means the inflated root
        // is the view passed to bind. Inflating attached would return the parent instead.
        View root = inflater.inflate(com.dalsabex.viewer.R.layout.viewer_view_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPagerLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets a failed lookup break out to the shared error path while id still
        // holds the view that was missing.
        missingId: {
            id = com.dalsabex.viewer.R.id.viewPager;
            ViewPager2 viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so binding a view of any other type throws
            // ClassCastException.
            return new ViewPagerLayoutBinding((ConstraintLayout) rootView, viewPager);
        }
        // getResourceName returns the full package:type/name form, which makes the message
        // identify the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
