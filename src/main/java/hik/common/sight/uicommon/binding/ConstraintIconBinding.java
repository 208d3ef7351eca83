/*
 * Base binding holding a ConstraintLayout root and one ImageView, both set once by the constructor
 * and exposed as public final fields for subclasses and callers.
 */
package hik.common.sight.uicommon.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ConstraintIconBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final ImageView icon;

    protected ConstraintIconBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, ImageView icon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.icon = icon;
    }
}
