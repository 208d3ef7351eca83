/*
 * Base binding holding one ImageView and one TextView as public final fields. A subclass passes
 * both in through the protected constructor, along with the root.
 */
package hik.common.sight.uicommon.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding3 extends ViewDataBinding {
    public final ImageView icon;
    public final TextView label;

    protected ImageTextBinding3(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.label = label;
    }
}
