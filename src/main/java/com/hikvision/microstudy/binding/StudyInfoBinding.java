package com.hikvision.microstudy.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.microstudy.LayoutIds;

/**
 * Abstract binding for the study_info layout: five icons, four ConstraintLayouts and six text
 * views. It has no variables.
 */
public abstract class StudyInfoBinding extends ViewDataBinding {


    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final ImageView centerIcon;
    public final ImageView topIcon;
    public final ImageView bottomIcon;
    /**
     * Bound to the layout root (slot 0 in the subclass), not to a child view.
     */
    public final ConstraintLayout headerLayout;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout footerLayout;
    public final ConstraintLayout actionLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView descriptionText;
    public final TextView valueText;
    public final TextView labelText;
    public final TextView countText;


    /**
     * Arguments are positional, and many share a type. A misordered call still compiles but
     * silently swaps views between fields.
     */
    protected StudyInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView leftIcon, ImageView rightIcon, ImageView centerIcon, ImageView topIcon,
        ImageView bottomIcon, ConstraintLayout headerLayout, ConstraintLayout contentLayout,
        ConstraintLayout footerLayout, ConstraintLayout actionLayout, TextView titleText,
        TextView subtitleText, TextView descriptionText, TextView valueText, TextView labelText,
        TextView countText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.centerIcon = centerIcon;
        this.topIcon = topIcon;
        this.bottomIcon = bottomIcon;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.actionLayout = actionLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.valueText = valueText;
        this.labelText = labelText;
        this.countText = countText;
    }


    /**
     * If attachToRoot is true, the inflated view is added to root. If it is false, root only
     * supplies layout params.
     */
    public static StudyInfoBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    /**
     * Same as the three-argument form, but with an explicit binding component.
     */
    @Deprecated
    public static StudyInfoBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.study_info, root, attachToRoot, component);
    }

}
