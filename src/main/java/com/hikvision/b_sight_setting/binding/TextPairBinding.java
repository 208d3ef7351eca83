/*
 * Binds two TextViews inside a LinearLayout root without the data-binding runtime. inflate builds
 * text_pair_layout, bind finds the children by id and wraps them, and getRoot returns the root. A
 * missing child stops bind with a NullPointerException naming that child's resource.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hikvision.b_sight_setting.R;
import com.hikvision.b_sight_setting.R;

public final class TextPairBinding
{
    private final LinearLayout rootLayout;
    public final TextView subtitleView;
    public final TextView titleView;
    
    private TextPairBinding(final LinearLayout rootLayout, final TextView titleView, final TextView subtitleView) {
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
    
    /**
     * view must itself be a LinearLayout. The child under labelText becomes titleView, and the
     * child under titleText becomes subtitleView.
     */
    public static TextPairBinding bind(final View view) {
        // holds the id of the view that is looked up last, reported when it is missing
        int id = R.id.labelText;
        final TextView textView = (TextView)view.findViewById(id);
        if (textView != null) {
            id = R.id.titleText;
            final TextView textView2 = (TextView)view.findViewById(id);
            if (textView2 != null) {
                return new TextPairBinding((LinearLayout)view, textView, textView2);
            }
        }
        // Reached when a lookup returns null. If labelText is absent, id still holds labelText and
        // titleText is never looked up.
        final String resourceName = view.getResources().getResourceName(id);
        final StringBuilder sb = new StringBuilder();
        sb.append("Missing required view with ID: ");
        sb.append(resourceName);
        throw new NullPointerException(sb.toString());
    }
    
    public static TextPairBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        // viewGroup only supplies layout parameters here. When b is true the view is added
        // afterwards, which needs a non-null viewGroup.
        final View inflate = layoutInflater.inflate(R.layout.text_pair_layout, viewGroup, false);
        if (b) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
    
    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
