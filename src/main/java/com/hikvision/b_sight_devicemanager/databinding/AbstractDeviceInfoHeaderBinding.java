/*
 * Abstract data binding that holds the views of one layout in final fields and carries an
 * InputViewModel variable. A concrete subclass maps the views, passes them to the constructor and
 * implements setInputViewModel. Callers get an instance through inflate, which inflates
 * fragment_quality_guarantee with the default binding component.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_devicemanager.R;
import com.hikvision.b_sight_devicemanager.viewmodel.InputViewModel;

import hik.common.sight.uicommon.binding.ImageTitleItemBinding;
import hik.common.sight.uicommon.binding.TitleBarBinding;

/**
 * Base for the fragment_quality_guarantee layout: the warranty content, the empty view shown when
 * the device has no warranty, the title bar and the appeal tip, plus an InputViewModel variable.
 */
public abstract class AbstractDeviceInfoHeaderBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout content;
    @NonNull
    public final ImageTitleItemBinding emptyView;
    @NonNull
    public final FrameLayout frameInfo;
    @NonNull
    public final TitleBarBinding headerBinding;
    @NonNull
    public final TextView tip;
    @NonNull
    public final FrameLayout frameValue;

    /**
     * getInputViewModel returns this field as is, so it is null until something assigns it.
     */
    protected InputViewModel inputViewModel;

    /**
     * The views arrive already found by the subclass, and localFieldCount tells ViewDataBinding
     * how many observable slots to keep.
     */
    protected AbstractDeviceInfoHeaderBinding(Object bindingComponent, View root, int localFieldCount
            , ConstraintLayout content, ImageTitleItemBinding emptyView, FrameLayout frameInfo
            , TitleBarBinding headerBinding, TextView tip, FrameLayout frameValue) {
        super(bindingComponent, root, localFieldCount);
        this.content = content;
        this.emptyView = emptyView;
        this.frameInfo = frameInfo;
        this.headerBinding = headerBinding;
        this.tip = tip;
        this.frameValue = frameValue;
    }

    public abstract void setInputViewModel(@Nullable InputViewModel inputViewModel);

    @Nullable
    public InputViewModel getInputViewModel() {
        return inputViewModel;
    }

    public static AbstractDeviceInfoHeaderBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The cast is unchecked; inflateInternal returns the binding that data binding creates for
        // this layout.
        return ViewDataBinding.<AbstractDeviceInfoHeaderBinding>inflateInternal(inflater, R.layout.fragment_quality_guarantee, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
