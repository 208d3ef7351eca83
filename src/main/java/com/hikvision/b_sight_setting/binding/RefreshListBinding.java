/*
 * Exposes a list layout that has a pull-to-refresh container around a RecyclerView, a title bar
 * toolbar, and two further included sections held as bindings instead of views. The static inflate
 * methods build the layout through the data binding library and return the concrete binding cast
 * to this type.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.b_sight_setting.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import hik.common.sight.uicommon.binding.ImageButtonTextBinding;
import hik.common.sight.uicommon.binding.TitleBarBinding;

public abstract class RefreshListBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final SimpleImageTextBinding viewHeader;
    public final TitleBarBinding toolbar;
    public final LinearLayout emptyContainer;
    public final ImageButtonTextBinding footer;
    public final SmartRefreshLayout refreshLayout;

    /**
     * Two arguments are bindings of included layouts rather than views. The concrete subclass
     * passes null for viewHeader or footer when the matching view is missing, so callers should
     * check those two fields before use.
     */
    protected RefreshListBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, SimpleImageTextBinding viewHeader, TitleBarBinding toolbar, LinearLayout linearLayout, ImageButtonTextBinding imageButtonTextBinding, SmartRefreshLayout smartRefreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.viewHeader = viewHeader;
        this.toolbar = toolbar;
        this.emptyContainer = linearLayout;
        this.footer = imageButtonTextBinding;
        this.refreshLayout = smartRefreshLayout;
    }

    /**
     * Delegates to the four-argument overload with the default component, so both overloads
     * inflate the same layout.
     */
    public static RefreshListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RefreshListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (RefreshListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_vertify_record, root, attachToRoot, bindingComponent);
    }
}
