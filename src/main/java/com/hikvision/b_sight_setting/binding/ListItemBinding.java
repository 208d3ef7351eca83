/*
 * Exposes the header, icon, container, arrow and title views of the record detail layout, and
 * holds an ApplyStatusViewModel for a subclass to bind. The inflate methods build that layout
 * through the data binding library and return the concrete subclass cast to this type.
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
import com.hikvision.b_sight_setting.viewmodel.ApplyStatusViewModel;

import hik.common.sight.uicommon.binding.TitleBarBinding;

public abstract class ListItemBinding extends ViewDataBinding {
    public final ImageView arrow;
    public final TitleBarBinding header;
    public final ImageView icon;
    public final LinearLayout container;
    public final TextView title;
    /**
     * The constructor leaves this null; setViewModel, which a subclass implements, is the declared
     * way to supply it.
     */
    protected ApplyStatusViewModel viewModel;

    public abstract void setViewModel(ApplyStatusViewModel paramApplyStatusViewModel);

    /**
     * The order here differs from the field declarations: the fourth argument goes to container
     * and the fifth to arrow, so a subclass must pass them in this order.
     */
    protected ListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TitleBarBinding Header, ImageView imageView, LinearLayout linearLayout, ImageView imageView2, TextView attachmentRegion) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = Header;
        this.icon = imageView;
        this.container = linearLayout;
        this.arrow = imageView2;
        this.title = attachmentRegion;
    }

    /**
     * Delegates to the four-argument overload with the default component, so both overloads
     * inflate the same layout.
     */
    public static ListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ListItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_record_detail, root, attachToRoot, bindingComponent);
    }
}
