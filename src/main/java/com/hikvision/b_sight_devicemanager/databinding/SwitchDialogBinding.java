/*
 * Declares the views of a switch-and-value dialog layout for data binding and inflates that
 * layout. A subclass hands the views to the protected constructor, which only stores them in
 * public final fields. The static inflate methods go through the library, which picks the concrete
 * class from the inflated root's tag. No variables are declared at this level.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_devicemanager.R;

/**
 * Base binding of dialog_config_time, the on/off sheet of a timed setting (time-lapse, delay): a
 * switch and the time row it enables. ListItemBindingImpl is the concrete class.
 */
public abstract class SwitchDialogBinding extends ViewDataBinding {
    public final ImageView closeButton;
    public final FrameLayout valueButton;
    public final SwitchCompat switchView;
    public final FrameLayout switchContainer;
    public final TextView valueLabel;
    public final TextView valueText;
    public final TextView titleText;
    public final TextView subtitleText;

    /**
     * Arguments are stored by position, so a subclass must pass the views in exactly this order;
     * two FrameLayouts and four TextViews share types, so a swap still compiles.
     */
    protected SwitchDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView closeButton, FrameLayout valueButton, SwitchCompat switchView, FrameLayout switchContainer,
            TextView valueLabel, TextView valueText, TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.valueButton = valueButton;
        this.switchView = switchView;
        this.switchContainer = switchContainer;
        this.valueLabel = valueLabel;
        this.valueText = valueText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public static SwitchDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SwitchDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast fails if whatever the mapper builds for dialog_config_time is not a
        // SwitchDialogBinding.
        return (SwitchDialogBinding) inflateInternal(inflater, R.layout.dialog_config_time, root, attachToRoot, component);
    }
}
