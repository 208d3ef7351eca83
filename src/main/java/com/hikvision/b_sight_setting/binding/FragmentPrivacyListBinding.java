/*
 * Declares typed handles for the views of fragment_privacy_list and the static inflate methods
 * that turn the layout into such a binding. A subclass constructor fills the fields once and they
 * never change afterward, so callers reach the views only through an instance returned by inflate.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_setting.R;

/**
 * Views of the fragment_privacy_list layout: an icon, a label and five panel containers.
 */
public abstract class FragmentPrivacyListBinding extends ViewDataBinding {
    /**
     * The fields can be read as soon as inflate returns. No binding pass is needed for them to be
     * set.
     */
    public final FrameLayout fifthPanel;
    public final FrameLayout firstPanel;
    public final FrameLayout fourthPanel;
    public final ImageView icon;
    public final TextView label;
    public final FrameLayout secondPanel;
    public final FrameLayout thirdPanel;

    /**
     * Panels are passed first to fifth in order. The TextView comes last and becomes label.
     */
    protected FragmentPrivacyListBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView, FrameLayout frameLayout, FrameLayout frameLayout2, FrameLayout frameLayout3, FrameLayout frameLayout4, FrameLayout frameLayout5, TextView attachmentRegion) {
        super(_bindingComponent, _root, _localFieldCount);
        // Each field is assigned from its parameter, so the parameter order alone decides which
        // view ends up in which field.
        this.icon = imageView;
        this.firstPanel = frameLayout;
        this.secondPanel = frameLayout2;
        this.thirdPanel = frameLayout3;
        this.fourthPanel = frameLayout4;
        this.fifthPanel = frameLayout5;
        this.label = attachmentRegion;
    }

    /**
     * Uses the process-wide default component, so a caller needs no component of its own.
     */
    public static FragmentPrivacyListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPrivacyListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast holds only while fragment_privacy_list is bound to this class.
        return (FragmentPrivacyListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_privacy_list, root, attachToRoot, bindingComponent);
    }
}
