/*
 * Abstract binding for the reason list item layout. It exposes the frame container, title text and
 * icon, and holds a ReasonItem variable. VisibilityItemBinding extends it, setting the title from
 * the item and showing the icon while the item is selected. Both inflate overloads inflate
 * list_item_reason; the shorter one uses the default binding component.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_setting.R;
import com.hikvision.b_sight_setting.data.ReasonItem;

public abstract class SettingItemBinding3 extends ViewDataBinding {

    public final FrameLayout frameContainer;
    public final TextView titleView;
    public final ImageView iconView;
    protected ReasonItem mViewModel;

    protected SettingItemBinding3(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout frameContainer
        , TextView titleView
        , ImageView iconView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameContainer = frameContainer;
        this.titleView = titleView;
        this.iconView = iconView;
    }
    /**
     * VisibilityItemBinding's version stores the item, sets its dirty bit and requests a rebind.
     */
    public abstract void setViewModel(ReasonItem ViewModel);


    public static SettingItemBinding3 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SettingItemBinding3 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (SettingItemBinding3)inflateInternal(inflater, R.layout.list_item_reason, root, attachToRoot, bindingComponent);
    }
}
