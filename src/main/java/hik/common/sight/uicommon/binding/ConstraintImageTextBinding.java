/*
 * Keeps a ConstraintLayout container with one icon and one label as final public fields, set once
 * by the constructor. A subclass locates the views and passes them, with the root, to
 * ViewDataBinding.
 */
package hik.common.sight.uicommon.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ConstraintImageTextBinding extends ViewDataBinding {
    public final ConstraintLayout container;
    public final ImageView icon;
    public final TextView label;

    protected ConstraintImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         ConstraintLayout container, ImageView icon, TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.icon = icon;
        this.label = label;
    }
}
