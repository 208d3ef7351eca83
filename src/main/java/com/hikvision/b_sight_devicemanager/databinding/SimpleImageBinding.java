/*
 * Abstract binding that exposes one final ImageView from its layout and declares no variables;
 * subclasses only pass the image to the constructor.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SimpleImageBinding extends ViewDataBinding {
    @NonNull
    public final ImageView image;

    protected SimpleImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView image) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
    }
}
