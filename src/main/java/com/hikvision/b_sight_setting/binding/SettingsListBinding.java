/*
 * Declares the views and model variable of the fragment_general layout: an icon, a title, an
 * action button, two switches and ten FrameLayout rows. Subclasses pass the views to the
 * constructor in a fixed order that differs from the field order. The two inflate factories ask
 * the library to inflate that layout and return the matching binding.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_setting.R;
import com.hikvision.b_sight_setting.viewmodel.SettingViewModel;

/**
 * The row fields rowOne to rowTen are FrameLayout containers; this class only stores them and
 * places nothing inside.
 */
public abstract class SettingsListBinding extends ViewDataBinding {
    // views
    @NonNull
    public final Button actionButton;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final Switch toggleFirst;

    @NonNull
    public final Switch toggleSecond;

    @NonNull
    public final FrameLayout rowOne;

    @NonNull
    public final FrameLayout rowTwo;

    @NonNull
    public final FrameLayout rowThree;

    @NonNull
    public final FrameLayout rowFour;

    @NonNull
    public final FrameLayout rowFive;

    @NonNull
    public final FrameLayout rowSix;

    @NonNull
    public final FrameLayout rowSeven;

    @NonNull
    public final FrameLayout rowEight;

    @NonNull
    public final FrameLayout rowNine;

    @NonNull
    public final FrameLayout rowTen;

    @NonNull
    public final TextView titleText;

    // variables
    protected SettingViewModel model;

    /**
     * Parameter order is icon, rowOne, rowTwo, actionButton, rowThree to rowEight, toggleFirst,
     * toggleSecond, rowNine, rowTen, titleText. A subclass must follow it, because the many
     * same-typed FrameLayout parameters would accept a swapped row without any error.
     */
    protected SettingsListBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull android.widget.ImageView icon, @NonNull android.widget.FrameLayout rowOne, @NonNull android.widget.FrameLayout rowTwo, @NonNull android.widget.Button actionButton, @NonNull android.widget.FrameLayout rowThree, @NonNull android.widget.FrameLayout rowFour, @NonNull android.widget.FrameLayout rowFive, @NonNull android.widget.FrameLayout rowSix, @NonNull android.widget.FrameLayout rowSeven, @NonNull android.widget.FrameLayout rowEight, @NonNull android.widget.Switch toggleFirst, @NonNull android.widget.Switch toggleSecond, @NonNull android.widget.FrameLayout rowNine, @NonNull android.widget.FrameLayout rowTen, @NonNull android.widget.TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.icon = icon;
        this.toggleFirst = toggleFirst;
        this.toggleSecond = toggleSecond;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.rowFour = rowFour;
        this.rowFive = rowFive;
        this.rowSix = rowSix;
        this.rowSeven = rowSeven;
        this.rowEight = rowEight;
        this.rowNine = rowNine;
        this.rowTen = rowTen;
        this.titleText = titleText;
    }

    /**
     * Uses the library's default binding component, which is null unless one has been set.
     */
    @NonNull
    public static SettingsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SettingsListBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                             boolean attachToParent, Object bindingComponent) {
        // Inflates fragment_general; with attachToParent true the library adds the view to parent,
        // and the returned binding is taken as this class.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_general,
                parent, attachToParent, bindingComponent);
       }
}
