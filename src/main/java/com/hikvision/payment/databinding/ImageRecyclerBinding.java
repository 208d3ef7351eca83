/*
 * Declares the binding type for a layout with an image view and a RecyclerView, both public final
 * fields. Callers use the three-argument inflate, which supplies DataBindingUtil's default
 * component to the deprecated overload that inflates R.layout.dialog_device.
 */
package com.hikvision.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;


public abstract class ImageRecyclerBinding extends ViewDataBinding {

    // fields
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final RecyclerView recyclerView;

    // methods - creation
    protected ImageRecyclerBinding(Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull ImageView imageView
        , @NonNull RecyclerView recyclerView
    ) {
        // The image view must come first and the RecyclerView second; the shown subclass passes
        // slots 1 and 2 of its mapped array in that order.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.recyclerView = recyclerView;
    }

    /**
     * When attachToRoot is true the inflated layout is added to root; when it is false root only
     * supplies layout parameters.
     */
    @NonNull
    public static ImageRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ImageRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only if com.hikvision.payment.R.layout.dialog_device maps to an ImageRecyclerBinding subclass.
        // Otherwise it throws ClassCastException.
        return (ImageRecyclerBinding)ViewDataBinding.inflateInternal(inflater, com.hikvision.payment.R.layout.dialog_device, root, attachToRoot, bindingComponent);
    }
}
