/*
 * Wraps the loading layout for direct access to its indicator, image and text. inflate builds the
 * tree and passes the root to bind, which looks up the three views in a fixed order and builds the
 * holder only when all are found. If a view is missing, bind throws a NullPointerException naming
 * the first missing id, so a built instance has no null view fields.
 */
package hik.common.sight.uicommon.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;

import hik.common.sight.uicommon.R;

/**
 * Plain view holder for the R.layout.uicommon_loading layout. The layout root must be a FrameLayout, or
 * bind throws ClassCastException.
 */
public final class LoadingBinding {
    private final FrameLayout rootView;
    public final AVLoadingIndicatorView loadingView;
    public final ImageView imageView;
    public final TextView textView;

    private LoadingBinding(FrameLayout rootView, AVLoadingIndicatorView loadingView
            , ImageView imageView, TextView textView) {
        this.rootView = rootView;
        this.loadingView = loadingView;
        this.imageView = imageView;
        this.textView = textView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater cannot give the root layout params from a container, and the
     * view is returned detached.
     */
    public static LoadingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and calls addView itself, so bind always receives the loading
        // root; attachToParent true with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.uicommon_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LoadingBinding bind(View rootView) {
        // Tracks the id being looked up, so the error path names the view that broke out; if
        // R.id.loadingIndicator is missing, the two later ids are never tried.
        int id;
        missingId:
        {
            id = R.id.loadingIndicator;
            AVLoadingIndicatorView loadingView = rootView.findViewById(id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.loadingImage;
            ImageView imageView = rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.loadingText;
            TextView textView = rootView.findViewById(id);
            if (textView == null) {
                break missingId;
            }

            return new LoadingBinding((FrameLayout) rootView, loadingView, imageView, textView);
        }
        // getResourceName turns the numeric id into its readable resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
