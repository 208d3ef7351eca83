/*
 * Holds the views of the USB module upgrade screen as public final fields for UI code to reach,
 * plus a protected viewModel reference that only a concrete binding assigns. Creation goes through
 * inflate: the three-argument form supplies the default binding component and delegates to the
 * deprecated four-argument form. That form has the data-binding runtime inflate the layout and
 * returns the generated binding typed as this class. getViewModel returns null until a subclass
 * assigns the field.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_devicemanager.R;

/**
 * Abstract base for R.layout.fragment_usb_module_upgrade. A concrete subclass passes in the views and implements
 * setPresenter.
 */
public abstract class UsbScrollPageBinding extends ViewDataBinding {
    public final Button actionButton;
    public final ImageView backImage;
    public final ConstraintLayout contentLayout;
    public final ImageView closeImage;
    public final TextView footerText;
    protected com.hikvision.b_sight_devicemanager.ui.usb.UsbModuleInfoViewModel viewModel;
    public final ScrollView scrollView;
    public final TextView statusText;
    public final TextView subtitleText;
    public final TextView titleText;

    /**
     * i2 is the number of observable slots the subclass registers, passed straight through to
     * ViewDataBinding.
     */
    protected UsbScrollPageBinding(Object obj, View view, int i2, ImageView imageView, ImageView imageView2, TextView textView, ScrollView scrollView2, TextView textView2, Button button, TextView textView4, ConstraintLayout constraintLayout, TextView textView5) {
        super(obj, view, i2);
        this.backImage = imageView;
        this.closeImage = imageView2;
        this.titleText = textView;
        this.scrollView = scrollView2;
        this.subtitleText = textView2;
        this.actionButton = button;
        this.statusText = textView4;
        this.contentLayout = constraintLayout;
        this.footerText = textView5;
    }

    public static UsbScrollPageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z2) {
        return inflate(layoutInflater, viewGroup, z2, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static UsbScrollPageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z2, Object obj) {
        // The cast holds only if R.layout.fragment_usb_module_upgrade is a data-binding layout whose generated binding
        // extends this class.
        return (UsbScrollPageBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_usb_module_upgrade, viewGroup, z2, obj);
    }

    /**
     * This is implemented by the concrete binding; getViewModel returns whatever that
     * implementation has stored in viewModel.
     */
    public abstract void setViewModel(com.hikvision.b_sight_devicemanager.ui.usb.UsbModuleInfoViewModel usbModuleInfoViewModel);

    public com.hikvision.b_sight_devicemanager.ui.usb.UsbModuleInfoViewModel getViewModel() {
        return viewModel;
    }
}
