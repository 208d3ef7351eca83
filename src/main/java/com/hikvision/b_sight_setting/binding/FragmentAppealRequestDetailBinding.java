/*
 * Declares the abstract binding for R.layout.fragment_appeal_request_detail: fifteen public view
 * references and a protected AppealSubmitViewModel slot. A concrete subclass maps the views,
 * passes them to the protected constructor and implements setViewModel. The static inflate methods
 * hand inflation to the data binding library, which builds that subclass for the layout and
 * returns it as this type. The view fields are final and set once in the constructor, so callers
 * read them directly after inflation.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_setting.R;
import com.hikvision.b_sight_setting.viewmodel.AppealSubmitViewModel;
import com.hikvision.b_sight_setting.views.ImageUploadView;

/**
 * Base for activity_appeal_submit, bound to an AppealSubmitViewModel. It holds two ImageUploadView
 * slots (front and back).
 */
public abstract class FragmentAppealRequestDetailBinding extends ViewDataBinding {

    public final ImageView backImage;
    public final ConstraintLayout rootLayout;
    public final ImageView avatarView;
    public final TextView nameView;
    public final FrameLayout firstFrame;
    public final FrameLayout secondFrame;
    public final ImageUploadView frontUpload;
    public final TextView frontLabel;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final FrameLayout thirdFrame;
    public final ImageUploadView backUpload;
    public final Button submitButton;
    public final TextView hintView;
    public final TextView errorView;
    /**
     * Written by the subclass's setViewModel and read during its binding passes. It is null until
     * a model is set, and setting null is allowed.
     */
    protected AppealSubmitViewModel mViewModel;

    /**
     * The parameter order must match the order in which the subclass passes views. Swapping two
     * TextView or FrameLayout arguments still compiles but wires the wrong view.
     */
    protected FragmentAppealRequestDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView backImage
        , ConstraintLayout rootLayout
        , ImageView avatarView
        , TextView nameView
        , FrameLayout firstFrame
        , FrameLayout secondFrame
        , ImageUploadView frontUpload
        , TextView frontLabel
        , TextView labelOne
        , TextView labelTwo
        , FrameLayout thirdFrame
        , ImageUploadView backUpload
        , Button submitButton
        , TextView hintView
        , TextView errorView
    ) {
        // _localFieldCount tells the base class how many observable slots to track. The subclass
        // passes 6, one per view model field it observes.
        super(_bindingComponent, _root, _localFieldCount);
        this.backImage = backImage;
        this.rootLayout = rootLayout;
        this.avatarView = avatarView;
        this.nameView = nameView;
        this.firstFrame = firstFrame;
        this.secondFrame = secondFrame;
        this.frontUpload = frontUpload;
        this.frontLabel = frontLabel;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.thirdFrame = thirdFrame;
        this.backUpload = backUpload;
        this.submitButton = submitButton;
        this.hintView = hintView;
        this.errorView = errorView;
    }
    /**
     * The implementation stores the model, marks it dirty and requests a rebind, so views update
     * on the next pass rather than inside this call.
     */
    public abstract void setViewModel(AppealSubmitViewModel ViewModel);


    /**
     * Uses the default DataBindingComponent. The overload taking a component is deprecated.
     */
    public static FragmentAppealRequestDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentAppealRequestDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // This cast holds only while activity_appeal_submit's binding extends this type.
        return (FragmentAppealRequestDetailBinding)inflateInternal(inflater, R.layout.fragment_appeal_request_detail, root, attachToRoot, bindingComponent);
    }
}
