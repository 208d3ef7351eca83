/*
 * Binds layout_refresh without the data binding runtime: a title bar, a pull-to-refresh container,
 * a web view and an error text under a LinearLayout root. inflate builds the views and calls bind.
 * bind looks up each id in order, wraps the header view in its own TitleBarBinding, and throws
 * with the name of the first id it cannot find.
 */
package hik.common.sight.uicommon.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import hik.common.sight.uicommon.R;

/**
 * Plain view holder for layout_refresh, the page of WebViewFragment: title bar, pull-to-refresh web view and an error text.
 */
public final class LayoutRefreshBinding {
    private final LinearLayout rootView;
    /**
     * A nested binding built by TitleBarBinding.bind from the webHeader view, not a plain view.
     */
    public final TitleBarBinding header;
    public final SwipeRefreshLayout refreshLayout;
    public final WebView webView;
    public final TextView errorView;

    private LayoutRefreshBinding(LinearLayout rootView, TitleBarBinding header, SwipeRefreshLayout refreshLayout, WebView webView, TextView errorView) {
        this.rootView = rootView;
        this.header = header;
        this.refreshLayout = refreshLayout;
        this.webView = webView;
        this.errorView = errorView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutRefreshBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutRefreshBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Not attached here, so attachment happens once below; a null parent with attachToParent
        // set to true throws.
        View root = inflater.inflate(R.layout.layout_refresh, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutRefreshBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.webHeader;
            View headerView = rootView.findViewById(id);
            if (headerView == null) {
                break missingId;
            }
            // The header is bound before the remaining ids are checked, so anything
            // TitleBarBinding.bind throws comes before any report of a missing webRefresh,
            // webContent or webError.
            TitleBarBinding header = TitleBarBinding.bind(headerView);

            id = R.id.webRefresh;
            SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.webContent;
            WebView webView = rootView.findViewById(id);
            if (webView == null) {
                break missingId;
            }

            id = R.id.webError;
            TextView errorView = rootView.findViewById(id);
            if (errorView == null) {
                break missingId;
            }

            return new LayoutRefreshBinding((LinearLayout) rootView, header, refreshLayout, webView, errorView);
        }
        // Example: if webContent is absent, id still holds R.id.webContent, and the message ends
        // with that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
