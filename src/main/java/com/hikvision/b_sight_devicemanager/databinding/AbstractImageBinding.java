/*
 * Declares the two icon views of the list_item_banner layout, plus factories that inflate that
 * layout through the data binding library. inflate looks up the default component and hands off to
 * inflateWithComponent, which casts the library's result to this type. The constructor only stores
 * the icons that a subclass passes, and the subclass reads them from its own binding index table.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_devicemanager.R;

public abstract class AbstractImageBinding extends ViewDataBinding {

    @NonNull
    public final ImageView mIconLeft;
    @NonNull
    public final ImageView mIconRight;

    protected AbstractImageBinding(Object bindingComponent, View root, int localFieldCount, ImageView iconLeft, ImageView iconRight) {
        super(bindingComponent, root, localFieldCount);
        this.mIconLeft = iconLeft;
        this.mIconRight = iconRight;
    }

    public static AbstractImageBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AbstractImageBinding inflateWithComponent(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (AbstractImageBinding)ViewDataBinding.<AbstractImageBinding>inflateInternal(inflater, R.layout.list_item_banner, root, attachToRoot, component);
    }

}
