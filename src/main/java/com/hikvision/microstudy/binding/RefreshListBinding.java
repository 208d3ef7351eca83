/*
 * Abstract binding for the tutorials screen that pairs a pull-to-refresh container, a RecyclerView
 * and an included overlay binding with a TutorialViewModel slot. The static inflate methods
 * inflate R.layout.fragment_tutorials. They return whichever concrete subclass the binding
 * registry creates for that layout.
 */
package com.hikvision.microstudy.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.microstudy.R;
import com.hikvision.microstudy.products.viewmodel.TutorialViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class RefreshListBinding extends ViewDataBinding {

    /**
     * Null when the inflated tree lacks the included view; see the slot 1 check in
     * RefreshListBindingImpl.
     */
    public final ImageOverlayBinding toolbarBinding;
    protected TutorialViewModel productViewModel;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;

    protected RefreshListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageOverlayBinding toolbarBinding, SmartRefreshLayout refreshLayout, RecyclerView
        recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbarBinding = toolbarBinding;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    /**
     * Uses the app-wide default DataBindingComponent, so adapters installed through
     * DataBindingUtil.setDefaultComponent apply.
     */
    public static RefreshListBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RefreshListBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object component) {
        // Follows LayoutInflater rules: with attachToRoot true the tree is added to root, and with
        // false root only supplies layout params.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tutorials, root, attachToRoot, component);
    }

}
