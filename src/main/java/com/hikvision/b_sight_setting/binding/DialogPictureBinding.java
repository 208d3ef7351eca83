/*
 * Abstract binding base for the dialog_picture layout: a concrete subclass finds the views and
 * hands three TextViews to the constructor, which stores them in public final fields. The static
 * inflate methods return the binding instance created for that layout.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_setting.R;

/**
 * Three text views of the dialog_picture layout.
 */
public abstract class DialogPictureBinding extends ViewDataBinding {
    /**
     * Set once in the constructor; because this class declares no variables, callers write text
     * into these views directly.
     */
    public final TextView subtitleView;
    public final TextView titleView;
    public final TextView valueView;

    /**
     * Arguments fill title, subtitle and value in that order. Passing them in another order
     * changes which view each field points at.
     */
    protected DialogPictureBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView attachmentRegion, TextView priceInfoContainer, TextView ratioValue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = attachmentRegion;
        this.subtitleView = priceInfoContainer;
        this.valueView = ratioValue;
    }

    public static DialogPictureBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogPictureBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast holds only while dialog_picture is bound to this class.
        return (DialogPictureBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_picture, root, attachToRoot, bindingComponent);
    }
}
