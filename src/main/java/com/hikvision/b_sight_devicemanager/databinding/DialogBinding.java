/*
 * Abstract data binding that holds five views of a list dialog in final fields, which the
 * constructor fills once; inflate creates it from dialog_wifi_list.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.b_sight_devicemanager.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Base for the dialog_wifi_list layout: the Wi-Fi list sheet with its close icon, pull-to-refresh
 * list and two title lines.
 */
public abstract class DialogBinding extends ViewDataBinding {
    @NonNull
    public final ImageView cancelButton;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    /**
     * Takes views a subclass has already mapped; there are no variables here, and localFieldCount
     * is the number of observables the subclass registers.
     */
    protected DialogBinding(Object bindingComponent, View root, int localFieldCount, ImageView cancelButton,
            RecyclerView recyclerView, SmartRefreshLayout refreshLayout, TextView titleText, TextView subtitleText) {
        super(bindingComponent, root, localFieldCount);
        this.cancelButton = cancelButton;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Uses the default binding component; when attachToRoot is false, root only supplies layout
     * parameters.
     */
    @NonNull
    public static DialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<DialogBinding>inflateInternal(inflater, R.layout.dialog_wifi_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
