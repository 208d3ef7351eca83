/*
 * Declares the views of a permission detail dialog for data binding and holds the view model that
 * supplies their content. The protected constructor stores five views in public fields. The
 * inflate methods let the library pick the concrete class from the root tag. The model field is
 * protected so a subclass can write it, and getViewModel reads it back.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_setting.R;
import com.hikvision.b_sight_setting.viewmodel.SceneSettingViewModel;

/**
 * Views of the dialog_permission_detail layout, plus the scene-setting view model whose texts they show.
 */
public abstract class DialogPermissionDetailBinding extends ViewDataBinding {
    /**
     * Starts null, so getViewModel returns null until a subclass stores a model.
     */
    protected SceneSettingViewModel mViewModel;
    public final ImageView icon;
    public final TextView title;
    public final FrameLayout container;
    public final Switch toggle;
    public final TextView summary;

    /**
     * Arguments are assigned by position. The first TextView becomes title, the Switch becomes
     * toggle and the last TextView becomes summary.
     */
    protected DialogPermissionDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView, TextView attachmentRegion, FrameLayout frameLayout, Switch mixCheck, TextView bottomContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = imageView;
        this.title = attachmentRegion;
        this.container = frameLayout;
        this.toggle = mixCheck;
        this.summary = bottomContainer;
    }

    public static DialogPermissionDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogPermissionDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast fails with ClassCastException if the mapper builds anything other than a
        // DialogPermissionDetailBinding for this layout.
        return (DialogPermissionDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_permission_detail, root, attachToRoot, bindingComponent);
    }

    /**
     * The concrete binding decides how the model reaches the views.
     */
    public abstract void setViewModel(SceneSettingViewModel paramSceneSettingViewModel);

    public SceneSettingViewModel getViewModel() {
        return mViewModel;
    }
}
