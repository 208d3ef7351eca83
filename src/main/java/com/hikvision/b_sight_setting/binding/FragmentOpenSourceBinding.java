/*
 * Declares the abstract binding for R.layout.fragment_open_source, with an icon, two text views
 * and a bindable Fragment reference. The subclass passes the views through the protected
 * constructor. setFragment and getFragment only store and return the reference, with no dirty flag
 * or rebind. Inflation goes through the data binding library, which builds the concrete class for
 * the layout.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_setting.R;

/**
 * Base for the fragment_open_source layout. It holds the icon, title and subtitle views and declares no
 * binding variables.
 */
public abstract class FragmentOpenSourceBinding extends ViewDataBinding {

    public final ImageView icon;

    public final TextView title;

    public final TextView subtitle;

    @Bindable
    protected androidx.fragment.app.Fragment mFragment;

    protected FragmentOpenSourceBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView icon, TextView title, TextView subtitle) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }

    /**
     * Plain assignment with no rebind, so no view changes when the fragment is replaced.
     */
    public void setFragment(@Nullable androidx.fragment.app.Fragment fragment) {
        mFragment = fragment;
    }

    @Nullable
    public androidx.fragment.app.Fragment getFragment() {
        return mFragment;
    }

    /**
     * Uses the default DataBindingComponent. The deprecated overload exists only for passing a
     * component explicitly.
     */
    public static FragmentOpenSourceBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentOpenSourceBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent,
            Object bindingComponent) {
        // The component is passed on unchanged, and attachToParent decides whether the inflated
        // root is added to parent.
        return ViewDataBinding.<FragmentOpenSourceBinding>inflateInternal(
                inflater,
                R.layout.fragment_open_source,
                parent,
                attachToParent,
                bindingComponent);
    }
}
