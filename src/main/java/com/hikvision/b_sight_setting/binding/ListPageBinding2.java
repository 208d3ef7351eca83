/*
 * Holds the views of the list_page layout: a ConstraintLayout root containing an included title
 * bar, a RecyclerView and a title TextView. inflate creates the layout, optionally attaches it,
 * and passes the root to bind. bind finds the header, recycler and title by id in that order,
 * wrapping the header in its own TitleBarBinding, and throws a NullPointerException naming the
 * first id it cannot find.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.b_sight_setting.R;
import com.hikvision.b_sight_setting.R;
import hik.common.sight.uicommon.binding.TitleBarBinding;

public final class ListPageBinding2 {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TitleBarBinding headerBinding;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleView;

    private ListPageBinding2(@NonNull ConstraintLayout rootView, @NonNull TitleBarBinding headerBinding, @NonNull RecyclerView recyclerView, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.headerBinding = headerBinding;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListPageBinding2 inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, boolean glue) {
        // attachToRoot is false so the returned view is the layout root, which bind expects.
        View root = layoutInflater.inflate(R.layout.list_page, container, false);
        if (glue) {
            // container must be non-null whenever glue is true, or this throws.
            container.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListPageBinding2 bind(@NonNull View rootView) {
        // id of the view currently looked up, reported if it is missing
        int id = R.id.header_layout;
        // The included header is found by the id on its include, then wrapped by
        // TitleBarBinding.bind, which does its own child lookups.
        View headerView = rootView.findViewById(id);
        if (headerView != null) {
            // This can throw for a missing view inside the header before the recycler is even
            // looked up.
            TitleBarBinding headerBinding = TitleBarBinding.bind(headerView);
            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView != null) {
                id = R.id.title_text;
                TextView titleView = rootView.findViewById(id);
                if (titleView != null) {
                    // The cast requires the layout root to be a ConstraintLayout.
                    return new ListPageBinding2((ConstraintLayout) rootView, headerBinding, recyclerView, titleView);
                }
            }
        }
        // id holds the first id whose lookup returned null, e.g. R.id.title_text when only the
        // title is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
