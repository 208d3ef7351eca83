/*
 * Abstract binding for the viewer_single_text layout that exposes its one TextView as title and
 * offers static inflate helpers.
 */
package com.dalsabex.viewer.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


public abstract class SingleTextBinding extends ViewDataBinding {

    public final android.widget.TextView title;

    protected SingleTextBinding(Object bindingComponent, View root, int localFieldId, android.widget.TextView title) {
        super(bindingComponent, root, localFieldId);
        this.title = title;
    }

    /**
     * Uses the default DataBindingComponent, which is null unless one has been set.
     */
    public static SingleTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachRoot) {
        return inflate(inflater, root, attachRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SingleTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachRoot, Object bindingComponent) {
        // Inflates the layout into root, attaching it only when attachRoot is true, and returns
        // the binding generated for that layout as this type.
        return ViewDataBinding.inflateInternal(inflater, com.dalsabex.viewer.R.layout.viewer_single_text, root, attachRoot, bindingComponent);
    }
}
