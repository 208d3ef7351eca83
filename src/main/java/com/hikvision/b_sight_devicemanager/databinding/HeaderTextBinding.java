/*
 * Abstract base holding the title, subtitle and divider views of a header layout, filled in by a
 * subclass that maps them; it declares no variables and no binding logic.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class HeaderTextBinding extends ViewDataBinding {

    public final TextView title;
    public final TextView subtitle;
    public final View divider;

    protected HeaderTextBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView title
            , TextView subtitle
            , View divider
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.subtitle = subtitle;
        this.divider = divider;
    }
}
