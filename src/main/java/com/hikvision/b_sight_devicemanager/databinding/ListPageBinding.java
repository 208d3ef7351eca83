/*
 * Abstract binding for a page with a title-bar header, a RecyclerView, two buttons and a
 * FrameLayout container, plus a bindable DeviceViewModel. Its static inflate methods build the
 * layout through ViewDataBinding.inflateInternal and cast the result to this type.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.b_sight_devicemanager.R;
import com.hikvision.b_sight_devicemanager.viewmodel.DeviceViewModel;
import hik.common.sight.uicommon.binding.TitleBarBinding;

public abstract class ListPageBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;
    /**
     * header is the binding of an included layout, not a view, so its own views are reached
     * through it.
     */
    @NonNull
    public final TitleBarBinding header;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Button firstButton;
    @NonNull
    public final Button secondButton;

    @Bindable
    protected DeviceViewModel viewModel;

    protected ListPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout container, TitleBarBinding header, RecyclerView recyclerView,
            Button firstButton, Button secondButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.header = header;
        this.recyclerView = recyclerView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    /**
     * Uses the app-wide default component from DataBindingUtil, which is null unless one was set.
     * Callers that need a specific component go through inflateWithComponent.
     */
    public static ListPageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListPageBinding inflateWithComponent(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot,
            @Nullable Object bindingComponent) {
        // The cast holds only because R.layout.fragment_data_plan is bound to this class; inflating
        // another layout id here would throw ClassCastException.
        return (ListPageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_data_plan, root, attachToRoot, bindingComponent);
    }

    /**
     * ListPageBindingImpl stores the model, marks it dirty and requests a rebind.
     */
    public abstract void setViewModel(@Nullable DeviceViewModel viewModel);
}
