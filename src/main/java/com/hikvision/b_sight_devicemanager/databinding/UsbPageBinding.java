/*
 * Abstract binding for the page inflated from fragment_usb_module_info. It holds final references
 * to its views: header icons and title, status and count text, device, USB and port details,
 * containers for progress, empty and error states, submit and cancel buttons, and a TriangleView.
 * It also has a bindable UsbModuleInfoViewModel slot that subclasses set through setPresenter. The
 * static inflate methods inflate the layout through ViewDataBinding.inflateInternal and cast the
 * result, so callers build the page through this class.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_devicemanager.R;
import com.hikvision.b_sight_devicemanager.ui.usb.UsbModuleInfoViewModel;
import com.hikvision.b_sight_devicemanager.views.TriangleView;

public abstract class UsbPageBinding extends ViewDataBinding {
    /**
     * Every view field is final and set once in the constructor. The fields are public so the
     * owning code can reach the views directly.
     */
    @NonNull
    public final ImageView backIcon;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView refreshIcon;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final FrameLayout leftContainer;
    @NonNull
    public final FrameLayout rightContainer;
    @NonNull
    public final TextView actionText;
    @NonNull
    public final Button submitButton;
    /**
     * This is one of the views passed in, not necessarily the layout root. The root is whatever
     * the superclass received as _root.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView countText;
    @NonNull
    public final ImageView deviceIcon;
    @NonNull
    public final TextView deviceNameText;
    @NonNull
    public final TextView deviceStatusText;
    @NonNull
    public final FrameLayout deviceContainer;
    @NonNull
    public final TextView portText;
    @NonNull
    public final FrameLayout progressContainer;
    @NonNull
    public final FrameLayout emptyContainer;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final FrameLayout errorContainer;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final ImageView usbIcon;
    @NonNull
    public final TextView usbNameText;
    @NonNull
    public final ImageView usbStatusIcon;
    @NonNull
    public final FrameLayout usbContainer;
    @NonNull
    public final TextView usbDetailText;
    @NonNull
    public final FrameLayout bottomContainer;
    @NonNull
    public final TextView bottomText;
    @NonNull
    public final Button cancelButton;
    /**
     * TriangleView is a custom view from this module's views package; the binding only stores the
     * reference.
     */
    @NonNull
    public final TriangleView triangleView;
    @NonNull
    public final TextView footerText;

    @Bindable
    protected UsbModuleInfoViewModel presenter;

    /**
     * All views are positional and many share a type, TextView and FrameLayout above all.
     * Reordering arguments at a call site still compiles but binds the wrong fields, so keep the
     * order the same as the field assignments below.
     */
    protected UsbPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView backIcon, TextView titleText, ImageView refreshIcon, TextView statusText,
            TextView subtitleText, FrameLayout leftContainer, FrameLayout rightContainer,
            TextView actionText, Button submitButton, ConstraintLayout rootLayout, TextView countText,
            ImageView deviceIcon, TextView deviceNameText, TextView deviceStatusText,
            FrameLayout deviceContainer, TextView portText, FrameLayout progressContainer,
            FrameLayout emptyContainer, TextView emptyText, FrameLayout errorContainer,
            TextView errorText, ImageView usbIcon, TextView usbNameText, ImageView usbStatusIcon,
            FrameLayout usbContainer, TextView usbDetailText, FrameLayout bottomContainer,
            TextView bottomText, Button cancelButton, TriangleView triangleView,
            TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backIcon = backIcon;
        this.titleText = titleText;
        this.refreshIcon = refreshIcon;
        this.statusText = statusText;
        this.subtitleText = subtitleText;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.actionText = actionText;
        this.submitButton = submitButton;
        this.rootLayout = rootLayout;
        this.countText = countText;
        this.deviceIcon = deviceIcon;
        this.deviceNameText = deviceNameText;
        this.deviceStatusText = deviceStatusText;
        this.deviceContainer = deviceContainer;
        this.portText = portText;
        this.progressContainer = progressContainer;
        this.emptyContainer = emptyContainer;
        this.emptyText = emptyText;
        this.errorContainer = errorContainer;
        this.errorText = errorText;
        this.usbIcon = usbIcon;
        this.usbNameText = usbNameText;
        this.usbStatusIcon = usbStatusIcon;
        this.usbContainer = usbContainer;
        this.usbDetailText = usbDetailText;
        this.bottomContainer = bottomContainer;
        this.bottomText = bottomText;
        this.cancelButton = cancelButton;
        this.triangleView = triangleView;
        this.footerText = footerText;
    }

    /**
     * root and attachToRoot behave as in LayoutInflater.inflate: root supplies the layout params,
     * and when attachToRoot is true it also becomes the parent.
     */
    public static UsbPageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static UsbPageBinding inflateWithComponent(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot,
            @Nullable Object bindingComponent) {
        // The cast holds only because R.layout.fragment_usb_module_info is bound to this class; inflating another
        // layout id here would throw ClassCastException.
        return (UsbPageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_usb_module_info, root, attachToRoot, bindingComponent);
    }

    /**
     * The parameter is nullable, so an implementation must accept null to clear the presenter.
     */
    public abstract void setPresenter(@Nullable UsbModuleInfoViewModel presenter);
}
