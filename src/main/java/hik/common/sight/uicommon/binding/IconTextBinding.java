/*
 * Holds an icon, three text views and a LinearLayoutCompat as final public fields set in the
 * constructor. It also offers inflate entry points that return the binding built for the multiple
 * selection guide layout. Both overloads funnel into inflateInternal, which inflates that layout
 * and returns its binding object.
 */
package hik.common.sight.uicommon.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import hik.common.sight.uicommon.R;

/**
 * Base for R.layout.dialog_multiple_selection_guide with an icon, three text views and a LinearLayoutCompat.
 * IconTextListBindingImpl decides which id feeds each field.
 */
public abstract class IconTextBinding extends ViewDataBinding {
    public final ImageView icon;
    public final TextView titleText;
    public final LinearLayoutCompat contentLayout;
    public final TextView subtitleText;
    public final TextView detailText;

    protected IconTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              ImageView icon, TextView titleText, LinearLayoutCompat contentLayout,
                              TextView subtitleText, TextView detailText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
    }

    public static IconTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Supplies the default DataBindingComponent that DataBindingUtil holds for the process.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IconTextBinding inflate(LayoutInflater inflater, ViewGroup root
            , boolean attachToRoot, Object component) {
        // attachToRoot behaves as in LayoutInflater; the cast throws ClassCastException if the
        // binding returned for this layout is not an IconTextBinding.
        return (IconTextBinding) inflateInternal(inflater, R.layout.dialog_multiple_selection_guide
                , root, attachToRoot, component);
    }
}
