/*
 * Declares a binding type holding a single ImageView as the public final field imageView; unlike
 * the other binding types here, it has no static inflate methods.
 */
package com.hikvision.payment.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageBinding extends ViewDataBinding {

    // fields
    @NonNull
    public final ImageView imageView;

    // methods - creation
    protected ImageBinding(Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull ImageView imageView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
    }
}
