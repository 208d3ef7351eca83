/*
 * Base binding with an image and a text view as public final fields, plus static inflate helpers
 * that build it from R.layout.dialog_fragment_upgrade_usb. The three-argument inflate fills in the
 * default DataBindingComponent and defers to the four-argument form.
 */
package hik.common.sight.uicommon.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import hik.common.sight.uicommon.R;

public abstract class ImageTextItemBinding extends ViewDataBinding {
    public final ImageView icon;
    public final TextView label;

    protected ImageTextItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.label = label;
    }

    @NonNull
    public static ImageTextItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ImageTextItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only if that layout resolves to an ImageTextItemBinding subclass. root
        // may be null when attachToRoot is false.
        return (ImageTextItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_fragment_upgrade_usb, root, attachToRoot, component);
    }
}
