/*
 * Base binding for a list item with an icon, a title, a subtitle, a footer, a ConstraintLayout
 * container and a LinearLayoutCompat button bar, all public final fields. The static inflate
 * helpers build it from R.layout.dialog_record_guide. The shorter helper passes the default
 * DataBindingComponent on to the longer one.
 */
package hik.common.sight.uicommon.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import hik.common.sight.uicommon.R;

public abstract class ListItemBinding extends ViewDataBinding {
    public final ImageView icon;
    public final TextView title;
    public final ConstraintLayout container;
    public final LinearLayoutCompat buttonBar;
    public final TextView subtitle;
    public final TextView footer;

    protected ListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, TextView title, ConstraintLayout container, LinearLayoutCompat buttonBar, TextView subtitle, TextView footer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.title = title;
        this.container = container;
        this.buttonBar = buttonBar;
        this.subtitle = subtitle;
        this.footer = footer;
    }

    @NonNull
    public static ListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the returned root is not yet in any parent; root, if given,
        // only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A layout that does not resolve to a ListItemBinding makes this cast throw
        // ClassCastException.
        return (ListItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_record_guide, root, attachToRoot, component);
    }
}
