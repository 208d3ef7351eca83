/*
 * Holds a ConstraintLayout container with one icon and one label as final public fields, fixed at
 * construction. A subclass supplies the views and the root, and ViewDataBinding receives them
 * along with the local field count.
 */
package hik.common.sight.uicommon.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ConstraintTextImageBinding extends ViewDataBinding {
    public final ConstraintLayout container;
    public final ImageView icon;
    public final TextView label;

    protected ConstraintTextImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         ConstraintLayout container, ImageView icon, TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.icon = icon;
        this.label = label;
    }
}
