/*
 * Exposes the image and text views of the loading dialog layout as final fields, and provides
 * inflate entry points for that layout. The short overload uses the default component and forwards
 * to the long one, which inflates through inflateInternal.
 */
package hik.common.sight.uicommon.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import hik.common.sight.uicommon.R;

/**
 * Base for the R.layout.dialog_loading layout. The image and text views are fixed at construction.
 */
public abstract class ImageTextBinding extends ViewDataBinding {
    public final ImageView image;
    public final TextView text;

    protected ImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image, TextView text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.text = text;
    }

    public static ImageTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The default DataBindingComponent is the one DataBindingUtil holds for the whole process.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ImageTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast fails with ClassCastException if the binding returned for
        // R.layout.dialog_loading is not an ImageTextBinding.
        return (ImageTextBinding) inflateInternal(inflater, R.layout.dialog_loading, root, attachToRoot, component);
    }
}
