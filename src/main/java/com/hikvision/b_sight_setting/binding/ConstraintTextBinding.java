/*
 * Binds two TextViews inside a ConstraintLayout root without the data-binding runtime. inflate
 * builds the view, bind looks the children up by id and wraps them, and getRoot returns the root.
 * Lookups run in order and stop at the first missing child, which bind reports by resource name in
 * a NullPointerException.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hikvision.b_sight_setting.R;
import com.hikvision.b_sight_setting.R;

public final class ConstraintTextBinding
{
    private final ConstraintLayout rootLayout;
    public final TextView subtitleView;
    public final TextView titleView;
    
    private ConstraintTextBinding(final ConstraintLayout rootLayout, final TextView titleView, final TextView subtitleView) {
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
    
    /**
     * The view passed in must itself be a ConstraintLayout, or the cast fails. The child found
     * under labelText becomes titleView, and the one under titleText becomes subtitleView.
     */
    public static ConstraintTextBinding bind(final View view) {
        // holds the id of the view that is looked up last, reported when it is missing
        int id = R.id.labelText;
        final TextView textView = (TextView)view.findViewById(id);
        if (textView != null) {
            id = R.id.titleText;
            final TextView textView2 = (TextView)view.findViewById(id);
            if (textView2 != null) {
                return new ConstraintTextBinding((ConstraintLayout)view, textView, textView2);
            }
        }
        // Reached when either lookup returns null. For example, if labelText exists but titleText
        // does not, id already holds titleText, and that is the name reported.
        final String resourceName = view.getResources().getResourceName(id);
        final StringBuilder sb = new StringBuilder();
        sb.append("Missing required view with ID: ");
        sb.append(resourceName);
        throw new NullPointerException(sb.toString());
    }
    
    public static ConstraintTextBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        // Inflating with attachToRoot false still lets viewGroup supply layout parameters. The
        // view is attached by hand afterwards, so viewGroup must be non-null when b is true.
        final View inflate = layoutInflater.inflate(R.layout.constraint_text, viewGroup, false);
        if (b) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
    
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
