/*
 * Exposes the views of the fragment_serialnum_tip layout as public final fields and inflates that
 * layout into a binding of this type. Callers use the plain inflate, which passes the default
 * component to the deprecated overload. That overload inflates the layout through inflateInternal
 * and casts the result. A concrete subclass supplies the view references through the protected
 * constructor.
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

/**
 * Base for item_image. It has no view model variable and therefore no setViewModel.
 */
public abstract class FragmentSerialnumTipBinding extends ViewDataBinding {

    /**
     * A binding object for an included layout rather than a view; the header's own views are
     * reached through it.
     */
    public final TitleBarBinding headerView;
    public final ImageView iconView;
    public final ConstraintLayout rootLayout;
    public final TextView titleView;

    protected FragmentSerialnumTipBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TitleBarBinding headerView
        , ImageView iconView
        , ConstraintLayout rootLayout
        , TextView titleView
    ) {
        // The local field count goes to ViewDataBinding unchanged; the subclass passes the number
        // of observable fields it handles.
        super(_bindingComponent, _root, _localFieldCount);
        this.headerView = headerView;
        this.iconView = iconView;
        this.rootLayout = rootLayout;
        this.titleView = titleView;
    }

    /**
     * Uses the default DataBindingComponent. The overload taking a component is deprecated.
     */
    public static FragmentSerialnumTipBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentSerialnumTipBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // This cast holds only while item_image's binding extends this type.
        return (FragmentSerialnumTipBinding)inflateInternal(inflater, R.layout.fragment_serialnum_tip, root, attachToRoot, bindingComponent);
    }
}
