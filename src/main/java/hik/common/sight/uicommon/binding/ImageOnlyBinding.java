/*
 * Base binding exposing a single ImageView as a public final field, assigned once by the subclass
 * constructor.
 */
package hik.common.sight.uicommon.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageOnlyBinding extends ViewDataBinding {
    public final ImageView icon;

    protected ImageOnlyBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
    }
}
