/*
 * Base binding for a ConstraintLayout root holding one ImageView and one TextView. A subclass
 * constructor passes in all three, and they are kept in public final fields that callers use to
 * reach the views directly.
 */
package hik.common.sight.uicommon.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ConstraintImageTextBinding2 extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final ImageView icon;
    public final TextView label;

    protected ConstraintImageTextBinding2(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, ImageView icon, TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.icon = icon;
        this.label = label;
    }
}
