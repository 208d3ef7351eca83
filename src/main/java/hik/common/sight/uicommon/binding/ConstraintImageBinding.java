/*
 * Base binding with a ConstraintLayout root and a single ImageView, each assigned once in the
 * constructor and exposed as public final fields. It has the same shape as ConstraintIconBinding
 * but is a distinct type.
 */
package hik.common.sight.uicommon.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ConstraintImageBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final ImageView icon;

    protected ConstraintImageBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, ImageView icon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.icon = icon;
    }
}
