/*
 * Declares the binding for one list row that shows a language entry, made of a title, a container
 * and an icon. It also holds a click listener, the item and a view reference as variables. The
 * setters are left abstract for an implementation, and inflate builds the row from a layout
 * resource.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_setting.R;
import com.hikvision.b_sight_setting.data.LanguageItem;

public abstract class SettingItemBinding extends ViewDataBinding {

    public final TextView title;

    public final LinearLayout container;

    public final ImageView icon;

    /**
     * No getter is declared here, so only subclasses can read the listener.
     */
    protected View.OnClickListener mClickListener;

    protected LanguageItem mItem;

    /**
     * No abstract setter covers this field, so only an implementation class can assign it.
     */
    protected View mItemView;

    protected SettingItemBinding(Object bindingComponent, View root, int localFieldCount,
        TextView title, LinearLayout container, ImageView icon) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
        this.container = container;
        this.icon = icon;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);
    public abstract void setItem(LanguageItem item);

    public LanguageItem getItem() {
        return mItem;
    }

    public static SettingItemBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SettingItemBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent,
            Object bindingComponent) {
        // Inflates R.layout.list_item_language through the library and returns it as this type.
        // parent may be null only when attachToParent is false.
        return ViewDataBinding.<SettingItemBinding>inflateInternal(
                inflater,
                R.layout.list_item_language,
                parent,
                attachToParent,
                bindingComponent);
    }
}
