/*
 * Gives the sonar detail screen's views and view model slot to code that inflates the layout
 * through the static factories. inflate looks up the default binding component and hands off to
 * inflateWithComponent, which asks the data binding library to inflate
 * R.layout.fragment_sonar_detail and casts the result to this type. The library's mapper supplies
 * the concrete subclass, which implements setViewModel to take a SonarDetailViewModel.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.hikvision.b_sight_devicemanager.viewmodel.SonarDetailViewModel;

/**
 * Base for the device_detail layout. It exposes nineteen views as non-null finals plus an
 * SonarDetailViewModel variable that subclasses bind.
 */
public abstract class AbstractDeviceDetailBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout mLayoutTop;
    @NonNull
    public final ImageView mIconFirst;
    @NonNull
    public final ConstraintLayout mLayoutSecond;
    @NonNull
    public final ImageView mIconSecond;
    @NonNull
    public final TextView mTextFirst;
    @NonNull
    public final ImageView mIconThird;
    @NonNull
    public final TextView mTextSecond;
    @NonNull
    public final ImageView mIconFourth;
    @NonNull
    public final TextView mTextThird;
    @NonNull
    public final FrameLayout mFrameFirst;
    @NonNull
    public final FrameLayout mFrameSecond;
    @NonNull
    public final TextView mTextFourth;
    @NonNull
    public final FrameLayout mFrameThird;
    @NonNull
    public final TextView mTextFifth;
    @NonNull
    public final FrameLayout mFrameFourth;
    @NonNull
    public final TextView mTextSixth;
    @NonNull
    public final FrameLayout mFrameFifth;
    @NonNull
    public final FrameLayout mFrameSixth;
    @NonNull
    public final TextView mTextSeventh;
    /**
     * Marked bindable so the setter can notify changes under BR.viewModel.
     */
    @Bindable
    protected SonarDetailViewModel mViewModel;

    /**
     * The view arguments must arrive in exactly this order, because each is stored in the field at
     * the matching position. A subclass that swaps two arguments of the same type, such as two
     * FrameLayouts, still compiles but wires the wrong view.
     */
    protected AbstractDeviceDetailBinding(Object bindingComponent, View root, int localFieldCount
            , ConstraintLayout layoutTop, ImageView iconFirst, ConstraintLayout layoutSecond
            , ImageView iconSecond, TextView textFirst, ImageView iconThird
            , TextView textSecond, ImageView iconFourth, TextView textThird
            , FrameLayout frameFirst, FrameLayout frameSecond, TextView textFourth
            , FrameLayout frameThird, TextView textFifth
            , FrameLayout frameFourth, TextView textSixth
            , FrameLayout frameFifth, FrameLayout frameSixth, TextView textSeventh) {

        // localFieldCount sizes the base class's table of observed fields, so it must equal the
        // number of observable fields the subclass registers.
        super(bindingComponent, root, localFieldCount);

        this.mLayoutTop = layoutTop;
        this.mIconFirst = iconFirst;
        this.mLayoutSecond = layoutSecond;
        this.mIconSecond = iconSecond;
        this.mTextFirst = textFirst;
        this.mIconThird = iconThird;
        this.mTextSecond = textSecond;
        this.mIconFourth = iconFourth;
        this.mTextThird = textThird;
        this.mFrameFirst = frameFirst;
        this.mFrameSecond = frameSecond;
        this.mTextFourth = textFourth;
        this.mFrameThird = frameThird;
        this.mTextFifth = textFifth;
        this.mFrameFourth = frameFourth;
        this.mTextSixth = textSixth;
        this.mFrameFifth = frameFifth;
        this.mFrameSixth = frameSixth;
        this.mTextSeventh = textSeventh;
    }

    /**
     * Abstract so each concrete binding decides how the model is stored and rebound; the
     * annotation allows null.
     */
    public abstract void setViewModel(@Nullable SonarDetailViewModel viewModel);

    /**
     * Uses the application-wide default component, so a caller that needs a custom
     * DataBindingComponent must call inflateWithComponent directly.
     */
    public static AbstractDeviceDetailBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AbstractDeviceDetailBinding inflateWithComponent(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot follows the LayoutInflater rules: with true the inflated view is added to
        // root. The cast holds because the library returns the binding registered for this layout.
        return (AbstractDeviceDetailBinding)ViewDataBinding.<AbstractDeviceDetailBinding>inflateInternal(inflater, R.layout.fragment_sonar_detail, root, attachToRoot, component);
    }

}
