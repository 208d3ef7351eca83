/*
 * Abstract binding for the share dialog layout, holding fifteen views: icons, ConstraintLayout
 * rows and text labels. In StudyInfoBindingImpl, headerLayout is the layout root. No variables are
 * declared, so callers read and set the views directly after inflating. Both inflate methods
 * resolve to R.layout.dialog_share, and the binding registry chooses the concrete class.
 */
package com.hikvision.microstudy.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.microstudy.R;

public abstract class StudyInfoBinding extends ViewDataBinding {


    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final ImageView centerIcon;
    public final ImageView layoutMore;
    public final ImageView layoutCopy;
    /**
     * StudyInfoBindingImpl fills this from slot 0 of the bindings array, which is the root of the
     * inflated tree.
     */
    public final ConstraintLayout headerLayout;
    public final ConstraintLayout layoutFacebook;
    public final ConstraintLayout layoutWhatsapp;
    public final ConstraintLayout layoutTwitter;
    public final TextView tvFacebook;
    public final TextView tvCancel;
    public final TextView descriptionText;
    public final TextView valueText;
    public final TextView labelText;
    public final TextView countText;


    protected StudyInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView leftIcon, ImageView rightIcon, ImageView centerIcon, ImageView layoutMore,
        ImageView layoutCopy, ConstraintLayout headerLayout, ConstraintLayout layoutFacebook,
        ConstraintLayout layoutWhatsapp, ConstraintLayout layoutTwitter, TextView tvFacebook,
        TextView tvCancel, TextView descriptionText, TextView valueText, TextView labelText,
        TextView countText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.centerIcon = centerIcon;
        this.layoutMore = layoutMore;
        this.layoutCopy = layoutCopy;
        this.headerLayout = headerLayout;
        this.layoutFacebook = layoutFacebook;
        this.layoutWhatsapp = layoutWhatsapp;
        this.layoutTwitter = layoutTwitter;
        this.tvFacebook = tvFacebook;
        this.tvCancel = tvCancel;
        this.descriptionText = descriptionText;
        this.valueText = valueText;
        this.labelText = labelText;
        this.countText = countText;
    }


    /**
     * Delegates with DataBindingUtil's default component; attachToRoot follows LayoutInflater
     * rules and adds the tree to root only when true.
     */
    public static StudyInfoBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static StudyInfoBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object component) {
        // Marked deprecated; a component is passed here only to override the default one.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_share, root, attachToRoot, component);
    }

}
