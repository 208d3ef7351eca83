/*
 * Holds the personal_info_detail layout root, four views and the title bar's own binding in final
 * fields. inflate builds the tree and calls bind, which finds each child by id, wraps the included
 * title bar in a TitleBarBinding and throws naming the first view not found.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import hik.common.sight.uicommon.binding.TitleBarBinding;

public final class ListPageBinding {
    private final ConstraintLayout rootView;

    public final TextView emptyView;

    public final RecyclerView recyclerView;

    public final TextView subtitleView;

    public final TextView titleView;

    public final TitleBarBinding titleBar;

    private ListPageBinding(ConstraintLayout rootView, TextView emptyView,
            RecyclerView recyclerView, TextView subtitleView,
            TextView titleView, TitleBarBinding titleBar) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
        this.titleBar = titleBar;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ListPageBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds by hand, so bind always gets the layout root; parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(com.hikvision.b_sight_setting.R.layout.personal_info_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListPageBinding bind(View rootView) {
        int id;
        // Each id is stored before its search, so a break leaves id pointing at the missing view.
        missingId: {
            id = com.hikvision.b_sight_setting.R.id.list_empty_text;
            TextView emptyView = rootView.findViewById(id);
            if (emptyView == null) {
                break missingId;
            }

            id = com.hikvision.b_sight_setting.R.id.list_subtitle_text;
            TextView subtitleView = rootView.findViewById(id);
            if (subtitleView == null) {
                break missingId;
            }

            id = com.hikvision.b_sight_setting.R.id.list_title_bar;
            // The title bar is an included layout. Its root is first checked like any other view,
            // then wrapped by TitleBarBinding.bind for its own inner views.
            View titleBarView = rootView.findViewById(id);
            if (titleBarView == null) {
                break missingId;
            }
            TitleBarBinding titleBar = TitleBarBinding.bind(titleBarView);

            id = com.hikvision.b_sight_setting.R.id.list_recycler;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = com.hikvision.b_sight_setting.R.id.list_title_text;
            TextView titleView = rootView.findViewById(id);
            if (titleView == null) {
                break missingId;
            }

            // Arguments follow the constructor's order. The root must be a ConstraintLayout or
            // this cast fails.
            return new ListPageBinding((ConstraintLayout) rootView, emptyView, recyclerView,
                    subtitleView, titleView, titleBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The resource name of the missing id goes into the exception message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
