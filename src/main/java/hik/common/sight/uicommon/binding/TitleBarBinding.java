/*
 * Data-binding base for the view_header layout that exposes its back icon and title view as public
 * final fields. The inflate overloads inflate view_header through the default component or a given
 * one. The bind overloads wrap an existing view in ImageTextLayoutBindingImpl, the concrete class
 * for this layout.
 */
package hik.common.sight.uicommon.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import hik.common.sight.uicommon.R;

/**
 * The title bar of view_header: a back icon and the title.
 */
public abstract class TitleBarBinding extends ViewDataBinding {
    public final ImageView backButton;
    public final TextView title;

    protected TitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView backButton, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.title = title;
    }

    /**
     * Uses the app-wide default binding component; attachToRoot follows the usual LayoutInflater
     * rule.
     */
    public static TitleBarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TitleBarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (TitleBarBinding) inflateInternal(inflater, R.layout.view_header, root, attachToRoot, component);
    }

    /**
     * Wraps an already inflated view_header root, using the default binding component.
     */
    public static TitleBarBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TitleBarBinding bind(View view, Object component) {
        // view_header has one binding class, so the view is bound to it directly.
        return new ImageTextLayoutBindingImpl((DataBindingComponent) component, view);
    }
}
