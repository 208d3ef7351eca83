/*
 * Holds references to the views of an inflated data-binding layout and the view model bound to it,
 * while a generated subclass does the binding work. The subclass constructor finds each view and
 * passes it up, and each one is stored once in a final field. setViewModel is abstract, so the
 * subclass decides how a new model is stored in mViewModel and when the views refresh;
 * getViewModel only reads that protected field. The static inflate methods create the layout and
 * return it typed as this class.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_setting.R;
import com.hikvision.b_sight_setting.viewmodel.ProductAddViewModel;
import hik.common.sight.uicommon.binding.TitleBarBinding;

/**
 * Base for the fragment_register_result layout, with one final field per exposed view plus the
 * ProductAddViewModel variable. FragmentRegisterProductionBindingImpl also casts its include slot 11 to this
 * type.
 */
public abstract class FragmentRegisterResultBinding extends ViewDataBinding {

    public final LinearLayout linearLayout;

    public final Button firstButton;

    public final Button btnFailedRegister;

    public final Button secondButton;

    public final Button fourthButton;

    public final Button thirdButton;

    public final LinearLayout linearLayout2;

    public final ImageView imageSpecification;

    public final ConstraintLayout registeringContainer;

    public final TextView textView;

    public final TextView textView2;

    /**
     * Unlike the other fields, this is a nested binding object for an included layout rather than
     * a View, so the views inside it are reached through this object.
     */
    public final TitleBarBinding titleBar;

    public final TextView textView3;

    public final ImageView imageView2;

    public final ImageView imageView3;

    public final ImageView imageView4;

    public final ImageView imageView5;

    public final ImageView imageView6;

    public final ConstraintLayout rootLayout;

    public final ConstraintLayout succeedContainer;

    public final TextView textView4;

    public final TextView textView5;

    public final TextView textView6;

    public final ImageView imageView7;

    public final ConstraintLayout manualProcessingContainer;

    public final TextView textView7;

    public final ConstraintLayout failedContainer;

    /**
     * Typed as a plain View, so only View methods can be called on it without a cast.
     */
    public final View view;

    public final ConstraintLayout registeredContainer;

    public final TextView fpgaLabel;

    public final TextView textView9;

    public final TextView nameLabel;

    public final TextView textView11;

    public final TextView textView12;

    public final LinearLayout confirmLayout;

    /**
     * ViewModel
     */
    protected ProductAddViewModel mViewModel;

    /**
     * The subclass passes the views in this order, and each is assigned to the field with the same
     * name, so adding or reordering a view means changing this signature and every subclass call
     * together. localFieldCount goes to the superclass unchanged and sets how many observed fields
     * it tracks.
     */
    protected FragmentRegisterResultBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout linearLayout, Button firstButton, Button btnFailedRegister, Button secondButton, Button fourthButton,
            Button thirdButton, LinearLayout linearLayout2, ImageView imageSpecification, ConstraintLayout registeringContainer,
            TextView textView, TextView textView2, TitleBarBinding titleBar, TextView textView3,
            ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5,
            ImageView imageView6, ConstraintLayout rootLayout, ConstraintLayout succeedContainer,
            TextView textView4, TextView textView5, TextView textView6, ImageView imageView7,
            ConstraintLayout manualProcessingContainer, TextView textView7, ConstraintLayout failedContainer,
            View view, ConstraintLayout registeredContainer, TextView fpgaLabel, TextView textView9,
            TextView nameLabel, TextView textView11, TextView textView12, LinearLayout confirmLayout) {
        // Runs before the assignments because Java requires the super call first. The fields are
        // final, so these assignments are the only place they are set.
        super(bindingComponent, root, localFieldCount);
        this.linearLayout = linearLayout;
        this.firstButton = firstButton;
        this.btnFailedRegister = btnFailedRegister;
        this.secondButton = secondButton;
        this.fourthButton = fourthButton;
        this.thirdButton = thirdButton;
        this.linearLayout2 = linearLayout2;
        this.imageSpecification = imageSpecification;
        this.registeringContainer = registeringContainer;
        this.textView = textView;
        this.textView2 = textView2;
        this.titleBar = titleBar;
        this.textView3 = textView3;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
        this.imageView6 = imageView6;
        this.rootLayout = rootLayout;
        this.succeedContainer = succeedContainer;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.imageView7 = imageView7;
        this.manualProcessingContainer = manualProcessingContainer;
        this.textView7 = textView7;
        this.failedContainer = failedContainer;
        this.view = view;
        this.registeredContainer = registeredContainer;
        this.fpgaLabel = fpgaLabel;
        this.textView9 = textView9;
        this.nameLabel = nameLabel;
        this.textView11 = textView11;
        this.textView12 = textView12;
        this.confirmLayout = confirmLayout;
    }

    /**
     * Abstract because only the implementation knows which dirty flags and which rebind a new
     * model should trigger.
     */
    public abstract void setViewModel(ProductAddViewModel viewModel);

    /**
     * Returns null until an implementation has stored a model, because only subclasses write
     * mViewModel.
     */
    public ProductAddViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the process-wide default binding component, so a caller that needs a custom component
     * must use the deprecated overload.
     */
    public static FragmentRegisterResultBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When attachToParent is true, the inflated root is added to parent, so parent must not be
     * null. When it is false, parent only supplies layout parameters and may be null.
     */
    @Deprecated
    public static FragmentRegisterResultBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent,
            Object bindingComponent) {
        // The explicit type argument types the result of inflateInternal as this class. The
        // concrete object is whichever binding the library maps to
        // R.layout.fragment_register_result.
        return ViewDataBinding.<FragmentRegisterResultBinding>inflateInternal(
                inflater,
                R.layout.fragment_register_result,
                parent,
                attachToParent,
                bindingComponent);
    }
}
