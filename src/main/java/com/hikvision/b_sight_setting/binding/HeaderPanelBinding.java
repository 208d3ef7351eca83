/*
 * Holds typed references to the views of the image specifications layout, so callers reach them
 * without looking them up by id. The static inflate methods build that layout through the data
 * binding library and return the concrete binding it creates, cast to this type. The fields are
 * final and are set once, in a constructor that only subclasses can call.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_setting.R;

import hik.common.sight.uicommon.binding.TitleBarBinding;

public abstract class HeaderPanelBinding extends ViewDataBinding {
    public final TitleBarBinding header;
    public final ImageView icon;
    public final ConstraintLayout container;
    public final View divider;
    public final TextView primaryLabel;
    public final TextView secondaryLabel;
    public final TextView tertiaryLabel;
    public final TextView quaternaryLabel;

    /**
     * The subclass passes arguments in a fixed order, each matched to a view slot. The parameter
     * names differ from the field names, so the position of an argument, not its name, decides
     * which field gets which view.
     */
    protected HeaderPanelBinding(Object _bindingComponent, View _root, int _localFieldCount, TitleBarBinding Header, ImageView imageView, ConstraintLayout constraintLayout, View view, TextView attachmentRegion, TextView bottomContainer, TextView ratioValue, TextView attachmentRegion2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = Header;
        this.icon = imageView;
        this.container = constraintLayout;
        this.divider = view;
        this.primaryLabel = attachmentRegion;
        this.secondaryLabel = bottomContainer;
        this.tertiaryLabel = ratioValue;
        this.quaternaryLabel = attachmentRegion2;
    }

    /**
     * Delegates to the four-argument overload with the library's default component, so both
     * overloads inflate the same layout.
     */
    public static HeaderPanelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HeaderPanelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (HeaderPanelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_image_specifications, root, attachToRoot, bindingComponent);
    }
}
